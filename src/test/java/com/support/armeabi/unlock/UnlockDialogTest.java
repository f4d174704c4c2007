/*
 * Drives the book-unlock dialog under Robolectric. Each test signs in a guest, then opens the
 * dialog for book "1" and waits until its button shows a video count of (0/2). The first test
 * clicks twice and plays the reward screen each time, checking the count step, one listener call,
 * the dismissal and the success toast. The second test loads a reward task and a reward ad first,
 * then checks that a click starts no screen and raises the task's unlock count instead of the
 * book's.
 */
package com.support.armeabi.unlock;

import android.RewardManager;
import android.ToastUtils;
import android.UnlockCallback;
import android.UnlockDialog;
import android.UserManager;
import android.app.Activity;
import android.widget.TextView;

import com.support.armeabi.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class UnlockDialogTest extends UnlockTestBase {

    /**
     * As the chapter list opens it for book 1, which unlocks after two videos.
     */
    public UnlockDialog openDialog(Activity screen, UnlockDialog.UnlockListener listener) throws Exception {
        UnlockDialog dialog = new UnlockDialog(screen);
        dialog.setListener(listener);
        dialog.setBook("1", "星海旅人", "");
        dialog.show();
        // The label changes only after show() returns, so the helper waits for it. A reading of
        // (0/2) means the dialog is ready and this user has seen no videos for the book yet.
        waitFor(() -> "看视频解锁(0/2)".equals(button(dialog).getText().toString()));
        return dialog;
    }

    public TextView button(UnlockDialog dialog) {
        return dialog.findViewById(R.id.dialog_book_unlock);
    }

    @Test
    public void videosUnlockTheBookAtItsTarget() throws Exception {
        signIn();
        // A one-element array lets the listener lambda count its calls, since a captured local
        // must be effectively final.
        final int[] unlocked = {0};
        UnlockDialog dialog = openDialog(screen(), () -> unlocked[0]++);
        TextView button = button(dialog);

        button.performClick();
        // An unlock video shows neither the VIP nor the task window.
        assertNull(playReward().getWindow().getDecorView().findViewById(R.id.reward_tips));
        waitFor(() -> "看视频解锁(1/2)".equals(button.getText().toString()));

        button.performClick();
        playReward();
        // The second video reaches the target of two, so the listener should fire exactly once
        // before the dialog closes.
        waitFor(() -> unlocked[0] == 1);
        assertFalse(dialog.isShowing());
        assertEquals("解锁成功", ((TextView) ToastUtils.toast.getView().findViewById(R.id.view_toast_text)).getText().toString());
    }

    @Test
    public void aReadyTaskVideoPlaysInsteadAndCountsForTheTask() throws Exception {
        signIn();
        final int[] tasks = {0};
        UserManager.getInstance().loadRewardTask("1", new UnlockCallback() {
            @Override
            public void onSuccess(Object data) {
                tasks[0]++;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        waitFor(() -> tasks[0] == 1);
        Activity screen = screen();
        RewardManager.getInstance().loadReward(screen);
        waitFor(() -> RewardManager.getInstance().isRewardReady());
        TextView button = button(openDialog(screen, null));

        button.performClick();
        // A ready task video plays in place, so no activity intent is queued and nextStarted gives
        // null.
        assertNull(nextStarted());
        waitFor(() -> "1".equals(UserManager.getInstance().getUnlockCount()));
        // The book's own count stays at zero of two, because the video was counted for the task
        // (unlock count "1") and not for the book.
        assertEquals("看视频解锁(0/2)", button.getText().toString());
    }
}
