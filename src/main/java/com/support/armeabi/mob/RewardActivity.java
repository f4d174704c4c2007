package com.support.armeabi.mob;

import android.AdCodeManager;
import android.AdLogger;
import android.RewardManager;
import android.RewardVideoListener;
import android.TipToastManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.support.armeabi.mob.bean.PostConfig;

import rx.subjects.PublishSubject;

/**
 * Plays one reward video (route "7", started by RewardManager): the ad code of the "type" extra's
 * ad type, watched at the "scene" extra (also the tip type), with the tip window of the "window"
 * extra (1 = VIP, 2 = task, else none). When the ad closes after a reward, its PostConfig goes to
 * RewardManager's subject; any other end completes the subject empty. Either way the screen closes.
 */
public class RewardActivity extends AppCompatActivity implements RewardVideoListener {

    public String type;
    public String scene;
    public int window;
    public PostConfig config;
    public ATRewardVideoAd rewardAd;
    public boolean loaded;
    public boolean clicked;
    public boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        scene = getIntent().getStringExtra("scene");
        window = getIntent().getIntExtra("window", 0);
        config = AdCodeManager.getInstance().getPostConfig(type);
        if (config == null || TextUtils.isEmpty(config.getAd_code())) {
            onAdFailed(null, -1, "no ad code");
            return;
        }
        AdLogger.getInstance().reportAdStatus1(config.getAd_source(), scene, type, config.getAd_code());
        rewardAd = new ATRewardVideoAd(this, config.getAd_code());
        rewardAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                onAdLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(String errorMessage) {
                onAdFailed(config.getAd_code(), -1, errorMessage);
            }

            @Override
            public void onRewardedVideoAdPlayStart() {
                inShow();
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                onAdCompleted();
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
                inClick();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                inClose();
            }

            @Override
            public void onReward() {
                onAdReward();
            }
        });
        rewardAd.load();
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        onAdReady(rewardAd);
    }

    @Override
    public void onAdReady(ATRewardVideoAd ad) {
        ad.show(this);
    }

    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onAdReward() {
        rewarded = true;
    }

    /**
     * A failure before the ad loaded is a load failure (status 2), after it a show failure (4).
     */
    @Override
    public void onAdFailed(String adId, int errorCode, String errorMessage) {
        if (loaded) {
            AdLogger.getInstance().reportAdStatus4(config.getAd_source(), scene, type, adId, String.valueOf(errorCode), errorMessage);
        } else if (config != null) {
            AdLogger.getInstance().reportAdStatus2(config.getAd_source(), scene, type, adId, String.valueOf(errorCode), errorMessage);
        }
        finishWith(null);
    }

    @Override
    public void inShow() {
        AdLogger.getInstance().reportAdStatus3(config.getAd_source(), scene, type, config.getAd_code());
        TipToastManager.getInstance().showRewardTip(scene);
        TipToastManager.getInstance().showRewardTipView(this, window);
    }

    @Override
    public void inClick() {
        clicked = true;
    }

    @Override
    public void inClose() {
        if (!rewarded) {
            finishWith(null);
            return;
        }
        PostConfig result = new PostConfig();
        result.setAd_code(config.getAd_code());
        result.setAd_type(type);
        result.setAd_source(config.getAd_source());
        result.setAd_position(scene);
        result.setIs_click(clicked ? "1" : "0");
        finishWith(result);
    }

    /**
     * Stops the repeating tip, hands the result (none when null) to whoever launched the video,
     * and closes.
     */
    private void finishWith(PostConfig result) {
        TipToastManager.getInstance().cancelHide();
        PublishSubject<PostConfig> subject = RewardManager.getInstance().obtainSubject();
        if (result != null) {
            subject.onNext(result);
        }
        subject.onCompleted();
        RewardManager.getInstance().notifyListener(result != null, false);
        finish();
    }
}
