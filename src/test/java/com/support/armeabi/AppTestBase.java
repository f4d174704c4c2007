package com.support.armeabi;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh stand-in API server on a free local port, the app pointed at it, and the
 * app's singletons cleared, as after a new start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public ApiServer server;

    @Before
    public void startServer() throws Exception {
        for (String name : new String[]{"ConfigManager", "UserManager", "AdManager", "AdCodeManager", "RewardManager",
                "ServerConfig", "TipToastManager", "AdLogger", "CommonParamsHelper", "AppInfoHelper",
                "ApiClient", "ImageLoader", "AdConfigHelper", "VipManager"}) {
            Field field = Class.forName("android." + name).getField("instance");
            field.set(null, null);
        }
        for (String name : new String[]{"ToastUtils.toast", "ToastHelper.toast", "ToastHelper.textView", "StorageManager.observable"}) {
            String[] parts = name.split("\\.");
            Class.forName("android." + parts[0]).getField(parts[1]).set(null, null);
        }
        server = new ApiServer(new File("stubs/server/catalogue.json"));
        server.start(0);
        android.ServerConfig.getServerConfig().setCustomHost(server.host());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The ad statuses of the ad reports the server got, in order.
     */
    public String adStatuses() {
        StringBuilder statuses = new StringBuilder();
        synchronized (server.reports) {
            for (ApiServer.Report report : server.reports) {
                if (report.path.equals("/pmuplogs.json")) {
                    statuses.append(report.params.get("data").replaceAll(".*\"ad_status\":\"(\\d)\".*", "$1"));
                }
            }
        }
        return statuses.toString();
    }

    /**
     * Runs the main looper until the condition holds; requests answer on other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }
}
