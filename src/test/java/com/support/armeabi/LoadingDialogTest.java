/*
 * Checks, under Robolectric and without the shared server setup, that a loading dialog built over
 * a set-up activity shows at once and puts the given message into its message view.
 */
package com.support.armeabi;

import android.LoadingDialog;
import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void loadingDialogShowsItsMessageOverAnActivity() {
        // Any activity that has gone through setup gives the dialog a window to attach to.
        Activity activity = Robolectric.buildActivity(com.support.armeabi.cartoon.activity.ChargeListBaseActivity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showWithMessage("加载中");
        assertTrue(dialog.isShowing());
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }
}
