package com.support.armeabi.mob.photo;

import android.AdLogger;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsFeedAd;

/**
 * Feed ad slot: loadAd loads the feed ad for the ad code and shows its view in place of any earlier
 * one, reporting the request (status 1) and the display (status 3).
 */
public class ExpressAdView extends FrameLayout {
    public static final String AD_POSITION = "feed";
    public float adWidth;
    public String adType;
    public String adSource;
    public String adCode;
    public KsFeedAd feedAd;

    public ExpressAdView(Context context) {
        super(context);
    }

    public ExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width in dp; 0 leaves the ad as wide as this view.
     */
    public void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdPost(String adCode) {
        this.adCode = adCode;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        AdLogger.getInstance().reportAdStatus1(adSource, AD_POSITION, adType, adCode);
        feedAd = new KsFeedAd(adCode);
        int width = adWidth > 0 ? (int) (adWidth * getResources().getDisplayMetrics().density) : LayoutParams.MATCH_PARENT;
        removeAllViews();
        addView(feedAd.getFeedView(getContext()), new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        AdLogger.getInstance().reportAdStatus3(adSource, AD_POSITION, adType, adCode);
    }
}
