// Stand-in for ATRewardVideoAd of the TopOn (anythink) ad SDK (not served): loads at once unless the
// placement id is empty, and show plays instantly (start, reward, end, closed). Callbacks are posted
// on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ATRewardVideoAd {
    public Context context;
    public String placementId;
    public ATRewardVideoListener listener;
    public boolean ready;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailed("placement id is empty");
                    }
                    return;
                }
                ready = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * A loaded ad plays once, so it is no longer ready afterwards.
     */
    public void show(Activity activity) {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayStart();
                    listener.onReward();
                    listener.onRewardedVideoAdPlayEnd();
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }
}
