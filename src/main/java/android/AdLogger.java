/*
 * Sends ad-status events and user-visit reports to a log server as GET query strings, and passes
 * custom events to Umeng analytics through onEvent. The reportAdStatus methods all go through
 * postEvent, which builds an Event and queues an EventReportTask on the executor field;
 * reportUserVisit queues a UvReportTask on that same field. Each task sets site and soft ids from
 * the ApkConfig, or from fallbacks when there is none. It URL-encodes a JSON payload as the data
 * parameter, adds a seconds timestamp through appendParams, and makes a blocking call on the
 * worker thread with the lazily built OkHttpClient. shutdownExecutor drops queued work and clears
 * the field, so the next report creates a new executor.
 */
package android;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.support.armeabi.BookApplication;
import com.support.armeabi.index.entity.ApkConfig;
import com.support.armeabi.mob.bean.Event;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdLogger {
    public static final String TAG = "AdLogger";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile AdLogger instance;
    /**
     * Created lazily by whichever of postEvent or reportUserVisit runs first, as a single-thread
     * executor or a cached pool respectively, and set back to null by shutdownExecutor.
     */
    public ExecutorService executor;
    public Gson gson;
    public OkHttpClient httpClient;

    /**
     * Runs on the executor thread, so the blocking HTTP call inside it never runs on the caller's
     * thread.
     */
    public class EventReportTask implements Runnable {
        public Event event;

        public EventReportTask(Event event) {
            this.event = event;
        }

        public void run() {
            if (this.event != null) {
                // A non-null ApkConfig supplies both ids; otherwise the site id comes from
                // CommonParamsHelper and the soft id is fixed at "0".
                ApkConfig apkConfig = ConfigManager.getInstance().getApkConfig(BookApplication.getInstance().getContext());
                if (apkConfig != null) {
                    this.event.setSite_id(apkConfig.getSite_id());
                    this.event.setSoft_id(apkConfig.getSoft_id());
                } else {
                    this.event.setSite_id(CommonParamsHelper.getCommonParamsHelper().getSiteId());
                    this.event.setSoft_id("0");
                }
                Map<String, String> params = new HashMap<>();
                // The anonymous TypeToken subclass gives Gson the Event type explicitly rather
                // than relying on the runtime class.
                String json = AdLogger.this.getGson().toJson(this.event, new TypeToken<Event>() {
                }.getType());
                try {
                    // Encoded because appendParams joins values as-is, so raw JSON braces and
                    // quotes would otherwise go straight into the URL; UTF-8 is a charset every
                    // Java platform must support.
                    params.put("data", URLEncoder.encode(json, "UTF-8"));
                    // Milliseconds divided down to whole seconds, e.g. 12345678 ms becomes
                    // "12345".
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Request request = new Request.Builder().url(AdLogger.this.appendParams(ApiUrls.getApiUrls().getLogUploadUrl(), params)).build();
                try {
                    Response response = AdLogger.this.getHttpClient().newCall(request).execute();
                    if (response != null) {
                        // Reading the body to a string consumes and closes it, which lets OkHttp
                        // release the connection; the content itself is discarded.
                        response.body().string();
                    }
                    // Only reached when execute returned without throwing; on a failure the event
                    // stays set, but the task is not resubmitted.
                    this.event = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class UvReportTask implements Runnable {
        public String sceneType;

        public UvReportTask(String sceneType) {
            this.sceneType = sceneType;
        }

        public void run() {
            // Nothing is sent when either the scene type or the user id is empty.
            if (!TextUtils.isEmpty(this.sceneType) && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                ApkConfig apkConfig = ConfigManager.getInstance().getApkConfig(BookApplication.getInstance().getContext());
                Map<String, String> params = new HashMap<>();
                try {
                    // The JSON is assembled by concatenation, e.g. type "home" and user "42" give
                    // {"type":"home","userid":"42"} before URL encoding.
                    params.put("data", URLEncoder.encode("{\"type\":\"" + this.sceneType + "\",\"userid\":\"" + UserManager.getInstance().getUserId() + "\"}", "UTF-8"));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                params.put("site_id", apkConfig != null ? apkConfig.getSite_id() : CommonParamsHelper.getCommonParamsHelper().getSiteId());
                // The fallback soft id here is "10000", not the "0" that EventReportTask uses.
                params.put("soft_id", apkConfig != null ? apkConfig.getSoft_id() : "10000");
                String url = AdLogger.this.appendParams(ApiUrls.getApiUrls().getUvUrl(), params);
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = AdLogger.this.getHttpClient().newCall(request).execute();
                    if (response != null) {
                        Logger.d(AdLogger.TAG, "UVRunnable-->response:" + response.body().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With no "?" in url, the first pair gets "?" and the rest "&". For example, "/e" with a=1,
     * b=2 gives "/e?a=1&b=2". Pair order follows the map's iteration order.
     */
    private String appendParams(String url, Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder(url);
        if (map != null && map.size() > 0) {
            boolean contains = url.contains("?");
            int i = 0;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // A "?" already present in url makes every pair use "&", e.g. "/e?x=1" with a=1
                // gives "/e?x=1&a=1"; values are appended unencoded, so callers must encode them
                // first.
                if (i != 0 || contains) {
                    stringBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                } else {
                    stringBuilder.append("?").append(entry.getKey()).append("=").append(entry.getValue());
                }
                i++;
            }
        }
        return stringBuilder.toString();
    }

    private OkHttpClient getHttpClient() {
        if (this.httpClient == null) {
            // Connect, write and read timeouts are 15 seconds each, and Proxy.NO_PROXY makes
            // requests ignore any system proxy setting.
            this.httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).proxy(Proxy.NO_PROXY).build();
        }
        return this.httpClient;
    }

    private Gson getGson() {
        if (this.gson == null) {
            this.gson = new Gson();
        }
        return this.gson;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static AdLogger getInstance() {
        if (instance == null) {
            synchronized (AdLogger.class) {
                if (instance == null) {
                    instance = new AdLogger();
                }
            }
        }
        return instance;
    }

    private void postEvent(String adSource, String adPosition, String adType, String adCode, String adStatus, String errorCode, String eventName) {
        // An empty ad code or status drops the report without queuing anything.
        if (!(TextUtils.isEmpty(adCode) || TextUtils.isEmpty(adStatus))) {
            Event event = new Event();
            event.setAd_code(adCode);
            event.setAd_position(adPosition);
            event.setAd_source(adSource);
            event.setAd_status(adStatus);
            event.setAd_type(adType);
            event.setError_code(errorCode);
            event.setEvent(eventName);
            // The package name and app version are fixed strings here, not read from the runtime
            // package.
            event.setPackage_name("com.computation.Leninism.deluge");
            event.setUserid(UserManager.getInstance().getUserId());
            event.setDevice_id(UserManager.getInstance().getDeviceId());
            event.setApp_version("53300");
            if (this.executor == null) {
                // When this call creates the executor, events are sent one at a time in the order
                // they were submitted.
                this.executor = Executors.newSingleThreadExecutor();
            }
            this.executor.execute(new EventReportTask(event));
        }
    }

    private void logError(Context context, boolean enabled, String type, int code, String message, String info, String detail) {
        if (enabled) {
            Map<String, Object> params = new HashMap<>();
            params.put("" + code, message);
            MobclickAgent.onEventObject(context, "error", params);
            // Records the message under a key made from the code, e.g. code 500 gives {"500":
            // message}, as an "error" event, and also writes the JSON of an Exception bean as a
            // custom crash log tagged with type.
            UMCrash.generateCustomLog(new Gson().toJson(new com.support.armeabi.mob.bean.Exception(code, message, info, detail)), type);
        }
    }

    public void logPlaceholder(Context context, String str, int i, String str2, String str3) {
    }

    public void shutdownExecutor() {
        if (this.executor != null) {
            // shutdownNow interrupts a running task and discards queued ones; clearing the field
            // lets the next report build a fresh executor.
            this.executor.shutdownNow();
            this.executor = null;
        }
    }

    public void onEvent(String eventId, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        // Sends a single key/value pair under eventId, using the application context rather than
        // an activity.
        MobclickAgent.onEventObject(BookApplication.getInstance().getContext(), eventId, params);
    }

    /**
     * Statuses "2" and "4" carry the caller's error code and event name, while statuses "1" and
     * "3" below always send error code "0" and an empty event name.
     */
    public void reportAdStatus2(String adSource, String adPosition, String adType, String adCode, String errorCode, String eventName) {
        postEvent(adSource, adPosition, adType, adCode, "2", errorCode, eventName);
    }

    public void reportAdStatus1(String adSource, String adPosition, String adType, String adCode) {
        postEvent(adSource, adPosition, adType, adCode, "1", "0", "");
    }

    public void reportAdStatus4(String adSource, String adPosition, String adType, String adCode, String errorCode, String eventName) {
        postEvent(adSource, adPosition, adType, adCode, "4", errorCode, eventName);
    }

    public void reportAdStatus3(String adSource, String adPosition, String adType, String adCode) {
        postEvent(adSource, adPosition, adType, adCode, "3", "0", "");
    }

    public void reportUserVisit(String sceneType) {
        Logger.d(TAG, "reportUV-->sceneType:" + sceneType);
        if (this.executor == null) {
            // When this call creates the executor it is a cached pool, so a visit report does not
            // wait behind an earlier one; if it already exists, whichever kind was created first
            // is reused.
            this.executor = Executors.newCachedThreadPool();
        }
        this.executor.execute(new UvReportTask(sceneType));
    }
}
