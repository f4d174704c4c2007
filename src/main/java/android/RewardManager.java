package android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.support.armeabi.BookApplication;
import com.support.armeabi.mob.RewardActivity;
import com.support.armeabi.mob.SplashActivity;
import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.task.data.RewardTask;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Process-wide holder for the reward-ad flow: the listener, a source tag, the loading flag and the
 * subject that carries a result back to the caller; also the current reward task and a reward video
 * loaded ahead for it. Watching that video to the end reports the task's ad reward, which also
 * refreshes the user.
 */
public final class RewardManager {
    public volatile static RewardManager instance;

    /**
     * Replaced on every launchRewardActivity, so a result published to it reaches only subscribers
     * of the latest launch.
     */
    public PublishSubject<PostConfig> resultSubject;
    public String source;
    public RewardListener listener;
    public boolean loading;
    public RewardTask rewardTask;
    public ATRewardVideoAd rewardAd;
    public Activity activity;

    public interface RewardListener {

        void onResult(boolean isSuc, boolean isLoading);

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static RewardManager getInstance() {
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null)
                    instance = new RewardManager();
            }
        }
        return instance;
    }


    public String getSource() {
        return source;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void notifyListener(boolean isSuc, boolean isLoading) {
        if (listener != null) {
            listener.onResult(isSuc, isLoading);
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Replaces any earlier listener. NEW_TASK is required because the context may be the
     * application context rather than an Activity.
     */
    public void launchSplashActivity(Context context, RewardListener listener) {
        this.listener = listener;
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 触发播放激励视频广告
     */
    public Observable<PostConfig> showRewardAd(String type, String tips, RewardListener listener) {
        return showRewardAtAppContext(type, tips, 0, listener);
    }

    public Observable<PostConfig> showRewardAtAppContext(String type, String tips, int adType, RewardListener listener) {
        return launchRewardActivity(BookApplication.getInstance().getContext(), type, tips, adType, listener);
    }


    /**
     * 播放广告
     */
    public Observable<PostConfig> launchRewardActivity(final Context context, final String type, final String tips, final int adType, RewardListener listener) {
        // Returns null, not an empty stream, when context is null or type is empty, so callers
        // must null-check the result.
        if (context != null) {
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            this.listener = listener;
            return Observable.just("").flatMap(new Func1<String, Observable<? extends PostConfig>>() {
                @Override
                public Observable<? extends PostConfig> call(String s) {

                    // A fresh subject per launch, created before startActivity so it already
                    // exists when RewardActivity publishes to it.
                    resultSubject = PublishSubject.create();

                    Intent intent = new Intent(context, RewardActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("scene", tips);
                    intent.putExtra("window", adType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return resultSubject;
                }
            });
        }
        return null;
    }

    /**
     * Creates a subject only if no launch has made one yet; otherwise returns the one from the
     * latest launch.
     */
    public PublishSubject<PostConfig> obtainSubject() {
        if (resultSubject == null) {
            resultSubject = PublishSubject.create();
        }
        return resultSubject;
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
