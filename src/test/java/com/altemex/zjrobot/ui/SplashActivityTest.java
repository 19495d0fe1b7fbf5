/*
 * Checks where the splash screen leads and what it stores. The cases are the version label, the
 * server clock offset saved in the kar_sdk preferences, a login refresh that sends an account
 * without robots to the add-robot page, an expired login that is cleared and sent to start, and a
 * splash left early that opens nothing.
 */
package com.altemex.zjrobot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.common.StartActivity;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends PhoneTest {
    /**
     * Robolectric's application, used to seed and read the preferences the splash uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void showsVersionStoresServerClockAndOpensStartWithoutAccount() throws Exception {
        phone.launch();
        assertEquals("1.0.0", ((TextView) phone.top().findViewById(R.id.tv_version)).getText().toString());
        phone.settle(6500);
        assertTrue(app.getSharedPreferences("kar_sdk", Context.MODE_PRIVATE).contains("timeDifference"));
        assertEquals(StartActivity.class, phone.top().getClass());
    }

    @Test
    public void aLaterStartWithAValidLoginRefreshesItAndGoesByTheRobots() throws Exception {
        registerNewAccount("secret123");
        String token = SharedPreferencesHelper.getAccessToken(app);
        phone.launch();
        phone.settle(7000);
        assertEquals(AddDeviceFragment.class, page());
        // The refresh must replace the token saved at registration.
        assertNotEquals(token, SharedPreferencesHelper.getAccessToken(app));
    }

    @Test
    public void aSplashLeftBeforeItsEndOpensNothingLater() throws Exception {
        phone.launch();
        run("back");
        phone.settle(6500);
        // Leaving during the splash must cancel its delayed step, so no activity is on top
        // afterwards.
        assertNull(phone.top());
    }

    @Test
    public void expiredLoginIsClearedAndOpensStart() throws Exception {
        SharedPreferencesHelper.setLastKarAccount(app, "10001");
        SharedPreferencesUtils.setflushToken(app, "old");
        // A refresh-token time one second in the past counts as expired; the splash then resets it
        // to 0.
        SharedPreferencesUtils.setflushTokenTime(app, System.currentTimeMillis() - 1000);
        phone.launch();
        phone.settle(6500);
        assertEquals(StartActivity.class, phone.top().getClass());
        assertEquals(0L, SharedPreferencesUtils.getflushTokenTime(app));
    }
}
