package android;

import com.support.armeabi.mob.bean.PostConfig;

/**
 * The feed ad config of the list shown last, and whether an ad dialog is on screen.
 */
public class AdManager {

    public static volatile AdManager instance;
    public PostConfig postConfig;
    public boolean dialogShowing;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public PostConfig getPostConfig() {
        return postConfig;
    }

    public void setPostConfig(PostConfig postConfig) {
        this.postConfig = postConfig;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }
}
