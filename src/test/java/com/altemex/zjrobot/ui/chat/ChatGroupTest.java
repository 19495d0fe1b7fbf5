package com.altemex.zjrobot.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.presenter.chat.ChatListContract;
import com.altemex.zjrobot.presenter.chat.ChatListPresenter;
import com.altemex.zjrobot.ui.home.MainActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatGroupTest extends PhoneTest {
    /** Makes a group named by the first 16 characters kept of the name; gives its id. */
    private String createGroup(String name) throws Exception {
        run("tap rb_tab_robot", "wait 1000", "tap rl_chat_group", "wait 1000");
        assertFalse(phone.top().findViewById(R.id.btn_create).isEnabled());
        run("type et_group_name " + name, "tap btn_create", "wait 2000");
        return cloudLog.toString().replaceAll("(?s).*chat group [^(]*\\((\\w+)\\) made.*", "$1");
    }

    @Test
    public void aNewGroupIsRecordedAndGetsItsFirstMessage() throws Exception {
        String udid = registerWithOwnRobot();
        String groupId = createGroup("The whole family at home");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(cloudLog.contains("chat group e family at home (" + groupId + ") made by account "
                + SharedPreferencesHelper.getLastKarAccount(app()) + " with robot " + udid));
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(groupId);
        assertEquals("cmd_cg", messages.get(0).getStringAttribute("type", ""));
    }

    @Test
    public void theChatListPresenterListsAGroupsRobots() throws Exception {
        String udid = registerWithOwnRobot();
        String groupId = createGroup("Us");
        final List<DeviceInfo> robots = new ArrayList<>();
        ChatListPresenter presenter = new ChatListPresenter(new PausedHandler());
        presenter.attachView(new ChatListContract.ChatListView() {
            @Override
            public void showDeviceData(List<DeviceInfo> deviceInfos) {
                robots.addAll(deviceInfos);
            }

            @Override
            public void onRefreshUI() {
            }
        });
        presenter.queryDevice(null, groupId);
        run("wait 1000");
        assertEquals(1, robots.size());
        assertEquals(udid, robots.get(0).getUdid());
        assertEquals("Robot" + udid.substring(udid.length() - 4), robots.get(0).getNickname());
    }

    @Test
    public void aScannedGroupCodeShowsTheGroupToAskToJoin() throws Exception {
        registerWithOwnRobot();
        String groupId = createGroup("Cousins");
        run("tap rb_tab_robot", "wait 1000", "swipe sv_have_device up", "tap rl_chat_join", "wait 1000", "scan not a group code", "wait 300");
        assertEquals("请扫描正确的群组二维码", ShadowToast.getTextOfLatestToast());
        run("scan {\"data\":{\"groupId\":\"" + groupId + "\",\"content\":\"Cousins\"}}", "wait 300");
        assertEquals("Cousins", text(R.id.iv_group_name));
        run("tap btn_create", "wait 1000");
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, phone.top().getClass());
    }
}
