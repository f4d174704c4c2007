package android;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.task.data.RewardTask;

/**
 * Holds the current reward task and a reward video loaded ahead for it. Watching it to the end
 * reports the task's ad reward, which also refreshes the user.
 */
public class RewardManager2 {

    public static volatile RewardManager2 instance;
    public RewardTask rewardTask;
    public ATRewardVideoAd rewardAd;
    public Activity activity;

    public static RewardManager2 getInstance() {
        if (instance == null) {
            synchronized (RewardManager2.class) {
                if (instance == null) {
                    instance = new RewardManager2();
                }
            }
        }
        return instance;
    }

    public void setRewardTask(RewardTask rewardTask) {
        this.rewardTask = rewardTask;
    }

    public RewardTask getRewardTask() {
        return rewardTask;
    }

    /**
     * Loads the task's video for the given screen, when there is a task and a reward ad code.
     */
    public void loadReward(final Activity activity) {
        final PostConfig config = AdCodeManager.getInstance().getPostConfig(AdConstants.REWARD_AD_TYPE);
        if (rewardTask == null || config == null) {
            return;
        }
        this.activity = activity;
        final String taskName = rewardTask.getName();
        rewardAd = new ATRewardVideoAd(activity, config.getAd_code());
        rewardAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(String errorMessage) {
                rewardAd = null;
            }

            @Override
            public void onRewardedVideoAdPlayStart() {
                TipToastManager.getInstance().setTaskName(taskName);
                TipToastManager.getInstance().showRewardTipView(activity, 2);
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                TipToastManager.getInstance().removeRewardTipView(activity);
                rewardAd = null;
            }

            @Override
            public void onReward() {
                // The report refreshes the user only for a caller that listens.
                UserManager.getInstance().reportChapterAdUnlock(null, null, AdConstants.TYPE_TASK, config.getAd_code(), new UnlockCallback() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
            }
        });
        rewardAd.load();
    }

    public boolean isRewardReady() {
        return rewardAd != null && rewardAd.isAdReady();
    }

    public void showReward() {
        rewardAd.show(activity);
    }
}
