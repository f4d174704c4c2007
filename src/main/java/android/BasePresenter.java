/*
 * A base presenter that holds the attached view, the Rx subscriptions of its requests, a lazily
 * created handler, and a loading flag that subclasses use to drop duplicate requests. attachView
 * must come before a request, since subclasses return early while view is null. detachView clears
 * the view and cancels pending subscriptions and handler callbacks, so results arriving later find
 * no view to update. It also builds the default request parameters from UserManager.
 */
package android;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.support.armeabi.mob.bean.PostConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V extends MvpContracts.ErrorView> implements MvpContracts.MvpPresenter<V> {

    public V view;

    public ConnectivityManager connectivityManager;
    public Handler mainHandler;
    public CompositeSubscription subscriptions;

    /**
     * These three flags are static, so setting one affects every presenter. Subclasses pass them
     * to ApiClient.request as the cache, force-refresh and retry options.
     */
    public static boolean isForceRefresh;
    public static boolean isCacheEnabled;
    public static boolean isRetryEnabled;

    public boolean loading = false;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Valid only when config is non-null and both its ad code and its show index are non-empty.
     */
    public boolean isAdConfigValid(PostConfig config) {
        return !(config == null
                || TextUtils.isEmpty(config.getAd_code())
                || TextUtils.isEmpty(config.getShow_index()));
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void detachView() {
        view = null;
        connectivityManager = null;
        // The cut-off request never clears loading itself, and a new view may attach later.
        loading = false;
        if (subscriptions != null) {
            // clear unsubscribes everything held but keeps the composite usable, so
            // addSubscription still works after a new view attaches.
            subscriptions.clear();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public String firstNonEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            // Binds to the looper of the calling thread, so the first call must come from a thread
            // that has a looper, normally the main thread.
            mainHandler = new Handler(Looper.myLooper());
        }
        return mainHandler;
    }

    public Map<String, String> getRequestParams() {
        return UserManager.getInstance().getParams();
    }

    public Map<String, String> getDefaultParams() {
        return buildParams("");
    }

    /**
     * The url argument is not used. "userid" is added only when non-empty, while "imeil" is always
     * put.
     */
    public Map<String, String> buildParams(String url) {
        Map<String, String> params = new HashMap<>();
        String uid = UserManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(uid)) {
            params.put("userid", uid);
        }
        params.put("imeil", UserManager.getInstance().getImei());
        return params;
    }

}
