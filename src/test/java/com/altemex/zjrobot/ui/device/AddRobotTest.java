/*
 * Walks the robot setup flow on the simulated phone. Each test starts with a fresh account from
 * registerNewAccount, and openWifiSetup() reaches the Wi-Fi tab. From there, setup uses either the
 * phone's Wi-Fi or the robot's hotspot and then binds, while the cloud log shows what the robot
 * did. One test swaps the connection info on the shadowed WifiManager to trigger the 5 GHz and
 * no-Wi-Fi warnings. The last test starts from the launch screen without logging in.
 */
package com.altemex.zjrobot.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.common.StartActivity;
import com.altemex.zjrobot.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

public class AddRobotTest extends PhoneTest {
    /** From the first-robot page to the Wi-Fi tab, after its guide sound. */
    private void openWifiSetup() throws Exception {
        // The wait must outlast the guide sound, because every caller checks the Wi-Fi tab right
        // after this returns.
        run("tap rl_fragment_add_device", "tap btn_device_start_next", "wait 3500");
    }

    @Test
    public void addsTheFirstRobotOverWifiAndOpensTheMainScreen() throws Exception {
        registerNewAccount("secret123");
        openWifiSetup();
        // With the Wi-Fi shadow left unchanged, the name field already reads HomeWiFi and next is
        // enabled without typing a name.
        assertEquals("HomeWiFi", text(R.id.et_wifi_name));
        assertTrue(phone.top().findViewById(R.id.btn_configure_next).isEnabled());
        run("tap iv_wifi_expand", "wait 500", "screen");
        // The expanded list also shows the 5 GHz network, labelled with its band and its need for
        // a password.
        assertTrue(printed().contains("HomeWiFi-5G | 5 GHz · password"));
        run("tap lv_wifi_list 0", "type et_password wifipass1", "tap btn_configure_next", "wait 2000");
        assertEquals(NetworkModeFragment.class, page());
        run("tap btn_bind", "wait 2000");
        assertEquals(MainActivity.class, phone.top().getClass());
        // Binding must reach the main screen, and the cloud log must show the robot bound to an
        // account.
        assertTrue(cloudLog.toString().contains("bound to account"));
    }

    @Test
    public void warnsOnFiveGigahertzAndWithoutWifiAndNeedsAName() throws Exception {
        registerNewAccount("secret123");
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // This builds a connection at 5180 MHz, which lies in the 5 GHz band. The SSID is wrapped
        // in quotes, the form WifiInfo uses for a plain-text name.
        WifiInfo fiveGhz = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = Shadow.extract(fiveGhz);
        shadow.setSSID("\"HomeWiFi-5G\"");
        shadow.setFrequency(5180);
        shadow.setNetworkId(2);
        shadowOf(wifi).setConnectionInfo(fiveGhz);
        openWifiSetup();
        assertEquals("5 GHz Wi-Fi", dialogTitle());

        // A fresh WifiInfo carries none of those values, and the page must answer it with the "No
        // Wi-Fi" dialog.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        // Each retry backs out twice and presses next again, so the page reads the changed
        // connection afresh.
        run("back", "back", "tap btn_device_start_next", "wait 3500");
        assertEquals("No Wi-Fi", dialogTitle());

        shadowOf(wifi).setConnectionInfo(fiveGhz);
        // With the 5 GHz network back, typing nothing clears the name field, and next must refuse
        // with the device_selected_empty toast.
        run("back", "back", "tap btn_device_start_next", "wait 3500", "type et_wifi_name ", "tap btn_configure_next");
        assertEquals(app().getString(R.string.device_selected_empty), ShadowToast.getTextOfLatestToast());
    }

    private String dialogTitle() {
        // getLatestDialog is the last dialog created, and requiring it to be showing keeps an
        // already-dismissed dialog from passing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void setsUpOverTheRobotsHotspot() throws Exception {
        registerNewAccount("secret123");
        openWifiSetup();
        // The hotspot path takes a typed network name and password, and reaches
        // NetworkModeFragment just as the Wi-Fi path does.
        run("tap rb_use_ap", "type et_ap_wifi_name HomeWiFi", "type et_ap_password wifipass1", "tap btn_ap_next", "wait 2000");
        assertEquals(NetworkModeFragment.class, page());
        run("tap btn_bind", "wait 2000");
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void bindsARobotThatIsOnlineByItsId() throws Exception {
        registerNewAccount("secret123");
        // An unknown id is refused with a toast, and the page stays open so the id can be retyped.
        // ZJ00000001 then binds and opens the main screen.
        run("tap btn_title_right", "type et_device_id ZJ99999999", "tap btn_bind_device", "wait 1500");
        assertEquals("No robot has the id ZJ99999999", ShadowToast.getTextOfLatestToast());
        run("type et_device_id ZJ00000001", "tap btn_bind_device", "wait 2000");
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void setsUpTheNetworkWithoutLoggingInAndBindsNothing() throws Exception {
        openStartScreen();
        run("tap btn_device_distribution_network");
        assertEquals(AddDeviceFragment.class, page());
        // Without a login, the first-robot page has no title-right button, so binding by id is not
        // offered.
        assertEquals(null, phone.top().findViewById(R.id.btn_title_right));
        openWifiSetup();
        run("type et_password wifipass1", "tap btn_configure_next", "wait 2500");
        // Setup ends back on StartActivity. The cloud log must show the robot online but bound to
        // no account.
        assertEquals(StartActivity.class, phone.top().getClass());
        assertTrue(cloudLog.toString().contains("is online"));
        assertFalse(cloudLog.toString().contains("bound to account"));

        // Opening network setup again and pressing back must return to the launch screen.
        run("tap btn_device_distribution_network", "back");
        assertEquals(StartActivity.class, phone.top().getClass());
    }
}
