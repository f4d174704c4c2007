/*
 * Supplies the app's identity values (package name, version and display label), plus two helpers:
 * one extracts a file name from a URL and one checks a set of runtime permissions. The label is
 * cached both in a field and in preferences under "app_name". loadAppLabel writes both, and
 * getAppName falls back to preferences only while the field is empty. getPackageName and
 * getAppVersion return fixed literals instead of asking the package manager.
 */
package android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.support.armeabi.BookApplication;

public class AppInfoHelper {

    public static AppInfoHelper instance;
    public String appName;

    public AppInfoHelper() {
    }

    /**
     * The whole method is synchronized, including the path taken once the instance exists.
     */
    public static AppInfoHelper getAppInfoHelper() {
        synchronized (AppInfoHelper.class) {
            if (instance == null) {
                instance = new AppInfoHelper();
            }
            return instance;
        }
    }

    public String getPackageName() {
        return "com.computation.Leninism.deluge";
    }

    public String getAppVersion() {
        return "53300";
    }

    /**
     * Returns null when neither the field nor prefs holds a label, that is, before loadAppLabel
     * has ever stored one.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            appName = PrefsHelper.getInstance().getString("app_name", null);
        }
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Reads the running package's label from the package manager and stores it in memory and in
     * prefs, so a later process can get it through getAppName without calling this again.
     */
    public void loadAppLabel() {
        Context context = BookApplication.getInstance().getApplicationContext();

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    67108864);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appName = packageManager.getApplicationLabel(applicationInfo).toString();
        PrefsHelper.getInstance().putString("app_name", appName);
    }

    public String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return fileName.contains("?") ? fileName.substring(0, fileName.indexOf("?")) : fileName;
    }

    /**
     * Returns false for a null context or at the first permission not granted. An empty array
     * yields true.
     */
    public boolean hasPermissions(Context context, PermissionItem[] permissions) {
        if (context != null) {
            for (PermissionItem permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission.name) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

}
