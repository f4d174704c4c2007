/*
 * Callbacks for a reward video ad's life cycle, from loading and readiness through completion,
 * reward and failure to show, click and close.
 */
package android;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

public interface RewardVideoListener extends BaseAdListener {
        public void onAdLoaded();

        public void onAdReady(ATRewardVideoAd rewardVideoAd);

        public void onAdCompleted();

        public void onAdReward();

        public void onAdFailed(String adId, int errorCode, String errorMessage);

        public void inShow();

        public void inClick();

        public void inClose();
    }
