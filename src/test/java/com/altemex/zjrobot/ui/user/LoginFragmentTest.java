/*
 * Drives the login screen under Robolectric against the app's cloud. One test logs in with a
 * freshly registered number after a too-short and a wrong password fail. It then checks what the
 * login leaves behind: the saved account, a flush-token expiry in the future, and the same account
 * as the IM user. The other test covers the short-number toast, the unregistered-number toast, the
 * clear button and the show-password button.
 */
package com.altemex.zjrobot.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginFragmentTest extends PhoneTest {
    @Test
    public void logsInWithPhoneAndPasswordAndGoesToAddRobot() throws Exception {
        String number = registerNewAccount("secret123");
        run("back", "tap tv_confirm");
        assertEquals(LoginFragment.class, page());

        run("type edit_account " + number, "type edit_password 12");
        // Only "12" is typed here, so the disabled button shows that a password this short is
        // refused before any request is made.
        assertFalse(phone.top().findViewById(R.id.btn_login).isEnabled());
        run("type edit_password wrongpass", "tap btn_login", "wait 1500");
        assertEquals("The password is wrong", ShadowToast.getTextOfLatestToast());

        run("type edit_password secret123", "tap btn_login", "wait 3000");
        assertEquals(AddDeviceFragment.class, page());
        assertEquals(669, phone.top().getIntent().getIntExtra("REQUEST_CODE", 0));
        String account = SharedPreferencesHelper.getLastKarAccount(app());
        assertFalse(account.isEmpty());
        assertTrue(SharedPreferencesUtils.getflushTokenTime(app()) > System.currentTimeMillis());
        assertEquals(account, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void checksTheNumberClearsItAndShowsThePassword() throws Exception {
        openStartScreen();
        run("tap btn_login", "type edit_account 1234567", "type edit_password secret123", "tap btn_login");
        assertEquals(app().getString(R.string.phone_num_wrong), ShadowToast.getTextOfLatestToast());

        // No tap follows, so typing a valid-length number that was never registered is enough to
        // start the lookup; the wait lets its answer arrive and raise the toast.
        run("type edit_account " + newPhone(), "wait 1500");
        assertEquals("This number is not registered", ShadowToast.getTextOfLatestToast());

        run("tap btn_delete");
        assertEquals("", text(R.id.edit_account));
        run("tap btn_show_passwd");
        assertTrue(phone.top().findViewById(R.id.btn_show_passwd).isSelected());
        // HideReturnsTransformationMethod shows the password as plain text, so this proves the
        // field left its masked form.
        assertEquals(HideReturnsTransformationMethod.getInstance(),
                ((EditText) phone.top().findViewById(R.id.edit_password)).getTransformationMethod());
    }
}
