/*
 * Drives the launch screen through its first-run privacy popup and its three entry buttons. Each
 * test builds the activity with start(), and popup() reads the private popup field, returning it
 * only while it is showing. Whether the popup appears depends on the "VersionCode" string in the
 * "Zhijing" preferences. Agreeing writes "1.0.0" there, and after that a second launch shows no
 * popup. For that reason the button test writes the value first, so it can reach the buttons
 * directly.
 */
package com.altemex.zjrobot.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragmentActivity;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.ui.user.LoginActivityProxy;
import com.altemex.zjrobot.ui.user.LoginFragment;
import com.altemex.zjrobot.ui.user.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import phone.PhoneRunner;

@RunWith(PhoneRunner.class)
@Config(sdk = 35)
public class StartActivityTest {
    /**
     * Application context used both to read and to seed the same preferences file the activity
     * uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private StartActivity start() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // Idling the main looper runs anything the activity posted to the main thread during
        // setup, before the test looks for the popup.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The privacy popup, while it is shown. */
    private static PopupWindow popup(StartActivity activity) {
        PopupWindow popup = ReflectionHelpers.getField(activity, "mPopupWnd");
        // Returning null for a hidden popup lets assertNull prove the popup was dismissed or never
        // shown. Callers that expect it visible dereference the result directly.
        return popup != null && popup.isShowing() ? popup : null;
    }

    @Test
    public void agreeingStoresVersionAsksPermissionsAndIsNotAskedAgain() {
        StartActivity first = start();
        popup(first).getContentView().findViewById(R.id.privacy_ok).performClick();
        assertEquals("1.0.0", app.getSharedPreferences("Zhijing", Context.MODE_PRIVATE).getString("VersionCode", null));
        assertNotNull(shadowOf(first).getLastRequestedPermission());
        assertNull(popup(first));
        // The second launch reads the stored version and must not show the popup again.
        assertNull(popup(start()));
    }

    @Test
    public void decliningClosesAndPolicyLinkOpensPrivacy() {
        StartActivity activity = start();
        View popup = popup(activity).getContentView();
        popup.findViewById(R.id.privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        popup.findViewById(R.id.privacy_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Declining leaves the version unset, so the popup would come back on the next launch.
        assertNull(app.getSharedPreferences("Zhijing", Context.MODE_PRIVATE).getString("VersionCode", null));
    }

    @Test
    public void buttonsOpenLoginRegisterAndNetworkSetup() {
        // commit() writes synchronously, so the activity built next already sees the agreed
        // version and skips the popup.
        app.getSharedPreferences("Zhijing", Context.MODE_PRIVATE).edit().putString("VersionCode", "1.0.0").commit();
        StartActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_device_distribution_network).performClick();
        ShadowActivity.IntentForResult network = shadow.getNextStartedActivityForResult();
        assertEquals(AppBaseFragmentActivity.class.getName(), network.intent.getComponent().getClassName());
        assertEquals(AddDeviceFragment.class.getName(), network.intent.getStringExtra("fragmentName"));
        // The network button starts its page for a result, and the test pins the exact int extra
        // it passes under this key.
        assertEquals(670, network.intent.getIntExtra("REQUEST_CODE_LOGINSTATUS", 0));

        activity.findViewById(R.id.btn_new_user_register).performClick();
        Intent register = shadow.getNextStartedActivity();
        assertEquals(RegisterFragment.class.getName(), register.getStringExtra("fragmentName"));

        activity.findViewById(R.id.btn_login).performClick();
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivityProxy.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragmentName"));
        // This check comes after the login click: once login has opened, the launch screen must be
        // finishing.
        assertTrue(activity.isFinishing());
    }
}
