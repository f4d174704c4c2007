/*
 * Holds the ad code list set from the app config and finds the entry for an ad type;
 * setAdCodeConfig must run before lookups, which return null until then.
 */
package android;

import com.support.armeabi.mob.bean.PostConfig;

import java.util.List;

/**
 * The ad codes of the app config, one per ad type.
 */
public class AdCodeManager {

    public static volatile AdCodeManager instance;
    public List<PostConfig> adCodeConfig;

    public static AdCodeManager getInstance() {
        if (instance == null) {
            synchronized (AdCodeManager.class) {
                if (instance == null) {
                    instance = new AdCodeManager();
                }
            }
        }
        return instance;
    }

    public void setAdCodeConfig(List<PostConfig> adCodeConfig) {
        this.adCodeConfig = adCodeConfig;
    }

    /**
     * Scans in list order and returns the first entry whose ad type equals the given one, so any
     * later duplicate is never seen; null when the list is unset or nothing matches.
     */
    public PostConfig getPostConfig(String adType) {
        if (adCodeConfig != null) {
            for (PostConfig config : adCodeConfig) {
                if (adType.equals(config.getAd_type())) {
                    return config;
                }
            }
        }
        return null;
    }
}
