/*
 * Start-up runs as a chain of callbacks. onCreate bumps the launch counter and asks for the app
 * config, and both of that call's outcomes lead to login. Both outcomes of login lead to showAd,
 * which ends in openMain either at once or after a timed delay. The handler is shared between
 * showAd's delay and onDestroy, which drops any pending post.
 */
package com.support.armeabi.mob;

import android.AdCodeManager;
import android.AdConfigHelper;
import android.PrefsHelper;
import android.RewardManager;
import android.UnlockCallback;
import android.UserManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.support.armeabi.R;
import com.support.armeabi.index.view.MainActivity;
import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.mob.photo.ExpressAdView;

/**
 * The launcher: counts the launch, loads the app config, signs in a guest when there is no user,
 * shows the splash ad for a moment when AdConfigHelper allows it, then tells RewardManager's
 * listener and opens the home screen. A failed step does not stop the start.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Ad type looked up in AdCodeManager to get the splash slot.
     */
    public static final String SPLASH_AD_TYPE = "splash";
    /**
     * Time in milliseconds, here 3 seconds, from the loadAd call until openMain runs; it is
     * counted from the request, not from the ad appearing.
     */
    public static final long SPLASH_AD_MILLIS = 3000;

    public Handler handler = new Handler();
    public ExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adView = findViewById(R.id.splash_ad);
        // AdConfigHelper.shouldShowAd reads this count as "first".
        PrefsHelper.getInstance().putInt("first", PrefsHelper.getInstance().getInt("first", 0) + 1);
        // Success and failure both continue to login, so a failed config request does not hold up
        // the start.
        UserManager.getInstance().loadAppConfig(new UnlockCallback() {
            @Override
            public void onSuccess(Object data) {
                login();
            }

            @Override
            public void onFailure(int code, String message) {
                login();
            }
        });
    }

    private void login() {
        // A stored user id skips the guest sign-in; only a null id leads to login.
        if (UserManager.getInstance().getUserId() != null) {
            showAd();
            return;
        }
        UserManager.getInstance().login(new UnlockCallback() {
            @Override
            public void onSuccess(Object data) {
                showAd();
            }

            @Override
            public void onFailure(int code, String message) {
                showAd();
            }
        });
    }

    private void showAd() {
        PostConfig config = AdCodeManager.getInstance().getPostConfig(SPLASH_AD_TYPE);
        // With no splash slot, or when shouldShowAd refuses, the home screen opens at once and
        // adView stays as it was.
        if (config == null || !AdConfigHelper.getAdConfigHelper().shouldShowAd()) {
            openMain();
            return;
        }
        adView.setVisibility(View.VISIBLE);
        adView.setAdType(config.getAd_type());
        adView.setAdSource(config.getAd_source());
        adView.setAdPost(config.getAd_code());
        adView.loadAd();
        // The home screen opens after the fixed delay whether the ad loaded, failed or was never
        // seen; nothing here waits for the ad itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        }, SPLASH_AD_MILLIS);
    }

    private void openMain() {
        // The listener gets true, false on every path that reaches here, including the path with
        // no ad.
        RewardManager.getInstance().notifyListener(true, false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks keeps a pending delayed openMain from starting MainActivity after
        // this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
