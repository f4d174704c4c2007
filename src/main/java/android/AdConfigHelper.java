/*
 * Decides whether ads may show, and pushes a fetched AppConfig into the config and ad-code
 * singletons. A single lazily built instance is shared through double-checked locking on the
 * volatile field.
 */
package android;

import com.support.armeabi.index.entity.AppConfig;

public class AdConfigHelper {

    public static volatile AdConfigHelper instance;
    public int launchCount = 0;


    public AdConfigHelper() {
    }

    public static AdConfigHelper getAdConfigHelper() {
        if (instance == null) {
            synchronized (AdConfigHelper.class) {
                if (instance == null) {
                    instance = new AdConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at once when the server switch super_ad_offon is "1". Otherwise the stored
     * "first" count must exceed 1, so 0 or 1 gives false and 2 gives true. Prefs are read only
     * while the cached count is 0, so later changes to a nonzero value are not seen.
     */
    public boolean shouldShowAd() {
        if ("1".equals(ConfigManager.getInstance().getAppConfig().getSuper_ad_offon())) {
            return true;
        }
        if (launchCount == 0) {
            launchCount = PrefsHelper.getInstance().getInt("first", 0);
        }
        return launchCount > 1;
    }

    /**
     * Stores the whole config before its ad-code section.
     */
    public void applyConfig(AppConfig config) {
        ConfigManager.getInstance().setAppConfig(config);
        AdCodeManager.getInstance().setAdCodeConfig(config.getAd_code_config());
    }

    public double getAdRatio() {
        return 1.0;
    }

}
