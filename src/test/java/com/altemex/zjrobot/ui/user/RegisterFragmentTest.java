/*
 * Covers sign-up. A new number gets an SMS code, the code button then counts down, and the code
 * plus a password create an account and log it in. A number that is already registered is refused
 * a code. An overseas number registers in its zone and can log in afterwards.
 */
package com.altemex.zjrobot.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterFragmentTest extends PhoneTest {
    @Test
    public void registersWithTheSmsCodeAndEndsLoggedIn() throws Exception {
        String number = newPhone();
        openStartScreen();
        run("tap btn_new_user_register", "type edit_account " + number, "tap btn_get_code", "wait 1500");
        // Right after a code is sent, the button is disabled and its label counts down.
        assertFalse(phone.top().findViewById(R.id.btn_get_code).isEnabled());
        assertTrue(text(R.id.btn_get_code).startsWith("Resend in"));
        run("type edit_code " + smsCode(number), "type edit_password secret123", "tap btn_regist", "wait 3000");
        assertEquals(AddDeviceFragment.class, page());
        assertFalse(SharedPreferencesHelper.getLastKarAccount(app()).isEmpty());
    }

    @Test
    public void aRegisteredNumberGetsNoCode() throws Exception {
        String number = registerNewAccount("secret123");
        run("back", "tap tv_confirm", "tap text_regist_account", "type edit_account " + number, "tap btn_get_code", "wait 1500");
        assertEquals(RegisterFragment.class, page());
        assertEquals("This number is already registered", ShadowToast.getTextOfLatestToast());
        // A refused number does not start the countdown, unlike the first test.
        assertTrue(phone.top().findViewById(R.id.btn_get_code).isEnabled());
    }

    @Test
    public void registersAnOverseasAccountInItsZoneAndLogsInWithIt() throws Exception {
        // Replaces the first digit of a fresh number with 0 to make the overseas-form number.
        String number = "0" + newPhone().substring(1);
        openStartScreen();
        run("tap btn_new_user_register", "tap text_abroad_account_regist", "type edit_account " + number,
                "tap btn_get_code", "wait 1500");
        assertEquals(OverseaRegisterFragment.class, page());
        run("type edit_code " + smsCode(number), "type edit_password secret123", "tap btn_regist", "wait 3000");
        // The cloud logs a registration with "+zone " before the number, so this line proves the
        // overseas page sent zone 886.
        assertTrue(cloudLog.toString().contains("registered +886 " + number));
        assertEquals(AddDeviceFragment.class, page());
        // Logging in again with the number as typed, without the zone, proves the account was
        // stored under that number.
        run("back", "tap tv_confirm", "type edit_account " + number, "type edit_password secret123", "tap btn_login", "wait 3000");
        assertEquals(AddDeviceFragment.class, page());
    }
}
