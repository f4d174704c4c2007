/*
 * Follows a rewarded-video request through RewardManager. The returned observable is subscribed so
 * items go to results, errors are printed and completion sets completed, while the status callback
 * adds to outcomes. playReward from UnlockTestBase then runs RewardActivity. A watched video
 * publishes one PostConfig and completes; with no ad codes the stream completes empty and the
 * callback gets false.
 */
package com.support.armeabi.unlock;

import android.AdConstants;
import android.RewardManager;
import android.TipToastManager;
import android.widget.TextView;

import com.support.armeabi.R;
import com.support.armeabi.mob.RewardActivity;
import com.support.armeabi.mob.bean.PostConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RewardActivityTest extends UnlockTestBase {

    public final List<PostConfig> results = new ArrayList<>();
    public final List<Boolean> outcomes = new ArrayList<>();
    /**
     * Set by the subscription's completion action.
     */
    public boolean completed;

    @Test
    public void aWatchedVideoIsPublishedWithItsTipsAndReports() throws Exception {
        signIn();
        RewardManager.getInstance().showRewardAtAppContext(AdConstants.REWARD_AD_TYPE, AdConstants.SUPER_USER_POSITION, 1,
                (isSuc, isLoading) -> outcomes.add(isSuc)).subscribe(results::add, Throwable::printStackTrace, () -> completed = true);
        RewardActivity activity = playReward();

        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        PostConfig result = results.get(0);
        // The published item carries the reward ad code along with its type, position and click
        // flag.
        assertEquals("945001", result.getAd_code());
        assertEquals("reward", result.getAd_type());
        assertEquals("super_user", result.getAd_position());
        assertEquals("0", result.getIs_click());
        assertTrue(completed);
        assertEquals("[true]", outcomes.toString());
        // TipToastManager's tip view holds the super-user task text.
        assertEquals("看完视频即可成为超级用户", TipToastManager.getInstance().tipView.getText().toString());
        TextView tipView = activity.getWindow().getDecorView().findViewById(R.id.reward_tips);
        assertEquals("看完视频领取会员", tipView.getText().toString());
        // Status reports arrive asynchronously, so the test waits for two entries before comparing
        // the whole sequence.
        waitFor(() -> adStatuses().length() == 2);
        assertEquals("13", adStatuses());
    }

    @Test
    public void withoutAnAdCodeTheVideoFailsAtOnce() throws Exception {
        // No app config yet, so no ad codes.
        RewardManager.getInstance().showRewardAd(AdConstants.AD_TYPE, AdConstants.AD_PLACEMENT,
                (isSuc, isLoading) -> outcomes.add(isSuc)).subscribe(results::add, Throwable::printStackTrace, () -> completed = true);
        RewardActivity activity = playReward();

        assertTrue(activity.isFinishing());
        // The stream still completes but emits nothing, so a subscriber learns of the failure only
        // through the callback.
        assertTrue(results.isEmpty());
        assertTrue(completed);
        assertEquals("[false]", outcomes.toString());
    }
}
