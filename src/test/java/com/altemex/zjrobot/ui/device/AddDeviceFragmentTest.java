/*
 * After a new account registers, one back press lands on the first-robot page. Confirming there
 * must open login and clear both the stored last account and the token flush time.
 */
package com.altemex.zjrobot.ui.device;

import static org.junit.Assert.assertEquals;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.ui.user.LoginFragment;
import com.altemex.zjrobot.util.SharedPreferencesUtils;

import org.junit.Test;

public class AddDeviceFragmentTest extends PhoneTest {
    @Test
    public void backOnTheFirstRobotPageLogsOut() throws Exception {
        registerNewAccount("secret123");
        run("back");
        assertEquals(AddDeviceFragment.class, page());
        run("tap tv_confirm");
        assertEquals(LoginFragment.class, page());
        assertEquals("", SharedPreferencesHelper.getLastKarAccount(app()));
        assertEquals(0L, SharedPreferencesUtils.getflushTokenTime(app()));
    }
}
