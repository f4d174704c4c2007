/*
 * Checks the payment screen reached from other screens. startCharge takes the next started intent
 * from UnlockTestBase, asserts that it targets ChargeActivity and builds that activity. One test
 * reaches the screen through the super-user dialog with the VIP switch on and pays twice, the
 * second time after the server marks the user VIP. The other opens a link that carries its own
 * price.
 */
package com.support.armeabi.unlock;

import android.ConfigManager;
import android.Navigator;
import android.SuperUserDialog;
import android.UserManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.support.armeabi.R;
import com.support.armeabi.cartoon.activity.ChargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChargeActivityTest extends UnlockTestBase {

    public ChargeActivity startCharge() {
        Intent intent = nextStarted();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
    }

    @Test
    public void withVipOnTheSuperOfferSellsVipAndOnlyAPaidUserCloses() throws Exception {
        signIn();
        // With vip_offon set to "1", the dialog's button leads to the payment screen.
        ConfigManager.getInstance().getAppConfig().setVip_offon("1");
        SuperUserDialog dialog = new SuperUserDialog(screen());
        dialog.show();
        dialog.findViewById(R.id.el_init).performClick();
        ChargeActivity charge = startCharge();
        TextView price = charge.findViewById(R.id.charge_price);
        TextView status = charge.findViewById(R.id.charge_status);
        waitFor(() -> "30".equals(price.getText().toString()));

        charge.findViewById(R.id.charge_pay).performClick();
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        // The server has not marked the user VIP yet, so the status text appears and the screen
        // stays open.
        assertEquals("尚未支付成功", status.getText().toString());
        assertFalse(charge.isFinishing());
        assertFalse(UserManager.getInstance().isVip());

        // Once the server marks the user VIP, the next pay click finds the user paid and the
        // screen finishes.
        server.setVip(UserManager.getInstance().getUserId(), true);
        charge.findViewById(R.id.charge_pay).performClick();
        waitFor(() -> charge.isFinishing());
        assertTrue(UserManager.getInstance().isVip());
        assertEquals("30", price.getText().toString());
    }

    @Test
    public void aLinkMayNameItsOwnPrice() throws Exception {
        signIn();
        // The link's price of 12.5 is shown instead of the server's price, which is "30" in the
        // other test.
        Navigator.openUrl("comic://jump?type=102&price=12.5");
        TextView price = startCharge().findViewById(R.id.charge_price);
        waitFor(() -> "12.5".equals(price.getText().toString()));
    }
}
