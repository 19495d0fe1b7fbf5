/*
 * Resets a registered account's password with an SMS code, then checks that the old password now
 * fails and the new one logs in.
 */
package com.altemex.zjrobot.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordFragmentTest extends PhoneTest {
    @Test
    public void resetsThePasswordBySms() throws Exception {
        String number = registerNewAccount("oldpass1");
        run("back", "tap tv_confirm", "type edit_account " + number, "tap text_reset_password");
        assertEquals(ResetPasswordFragment.class, page());
        run("tap btn_get_code", "wait 1500");
        run("type edit_code " + smsCode(number), "type edit_password newpass1");
        run("tap btn_regist", "wait 1500");
        // The latest dialog is the progress dialog shown during the reset; by now it must carry
        // the reset message and be dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Resetting the password…", org.robolectric.Shadows.shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        assertEquals("The password has been reset", ShadowToast.getTextOfLatestToast());

        // Back returns to the login page with the number still filled in, so only the password is
        // typed.
        run("back", "type edit_password oldpass1", "tap btn_login", "wait 1500");
        assertEquals("The password is wrong", ShadowToast.getTextOfLatestToast());
        run("type edit_password newpass1", "tap btn_login", "wait 3000");
        assertEquals(AddDeviceFragment.class, page());
    }
}
