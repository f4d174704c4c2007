/*
 * Checks the app's request layer against the server inherited from AppTestBase. Each UserManager
 * call goes out as an HTTP request, and the server records its parameters in lastParams. The
 * shared callback appends every outcome to results, so waitFor can block until the count grows.
 * The tests cover the common parameters and their override by an ApkConfig, how a loaded config
 * reaches the ad codes, the rule for showing ads, and the move to the second host when the config
 * request fails.
 */
package com.support.armeabi.report;

import android.AdCodeManager;
import android.AdConfigHelper;
import android.ApiUrls;
import android.ConfigManager;
import android.PrefsHelper;
import android.ServerConfig;
import android.UnlockCallback;
import android.UserManager;
import android.os.Build;

import com.support.armeabi.AppTestBase;
import com.support.armeabi.BookApplication;
import com.support.armeabi.R;
import com.support.armeabi.index.entity.ApkConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ConfigRequestsTest extends AppTestBase {

    /**
     * Holds one entry per finished request, in arrival order. JUnit makes a new instance for each
     * test method, so every test starts counting from zero.
     */
    private final List<Object> results = new ArrayList<>();
    private final UnlockCallback callback = new UnlockCallback() {
        @Override
        public void onSuccess(Object data) {
            results.add(data);
        }

        @Override
        public void onFailure(int code, String message) {
            // Failures are kept as one "code message" string so a test can compare them with a
            // single equals. For example, code 0 with message "接口失败：get_config" becomes "0
            // 接口失败：get_config".
            results.add(code + " " + message);
        }
    };

    @Test
    public void everyRequestCarriesTheCommonParamsWithTheSiteIdOfTheApkConfigElseTheManifest() throws Exception {
        UserManager.getInstance().login(callback);
        waitFor(() -> results.size() == 1);
        // Here lastParams holds the parameters of the login request, the only request sent so far.
        Map<String, String> params = server.lastParams;
        assertEquals("10000", params.get("site_id"));
        assertEquals("0", params.get("soft_id"));
        assertEquals(BookApplication.getInstance().getString(R.string.app_name), params.get("app_name"));
        assertEquals("com.computation.Leninism.deluge", params.get("package_name"));
        assertEquals(UserManager.getInstance().getDeviceId(), params.get("device_id"));
        // The device id is sent twice, under both device_id and imei.
        assertEquals(UserManager.getInstance().getDeviceId(), params.get("imei"));
        assertEquals("53300", params.get("app_version"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), params.get("androidosv"));

        ApkConfig apkConfig = new ApkConfig();
        apkConfig.site_id = "777";
        apkConfig.soft_id = "5";
        // Setting apkConfig directly makes the next request send its site_id and soft_id instead
        // of the values checked above, 10000 and 0.
        ConfigManager.getInstance().apkConfig = apkConfig;
        UserManager.getInstance().refreshUnlockState(callback);
        // Waits for a size of 2 because results still holds the login's entry.
        waitFor(() -> results.size() == 2);
        assertEquals("777", server.lastParams.get("site_id"));
        assertEquals("5", server.lastParams.get("soft_id"));
    }

    @Test
    public void loadedConfigIsAppliedToTheAdCodes() throws Exception {
        UserManager.getInstance().loadAppConfig(callback);
        waitFor(() -> results.size() == 1);
        // The object passed to onSuccess must be the same instance that ConfigManager now returns.
        assertSame(results.get(0), ConfigManager.getInstance().getAppConfig());
        assertEquals("945002", AdCodeManager.getInstance().getPostConfig("feed").getAd_code());
        // The config request sends the site id as channel.
        assertEquals("10000", server.lastParams.get("channel"));
    }

    @Test
    public void adsShowWithTheSuperAdSwitchOrAfterTheFirstLaunch() {
        AdConfigHelper helper = AdConfigHelper.getAdConfigHelper();
        // With no config switch set and no launch count stored, no ad is shown.
        assertFalse(helper.shouldShowAd());
        ConfigManager.getInstance().getAppConfig().setSuper_ad_offon("1");
        assertTrue(helper.shouldShowAd());
        ConfigManager.getInstance().getAppConfig().setSuper_ad_offon("0");
        // A stored launch count of 2 turns ads on even with the super switch back at "0".
        PrefsHelper.getInstance().putInt("first", 2);
        assertTrue(helper.shouldShowAd());
    }

    @Test
    public void failedConfigLoadSwitchesToTheBackupHost() throws Exception {
        // Names a path the server will answer with a failure.
        server.failing.add("get_config");
        UserManager.getInstance().loadAppConfig(callback);
        waitFor(() -> results.size() == 1);
        assertEquals("0 接口失败：get_config", results.get(0));
        // After the failed config load, ServerConfig's host is the host2 value from the texts, and
        // the config URL is rebuilt on that host.
        assertEquals(ConfigManager.getInstance().getTexts().getHost2(), ServerConfig.getServerConfig().getHost());
        assertEquals("http://api2.host.example/api/user/get_config", ApiUrls.getApiUrls().getConfigUrl());
    }
}
