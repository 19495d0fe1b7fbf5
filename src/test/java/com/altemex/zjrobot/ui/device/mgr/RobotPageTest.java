/*
 * Tests the robot management page. openRobotPage() registers a new account and keeps its number.
 * It then sets up a robot over Wi-Fi, binds it, taps button2, and opens the robot tab. It returns
 * the robot's udid by pulling the ZJ id out of the cloud log's "joined Wi-Fi" line. The tests then
 * tap the page's rows and check texts, toasts, the stored udid and the cloud log.
 */
package com.altemex.zjrobot.ui.device.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class RobotPageTest extends PhoneTest {
    /**
     * Account number from registerNewAccount, kept for the bound-user list check.
     */
    private String number;

    /** A new account that set up a robot of its own (so manages it), on the robot page. */
    private String openRobotPage() throws Exception {
        number = registerNewAccount("secret123");
        run("tap rl_fragment_add_device", "tap btn_device_start_next", "wait 3500",
                "type et_password wifipass1", "tap btn_configure_next", "wait 2500", "tap btn_bind", "wait 3000");
        assertEquals(MainActivity.class, phone.top().getClass());
        run("tap button2", "tap rb_tab_robot", "wait 2000");
        // The (?s) flag lets .* span lines, so the whole log collapses to the captured id. For
        // example, a log holding "robot ZJ00001234 joined Wi-Fi" yields "ZJ00001234". If no text
        // matches, the log comes back unchanged.
        return cloudLog.toString().replaceAll("(?s).*robot (ZJ\\w+) joined Wi-Fi.*", "$1");
    }

    @Test
    public void showsTheControlledRobotAndAppliesItsSettings() throws Exception {
        String udid = openRobotPage();
        // The default name is "Robot" plus the udid from index 6. For example, ZJ00001234 gives
        // Robot1234, and ZJ00000001 gives Robot0001.
        String name = "Robot" + udid.substring(6);
        assertEquals(name, text(R.id.tv_device_name));
        assertEquals("Online", text(R.id.tv_device_online_state));
        assertEquals("Battery 80%", text(R.id.tv_device_battery));
        assertEquals("0 min", text(R.id.tv_shutdown));
        assertEquals("30 min", text(R.id.tv_device_sleep_time));

        // In the choice lists, shutdown row 2 gives 30 min, child-lock row 1 turns the lock on,
        // and sleep row 4 gives 60 min. The cloud log records each value sent to the robot.
        run("tap rl_shutdown", "wait 1000", "tap lv_setting_choice 2", "wait 1500");
        assertEquals("30 min", text(R.id.tv_shutdown));
        run("tap rl_child_clock", "wait 1000", "tap lv_setting_choice 1", "wait 1500");
        assertEquals("Child lock on", ShadowToast.getTextOfLatestToast());
        run("tap rl_device_sleep", "wait 1000", "tap lv_setting_choice 4", "wait 1500");
        assertEquals("60 min", text(R.id.tv_device_sleep_time));
        assertTrue(cloudLog.contains("robot " + udid + " set shutdownTime to 30"));
        assertTrue(cloudLog.contains("robot " + udid + " set childLock to 1"));
        assertTrue(cloudLog.contains("robot " + udid + " set sleepTime to 60"));

        // With the robot off, the new choice is refused with the offline toast, and the shown
        // value stays at 30 min.
        run("robot " + udid + " off", "tap rl_shutdown", "wait 1000", "tap lv_setting_choice 3", "wait 1500");
        assertEquals("The robot is offline", ShadowToast.getTextOfLatestToast());
        assertEquals("30 min", text(R.id.tv_shutdown));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsARobotAndSwitchesToIt() throws Exception {
        openRobotPage();
        View add = phone.top().findViewById(R.id.iv_add_device);
        View bar = (View) add.getParent();
        // The add icon's parent bar is drawn into a bitmap. The icon's left and top are relative
        // to that parent, so they index the bitmap directly.
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        assertNotEquals(shot.getPixel(add.getLeft(), add.getTop()),
                shot.getPixel(add.getLeft() + add.getWidth() / 2, add.getTop() + add.getHeight() / 2));
        run("tap iv_add_device", "wait 500", "tap btn_title_right", "type et_device_id ZJ00000001",
                "tap btn_bind_device", "wait 3000");
        assertEquals(MainActivity.class, phone.top().getClass());
        run("tap rl_devices_list", "wait 1500", "screen");
        // The list shows the second robot with its default name and online state. Selecting row 0
        // must store its udid as the current robot.
        assertTrue(printed().contains("row 0: Robot0001 · The robot is online"));
        run("tap lv_select 0", "wait 2000", "screen");
        assertEquals("ZJ00000001", SharedPreferencesHelper.getDeviceUdid(app()));
        // Only the text after the last "[screen]" marker is the fresh dump, so older dumps in
        // printed() cannot satisfy the check.
        String shown = printed().substring(printed().lastIndexOf("[screen]"));
        assertTrue(shown.contains("tv_device_name AppCompatTextView \"Robot0001\""));
    }

    @Test
    public void showsTheRobotsDetailsAndUnbindsIt() throws Exception {
        String udid = openRobotPage();
        run("tap rl_device_detail", "wait 1000");
        assertEquals(udid, text(R.id.tv_detail_udid));
        // The serial number is "SN" followed by the udid. Unbinding must log the unbinding for
        // this account and leave no activity on top.
        assertEquals("SN" + udid, text(R.id.tv_detail_sn));
        run("tap btn_unbind", "wait 2000");
        assertTrue(cloudLog.contains("robot " + udid + " unbound from account " + SharedPreferencesHelper.getLastKarAccount(app())));
        assertNull(phone.top());
    }

    @Test
    public void listsTheRobotsAlarmsInTimeOrder() throws Exception {
        registerNewAccount("secret123");
        // This account binds ZJ00000001 by id rather than setting up a robot, and the alarms
        // listed are that robot's.
        run("tap btn_title_right", "type et_device_id ZJ00000001", "tap btn_bind_device", "wait 3000");
        run("tap button2", "tap rb_tab_robot", "wait 2000", "tap rl_alarm_clock_mg", "wait 1500", "screen");
        String shown = printed().substring(printed().lastIndexOf("[screen]"));
        // The regex fixes the order: 07:10 must be row 0 and 19:30 row 1. The first row must end
        // with a countdown in minutes at a line break, while the countdown digits are left open
        // because they depend on the clock.
        assertTrue(shown, shown.matches("(?s).*row 0: 07:10 Wake up · weekdays · [^\\n]*rings in [^\\n]*min\n"
                + "\\s*row 1: 19:30 Bath time · every day · rings in .*"));
    }

    @Test
    public void listsWhoIsBoundToTheRobot() throws Exception {
        openRobotPage();
        run("tap rl_bind_user_manage", "wait 1500", "screen");
        // The registering account must appear in row 0, marked as Manager.
        assertTrue(printed().contains("row 0: " + number + " · Manager"));
    }

    @Test
    public void opensItsPages() throws Exception {
        openRobotPage();
        // Each pair holds a row id and the simple name of the page it must open. The back press
        // returns to the robot page before the next pair is tried.
        String[][] pages = {{"rl_modify_wifi", "DeviceStartFragment"},
                {"rl_define_faq", "FaqMainFragment"}, {"rl_me_baby", "MeBabyInfoFragment"}};
        for (String[] page : pages) {
            run("tap " + page[0], "wait 1000");
            assertEquals(page[1], page().getSimpleName());
            run("back");
        }
    }
}
