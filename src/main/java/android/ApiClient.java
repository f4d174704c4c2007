/*
 * Builds one Observable per call that posts a form and parses the JSON answer. Params are merged
 * when the request is built, while the network call, caching and parsing run only once subscribed,
 * on the io scheduler. One HTTP client, one Gson and one response cache are shared by all callers.
 */
package android;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Posts a request with the common params and parses the answer with Gson into the given type, on
 * the io scheduler. A cached answer is reused unless a refresh is forced.
 */
public class ApiClient {

    public static volatile ApiClient instance;
    public OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS).build();
    public Gson gson = new Gson();
    /**
     * Raw response bodies keyed by url plus the merged params, kept for the life of the process;
     * only requests with caching on read or write it.
     */
    public Map<String, String> cache = new HashMap<>();

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Raw, so that callers may chain on it directly or name the parsed type, as they like.
     */
    public Observable request(String url, Type type, Map<String, String> params,
                                     boolean cacheEnabled, boolean forceRefresh, boolean retryEnabled) {
        return requestWithParams(url, type, params, null, cacheEnabled, forceRefresh, retryEnabled);
    }

    public Observable requestWithParams(final String url, final Type type, Map<String, String> params,
                                               Map<String, String> extraParams, final boolean cacheEnabled,
                                               final boolean forceRefresh, boolean retryEnabled) {
        // Later puts win: common params, then extras, then the call's own params, so a caller's
        // page=2 replaces a common page=1.
        final Map<String, String> all = new HashMap<>(CommonParamsHelper.getCommonParamsHelper().getCommonParams());
        if (extraParams != null) {
            all.putAll(extraParams);
        }
        if (params != null) {
            all.putAll(params);
        }
        Observable<Object> observable = Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                String key = url + all;
                // A forced refresh skips the read but, with caching on, still stores the new body
                // below, replacing the old entry.
                String body = cacheEnabled && !forceRefresh ? cache.get(key) : null;
                if (body == null) {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : all.entrySet()) {
                        // Null values are left out of the form but still count in the cache key.
                        if (entry.getValue() != null) {
                            form.add(entry.getKey(), entry.getValue());
                        }
                    }
                    try (Response response = httpClient.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
                        body = response.body().string();
                    }
                    if (cacheEnabled) {
                        cache.put(key, body);
                    }
                }
                return gson.fromJson(body, type);
            }
        }).subscribeOn(Schedulers.io());
        // retry(2) resubscribes up to twice after an error, so at most three tries, each one
        // redoing the cache check and the post.
        return retryEnabled ? observable.retry(2) : observable;
    }
}
