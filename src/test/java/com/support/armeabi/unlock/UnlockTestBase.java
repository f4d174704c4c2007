/*
 * Shared steps for the unlock tests, on top of AppTestBase. They sign in a guest and load the app
 * config, build a host activity, and read or launch the activity the app asked to start. Intents
 * come from the Robolectric shadow application's queue, so nextStarted consumes one each call.
 * playReward therefore expects the next intent in line to be the reward screen.
 */
package com.support.armeabi.unlock;

import android.UnlockCallback;
import android.UserManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.support.armeabi.AppTestBase;
import com.support.armeabi.cartoon.activity.ChargeListBaseActivity;
import com.support.armeabi.mob.RewardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public abstract class UnlockTestBase extends AppTestBase {

    /**
     * What the start screens do first: a guest user and the app config.
     */
    public void signIn() throws Exception {
        // Both requests share this callback and counter, so the wait below ends only once login
        // and config have each succeeded. A failure is not counted, so it never ends the wait.
        final int[] answers = {0};
        UnlockCallback callback = new UnlockCallback() {
            @Override
            public void onSuccess(Object data) {
                answers[0]++;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        };
        UserManager.getInstance().login(callback);
        UserManager.getInstance().loadAppConfig(callback);
        waitFor(() -> answers[0] == 2);
    }

    /**
     * A plain screen to open dialogs over.
     */
    public Activity screen() {
        return Robolectric.buildActivity(ChargeListBaseActivity.class).setup().get();
    }

    public Intent nextStarted() {
        // Robolectric removes the intent it returns from the started-activity queue and gives null
        // when none is left, so each intent can be read once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the reward screen the app asked for last and lets its video play.
     */
    public RewardActivity playReward() {
        Intent intent = nextStarted();
        assertEquals(RewardActivity.class.getName(), intent.getComponent().getClassName());
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        // Idling the main looper runs everything posted there during setup, so the video's
        // callbacks have been delivered before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
