/*
 * Checks the guard tab, which lists a robot's history. The tests cover the entries a setting
 * change leaves, playing a recorded request's voice, and adding and switching robots from this tab
 * without history showing twice. They also check the unread message badge. history reads the
 * list's adapter data so that row counts can be compared when the page is opened again.
 */
package com.altemex.zjrobot.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.home.MainActivity;
import com.altemex.zjrobot.ui.interact.InteractMessageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.junit.Test;

public class GuardPageTest extends PhoneTest {
    @Test
    public void showsTheRobotsHistoryAndPlaysARecordedRequest() throws Exception {
        String udid = registerWithOwnRobot();
        assertEquals(MainActivity.class, phone.top().getClass());
        // Sets the shutdown time from the robot tab so the history below holds the request and the
        // robot's reply.
        run("tap rb_tab_robot", "wait 2000", "tap rl_shutdown", "wait 1000", "tap lv_setting_choice 2", "wait 1500");
        run("tap rb_tab_guard", "wait 2000", "screen");
        // A robot's name is Robot plus its udid from index 6, so ZJ00000001 gives Robot0001.
        String name = "Robot" + udid.substring(6);
        assertTrue(printed().contains("设备" + name + "上线了"));
        assertTrue(printed().contains("Set shutdownTime to 30 | " + name + " | Done, shutdownTime is 30"));

        RecyclerView list = phone.top().findViewById(R.id.rv_interact_list);
        // Row 1 holds the recorded request. Clicking its container starts the voice animation,
        // which must still be running after a short wait.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.rl_request_container).performClick();
        run("wait 500");
        ImageView voice = row.findViewById(R.id.iv_voice_anim);
        assertTrue(((AnimationDrawable) voice.getDrawable()).isRunning());
    }

    @Test
    public void addsARobotFromItsPageAndSwitchesToIt() throws Exception {
        // Gives ZJ00000001 a request before the account binds it, so that robot has history of its
        // own.
        run("robot ZJ00000001 ask Hello");
        registerNewAccount("secret123");
        run("tap btn_title_right", "type et_device_id ZJ00000001", "tap btn_bind_device", "wait 3000");
        run("tap button2", "tap rb_tab_guard", "wait 2000", "tap iv_manage_device", "wait 500",
                "tap rl_fragment_add_device", "tap btn_device_start_next", "wait 3500",
                "type et_password wifipass1", "tap btn_configure_next", "wait 2500", "tap btn_bind", "wait 3000");
        assertEquals(MainActivity.class, phone.top().getClass());
        String added = cloudLog.toString().replaceAll("(?s).*robot (ZJ\\w+) joined Wi-Fi.*", "$1");
        run("tap button2", "tap rb_tab_guard", "wait 2000", "tap rl_devices_list", "wait 1500", "screen");
        assertTrue(printed().contains("row 1: Robot" + added.substring(6) + " · The robot is online"));
        run("tap lv_select 0", "wait 2000", "screen");
        // Only the latest screen dump is searched, from the last [screen] marker on, so earlier
        // dumps naming Robot0001 cannot satisfy the check.
        assertTrue(printed().substring(printed().lastIndexOf("[screen]")).contains("tv_guard_title AppCompatTextView \"Robot0001\""));
        // back to the added one: its history, newer than the other's, shows once, as when the page is opened again
        run("tap rl_devices_list", "wait 1500", "tap lv_select 1", "wait 2000");
        int rows = history().size();
        run("tap rb_tab_home", "tap rb_tab_guard", "wait 2000");
        // A nonzero count keeps the equality below from passing on two empty lists.
        assertTrue(rows > 0);
        assertEquals(history().size(), rows);
    }

    private List<?> history() {
        // The list's adapter is a BaseQuickAdapter, and its data holds the rows shown.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) phone.top().findViewById(R.id.rv_interact_list)).getAdapter()).getData();
    }

    @Test
    public void countsUnreadMessagesAndOpensThem() throws Exception {
        String udid = registerWithOwnRobot();
        // Turning the robot off while the guard tab is open produces the message that the badge
        // then counts.
        run("tap rb_tab_guard", "wait 2000", "robot " + udid + " off");
        run("tap iv_messages_layout", "wait 1500");
        assertEquals(InteractMessageFragment.class, page());
        run("back", "wait 2000", "screen");
        assertTrue(printed().substring(printed().lastIndexOf("[screen]")).contains("BadgeView \"1\""));
    }
}
