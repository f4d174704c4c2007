/*
 * Resolves a link to an activity class name through the routes table and starts it from the
 * application context, passing the link's data as extras; links with no matching route are
 * ignored.
 */
package android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.support.armeabi.BookApplication;

import java.util.HashMap;

/**
 * Opens links: http(s) pages in the web screen (route "2"), and app links
 * `<scheme>://jump?type=N&...` in the screen of route N, with the link's query as extras.
 */
public class Navigator {

    /**
     * Route keys to activity class names; setRoutes replaces the whole table rather than merging.
     */
    public static HashMap<String, String> routes = new HashMap<>();

    public static void setRoutes(HashMap<String, String> routeMap) {
        routes = routeMap;
    }

    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        boolean web = url.startsWith("http://") || url.startsWith("https://");
        String activityName = web ? routes.get("2") : "jump".equals(uri.getHost()) ? routes.get(uri.getQueryParameter("type")) : null;
        if (activityName == null) {
            return;
        }
        Context context = BookApplication.getInstance().getContext();
        // The new-task flag is needed because the start comes from the application context, not
        // from an activity.
        Intent intent = new Intent().setClassName(context, activityName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (web) {
            intent.putExtra("url", url);
        } else {
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
        context.startActivity(intent);
    }
}
