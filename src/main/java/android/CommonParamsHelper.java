/*
 * Builds the common request parameters that describe the install channel, the app and the device.
 * Site and soft ids come from ApkConfig when it is present. Otherwise the site id falls back to
 * the CHANNEL_NAME manifest metadata, cached in cachedSiteId, and the soft id to "0". A single
 * lazily built instance is shared through double-checked locking.
 */
package android;

import android.os.Build;
import android.text.TextUtils;

import com.support.armeabi.BookApplication;
import com.support.armeabi.index.entity.ApkConfig;

import java.util.HashMap;
import java.util.Map;

public class CommonParamsHelper {

    public static volatile CommonParamsHelper instance;
    public String cachedSiteId;

    public CommonParamsHelper() {

    }

    public static CommonParamsHelper getCommonParamsHelper() {
        if (instance == null) {
            synchronized (CommonParamsHelper.class) {
                if (instance == null) {
                    instance = new CommonParamsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Checks ApkConfig on every call and reads the manifest metadata only when ApkConfig has no
     * site id. The metadata is looked up once and cached for as long as the cached value is
     * non-empty.
     */
    public String getSiteId() {
        ApkConfig apkConfig = ConfigManager.getInstance().getApkConfig(BookApplication.getInstance().getContext());
        if (apkConfig != null && !TextUtils.isEmpty(apkConfig.getSite_id())) {
            return apkConfig.getSite_id();
        }
        if (TextUtils.isEmpty(cachedSiteId)) {
            cachedSiteId = ConfigManager.getInstance().getMetaDataValue(BookApplication.getInstance().getContext(), "CHANNEL_NAME");
        }
        return cachedSiteId;
    }

    /**
     * Null or empty values are left out rather than sent as empty strings.
     */
    private void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * When ApkConfig exists, an empty soft id is left out rather than defaulting to "0". app_name,
     * device_id, imei and msaoaid are put directly, so their values may be null. package_name and
     * app_version repeat the literals that AppInfoHelper returns.
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        ApkConfig apkConfig = ConfigManager.getInstance().getApkConfig(BookApplication.getInstance().getContext());
        if (apkConfig != null) {
            putIfNotEmpty(params, "site_id", apkConfig.getSite_id());
            putIfNotEmpty(params, "soft_id", apkConfig.getSoft_id());
        } else {
            putIfNotEmpty(params, "site_id", getSiteId());
            putIfNotEmpty(params, "soft_id", "0");
        }
        params.put("app_name", AppInfoHelper.getAppInfoHelper().getAppName());
        String imei = UserManager.getInstance().getImei();
        params.put("package_name", "com.computation.Leninism.deluge");
        params.put("device_id", imei);
        params.put("imei", imei);
        params.put("app_version", "53300");
        // SDK level as a decimal string, for example "28".
        params.put("androidosv", Build.VERSION.SDK_INT + "");
        params.put("msaoaid", UserManager.getInstance().getOaid());
        return params;
    }
}
