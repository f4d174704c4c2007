/*
 * Drives SuperUserDialog as the reader sees it. openDialog builds the dialog over UnlockTestBase's
 * screen, shows it and returns the submit button, whose label counts the videos watched. Each
 * click that starts a video is followed by playReward, and the test waits for the label or the
 * dialog to change. The second test first records three super-user unlocks on the server for the
 * signed-in user. It then checks that the next reward is refused with a VipInvalidDialog, whose
 * confirm button starts another RewardActivity.
 */
package com.support.armeabi.unlock;

import android.AdConstants;
import android.SuperUserDialog;
import android.ToastUtils;
import android.UnlockCallback;
import android.UserManager;
import android.VipInvalidDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.support.armeabi.R;
import com.support.armeabi.mob.RewardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuperUserDialogTest extends UnlockTestBase {

    /**
     * Set by openDialog so the tests can look up the dialog's other views.
     */
    public SuperUserDialog dialog;

    /**
     * As the reader opens it on a locked chapter.
     */
    public TextView openDialog() {
        dialog = new SuperUserDialog(screen());
        dialog.show();
        return dialog.findViewById(R.id.super_deblocking_submit);
    }

    @Test
    public void threeVideosMakeASuperUser() throws Exception {
        signIn();
        TextView submit = openDialog();
        assertEquals("看视频成为超级用户(0/3)", submit.getText().toString());
        assertEquals("全部免费", ((TextView) dialog.findViewById(R.id.super_sub_tab1_2)).getText().toString());
        assertEquals("观看视频即可成为超级用户", ((TextView) dialog.findViewById(R.id.super_deblocking_tips)).getText().toString());
        View close = dialog.findViewById(R.id.super_dialog_close_2);
        // The close button is hidden at first and appears after 3 seconds of main-looper time.
        assertEquals(View.INVISIBLE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());

        dialog.findViewById(R.id.el_init).performClick();
        playReward();
        waitFor(() -> "看视频成为超级用户(1/3)".equals(submit.getText().toString()));
        // After one video of three, the dialog is still open.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.root_dialog_view_2).getVisibility());

        // super_set5 starts the next video.
        dialog.findViewById(R.id.super_set5).performClick();
        playReward();
        waitFor(() -> "看视频成为超级用户(2/3)".equals(submit.getText().toString()));
        dialog.findViewById(R.id.super_set5).performClick();
        playReward();
        waitFor(() -> !dialog.isShowing());
        assertTrue(UserManager.getInstance().isSuperUser());
        // ToastUtils.toast holds the last toast shown, so its view is read directly.
        assertEquals("恭喜你成为超级用户", ((TextView) ToastUtils.toast.getView().findViewById(R.id.view_toast_text)).getText().toString());
    }

    @Test
    public void aFreeOfferAlreadyUsedIsRefusedAndOfferedAgain() throws Exception {
        signIn();
        // The user became super on the server while this app still holds the earlier user.
        final int[] reports = {0};
        // Sends three reports one at a time. Each waits for its own success before the counter is
        // reset, so no two reports overlap.
        for (int i = 0; i < 3; i++) {
            UserManager.getInstance().reportAdUnlock(null, null, AdConstants.SUPER_USER_POSITION, "0", new UnlockCallback() {
                @Override
                public void onSuccess(Object data) {
                    reports[0]++;
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
            waitFor(() -> reports[0] == 1);
            reports[0] = 0;
        }
        TextView submit = openDialog();
        dialog.findViewById(R.id.el_init).performClick();
        playReward();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VipInvalidDialog);

        VipInvalidDialog invalid = (VipInvalidDialog) ShadowDialog.getLatestDialog();
        assertEquals("免费会员已失效", ((TextView) invalid.findViewById(R.id.dialog_message)).getText().toString());
        // The submit button now shows the retry text.
        assertEquals("加载失败，点击重试", submit.getText().toString());
        invalid.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(invalid.isShowing());
        // Confirming closes the dialog and starts a new RewardActivity.
        assertEquals(RewardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
