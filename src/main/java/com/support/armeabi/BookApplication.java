package com.support.armeabi;

import android.ActivityRoutes;
import android.AppInfoHelper;
import android.ApplicationInfoProxyHandler;
import android.ConfigManager;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class BookApplication extends Application {

    public static BookApplication instance;

    public static BookApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityRoutes.registerRoutes();
        installPackageManagerHook();
        AppInfoHelper.getAppInfoHelper().loadAppLabel();
        ConfigManager.getInstance();
    }

    /**
     * Puts ApplicationInfoProxyHandler between the process and the package manager service, so
     * that application infos asked for without flags still carry the manifest's meta-data.
     */
    private void installPackageManagerHook() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object packageManager = activityThread.getMethod("getPackageManager").invoke(null);
            Class<?> iPackageManager = Class.forName("android.content.pm.IPackageManager");
            Object proxy = Proxy.newProxyInstance(iPackageManager.getClassLoader(), new Class[]{iPackageManager},
                    new ApplicationInfoProxyHandler(packageManager));
            Field field = activityThread.getDeclaredField("sPackageManager");
            field.setAccessible(true);
            field.set(null, proxy);
            Field mPM = getPackageManager().getClass().getDeclaredField("mPM");
            mPM.setAccessible(true);
            mPM.set(getPackageManager(), proxy);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
