/*
 * Tests group chat from the robot tab: making a group, listing groups and their robots, asking to
 * join by scanning a group code, and the owner receiving applications. createGroup takes the new
 * group's id from the cloud log, askToJoin scans a code built from that id, and applications reads
 * the join requests saved in the phone's chat database. Tests switch accounts on one phone, so the
 * last logged-in account decides what the chat client shows.
 */
package com.altemex.zjrobot.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.home.MainActivity;
import com.altemex.zjrobot.util.UserInfoUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatGroupTest extends PhoneTest {
    /** Makes a group named by the first 16 characters kept of the name; gives its id. */
    private String createGroup(String name) throws Exception {
        run("tap rb_tab_robot", "wait 1000", "tap rl_chat_group", "wait 1000");
        // While the name is still empty, the create button must be disabled.
        assertFalse(phone.top().findViewById(R.id.btn_create).isEnabled());
        run("type et_group_name " + name, "tap btn_create", "wait 2000");
        // (?s) lets .* cross line breaks in the joined log. Because the prefix is greedy, the last
        // matching line wins, so a second call gives the second group's id.
        return cloudLog.toString().replaceAll("(?s).*chat group [^(]*\\((\\w+)\\) made.*", "$1");
    }

    @Test
    public void aNewGroupIsRecordedAndGetsItsFirstMessage() throws Exception {
        String udid = registerWithOwnRobot();
        String groupId = createGroup("The whole family at home");
        assertEquals(MainActivity.class, phone.top().getClass());
        // The logged name keeps only the last 16 characters: "The whole family at home" (24)
        // becomes "e family at home".
        assertTrue(cloudLog.contains("chat group e family at home (" + groupId + ") made by account "
                + SharedPreferencesHelper.getLastKarAccount(app()) + " with robot " + udid));
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(groupId);
        assertEquals("cmd_cg", messages.get(0).getStringAttribute("type", ""));
    }

    /** Asks to join the group from the robot page's group scan. */
    private void askToJoin(String groupId) throws Exception {
        run("tap rb_tab_robot", "wait 1000", "swipe sv_have_device up", "tap rl_chat_join", "wait 1000");
        // btn_create is the apply button on the join page; the code's content gives the name shown
        // there.
        run("scan {\"data\":{\"groupId\":\"" + groupId + "\",\"content\":\"Cousins\"}}", "wait 300", "tap btn_create", "wait 1000");
    }

    private void logInAgain(String number) throws Exception {
        UserInfoUtils.logout(phone.top());
        run("wait 500", "type edit_account " + number, "type edit_password secret123", "tap btn_login", "wait 3000");
    }

    @Test
    public void theChatListShowsTheGroupsOfTheAccountAndTheirRobots() throws Exception {
        String udid = registerWithOwnRobot();
        String groupId = createGroup("Cousins");
        bindAsMember(udid);
        askToJoin(groupId);
        // Made directly through the chat client for the member's account with no members, so it
        // has no robots.
        EMClient.getInstance().groupManager().createGroup("No robots", "", new String[0], "", new EMGroupManager.EMGroupOptions());
        // Accepts the member's application, since after bindAsMember the last account is the
        // member's.
        run("im accept " + groupId + " " + SharedPreferencesHelper.getLastKarAccount(app()));
        run("tap rb_tab_robot", "wait 1000", "swipe sv_have_device up", "tap rl_chat_list", "wait 1000", "tap lv_groups 0", "wait 1000");
        String shown = screen();
        assertTrue(shown, shown.contains("row 0: Cousins") && shown.contains("row 1: No robots"));
        // Robots are listed as Robot plus the last four characters of the id.
        assertTrue(shown, shown.contains("row 0: Robot" + udid.substring(udid.length() - 4)));
        assertFalse(shown, shown.contains("tv_chat_empty"));
        run("tap lv_groups 1", "wait 1000");
        assertTrue(screen().contains("tv_chat_empty AppCompatTextView \"No robot in this group\""));
    }

    @Test
    public void anApplicationToJoinReachesTheOwnerAtTheNextLogin() throws Exception {
        registerWithOwnRobot();
        String owner = number;
        String ownerIm = SharedPreferencesHelper.getLastKarAccount(app());
        String groupId = createGroup("Cousins");
        String uncles = createGroup("Uncles");
        UserInfoUtils.logout(phone.top());
        run("wait 500");
        String applicant = newPhone();
        run("tap text_regist_account", "type edit_account " + applicant, "tap btn_get_code", "wait 1500");
        run("type edit_code " + smsCode(applicant), "type edit_password secret123", "tap btn_regist", "wait 3000",
                "tap btn_title_right", "type et_device_id ZJ00000001", "tap btn_bind_device", "wait 3000", "tap button2");
        String applicantIm = SharedPreferencesHelper.getLastKarAccount(app());
        askToJoin(groupId);
        askToJoin(uncles);
        // While the applicant is still logged in, the phone's database holds no applications for
        // the group.
        assertEquals(0, applications(groupId).size());
        logInAgain(owner);
        // both applications, told at once, are kept
        assertEquals(Collections.singletonList(applicantIm), applications(groupId));
        assertEquals(Collections.singletonList(applicantIm), applications(uncles));
        EMMessage last = null;
        // Keeps the last admin message about Cousins, so a later one replaces an earlier one.
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation("admin")) {
            last = message.getStringAttribute("groupId", "").equals(groupId) ? message : last;
        }
        // The message is marked as sent from the owner's own chat account and carries the group
        // and the applicant as attributes.
        assertEquals(ownerIm, last.getFrom());
        assertTrue(last.getText(), last.getText().contains("申请加入群组\"Cousins\""));
        assertEquals(groupId, last.getStringAttribute("groupId", ""));
        assertEquals(applicantIm, last.getStringAttribute("applyId", ""));
    }

    /** Who the phone's chat database holds applications to join the group from. */
    private List<String> applications(String groupId) {
        List<String> from = new ArrayList<>();
        // Before the chat client creates the database the file is absent, which counts as no
        // applications rather than an error.
        if (!app().getDatabasePath("chat.db").exists()) {
            return from;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("chat.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Each stored application is one row, so a duplicate shows twice and fails the
        // singletonList comparisons.
        Cursor rows = db.rawQuery("SELECT username FROM invite_message WHERE groupid = ?", new String[]{groupId});
        while (rows.moveToNext()) {
            from.add(rows.getString(0));
        }
        rows.close();
        db.close();
        return from;
    }

    @Test
    public void aScannedGroupCodeShowsTheGroupToAskToJoin() throws Exception {
        registerWithOwnRobot();
        String groupId = createGroup("Cousins");
        run("tap rb_tab_robot", "wait 1000", "swipe sv_have_device up", "tap rl_chat_join", "wait 1000", "scan not a group code", "wait 300");
        assertEquals("请扫描正确的群组二维码", ShadowToast.getTextOfLatestToast());
        // The next scan is JSON without data, and only the toast count is checked: one more than
        // before.
        int toasts = ShadowToast.shownToastCount();
        run("scan {\"code\":1}", "wait 300");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        run("scan {\"data\":{\"groupId\":\"" + groupId + "\",\"content\":\"Cousins\"}}", "wait 300");
        // A valid code shows its content as the group name.
        assertEquals("Cousins", text(R.id.iv_group_name));
        run("tap btn_create", "wait 1000");
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, phone.top().getClass());
    }
}
