package com.altemex.zjrobot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.common.StartActivity;
import com.altemex.zjrobot.util.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import phone.Device;
import phone.PhoneRunner;

@RunWith(PhoneRunner.class)
@Config(sdk = 35)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Device phone = new Device(new PrintStream(new ByteArrayOutputStream()));

    @Test
    public void showsVersionStoresServerClockAndOpensStartWithoutAccount() throws Exception {
        phone.launch();
        assertEquals("1.0.0", ((TextView) phone.top().findViewById(R.id.tv_version)).getText().toString());
        phone.settle(6500);
        assertTrue(app.getSharedPreferences("kar_sdk", Context.MODE_PRIVATE).contains("timeDifference"));
        assertEquals(StartActivity.class, phone.top().getClass());
    }

    @Test
    public void expiredLoginIsClearedAndOpensStart() throws Exception {
        SharedPreferencesHelper.setLastKarAccount(app, "10001");
        SharedPreferencesUtils.setflushToken(app, "old");
        SharedPreferencesUtils.setflushTokenTime(app, System.currentTimeMillis() - 1000);
        phone.launch();
        phone.settle(6500);
        assertEquals(StartActivity.class, phone.top().getClass());
        assertEquals(0L, SharedPreferencesUtils.getflushTokenTime(app));
    }
}
