/*
 * Tests the message centre, which openMessages reaches from the guard tab and whose list it
 * returns. Messages are created through the cloud or robot steps. The tests then check paging, the
 * empty state, read markers, the page each row opens, a member's purchase request as the manager
 * sees it, and notifications that open the centre.
 */
package com.altemex.zjrobot.ui.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.content.AlbumContentActivity;
import com.altemex.zjrobot.ui.yifang.YiFangWebFragment;
import com.altemex.zjrobot.util.UserInfoUtils;

import cloud.Cloud;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class MessageCentreTest extends PhoneTest {
    private RecyclerView openMessages() throws Exception {
        run("tap rb_tab_guard", "wait 1500", "tap iv_messages", "wait 2000");
        return phone.top().findViewById(R.id.ll_message_list);
    }

    @Test
    public void messagesComeNewestFirstPageByPage() throws Exception {
        String udid = registerWithOwnRobot();
        // Twenty-one notes are one more than the first page holds: 20 rows come first, the newest
        // (Note 21) at row 0, and scrolling loads the 21st.
        for (int i = 1; i <= 21; i++) {
            Cloud.shared().noteByRobot(udid, "Note " + i);
        }
        RecyclerView list = openMessages();
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(screen().matches("(?s).*row 0: [^\n]*\\| Note 21 \\|.*"));
        // Four swipes up reach the end of the list so that the next page loads.
        for (int i = 0; i < 4; i++) {
            run("swipe ll_message_list up", "wait 500");
        }
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void noMessagesShowTheEmptyText() throws Exception {
        registerWithOwnRobot();
        openMessages();
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.tv_empty_content).getVisibility());
    }

    @Test
    public void aUseReportIsReadAndShowsTheRobotsDay() throws Exception {
        String udid = registerWithOwnRobot();
        run("robot " + udid + " ask what is a rainbow", "robot " + udid + " off", "wait 500");
        RecyclerView list = openMessages();
        // The unread point shows on the new use report. It must be hidden once the report is
        // opened, both in the same list after back and in a list fetched anew.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_point).getVisibility());
        run("tap ll_message_list 0", "wait 2500");
        assertEquals(UseAnalysisFragment.class, page());
        String page = screen();
        assertTrue(page.contains("page: 1 requests"));
        assertTrue(page.contains(" what is a rainbow: I don't know that yet"));
        run("back", "wait 1000");
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.v_point).getVisibility());
        run("back", "wait 500");
        openMessages();
        assertEquals(View.INVISIBLE, ((RecyclerView) phone.top().findViewById(R.id.ll_message_list)).getChildAt(0)
                .findViewById(R.id.v_point).getVisibility());
    }

    @Test
    public void aTextRecordShowsItsContent() throws Exception {
        String udid = registerWithOwnRobot();
        run("robot " + udid + " note Mia wants pancakes on Sunday, with honey and berries and a glass of milk");
        openMessages();
        run("tap ll_message_list 0", "wait 2500");
        assertEquals(YiFangWebFragment.class, page());
        assertTrue(screen().contains("page: Mia wants pancakes on Sunday, with honey and berries and a glass of milk"));
    }

    /**
     * Native graphics mode lets the layout measure real sizes, which the overlap check on the buy
     * row needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theManagerGoesToBuyWhatAMemberAsksFor() throws Exception {
        String udid = registerWithOwnRobot();
        // Saved before bindAsMember so the manager can log back in after the member's request.
        String manager = number;
        bindAsMember(udid);
        // As the member: opens the first banner's album, taps buy and confirms, which the manager
        // then sees as a Buy row.
        run("tap mz_banner 0", "wait 2000", "tap btn_album_buy", "wait 500", "tap pop_order_makesure", "wait 1500");
        UserInfoUtils.logout(phone.top());
        run("wait 500", "type edit_account " + manager, "type edit_password secret123", "tap btn_login", "wait 3000");
        openMessages();
        assertTrue(screen().contains("| Buy"));
        View title = phone.top().findViewById(R.id.manager_request_buy_title);
        // The title must end before the buy button starts, so its text does not run under the
        // button.
        assertTrue(title.getRight() <= phone.top().findViewById(R.id.manager_request_buy_button).getLeft());
        run("tap manager_request_buy_button", "wait 2500");
        assertEquals(AlbumContentActivity.class, phone.top().getClass());
        run("back", "wait 1000");
        // The Buy row remains after returning from the album page.
        assertTrue(screen().contains("| Buy"));
    }

    @Test
    public void aMessagesNotificationOpensTheMessageCentreWithTheAppOpenOrClosed() throws Exception {
        String udid = registerWithOwnRobot();
        run("robot " + udid + " note Bedtime at eight", "wait 500");
        // With the app open, the note raises a notification, and tapping it opens the message
        // centre listing that note.
        assertTrue(screen().contains("-- notification\n  text1 TextView \"Text record: Bedtime at eight\""));
        run("tap text1", "wait 7000");
        assertEquals(InteractMessageFragment.class, page());
        assertTrue(screen().contains("| Bedtime at eight |"));
        // Presses back at most eight times, stopping once no activity is left.
        for (int i = 0; i < 8 && phone.top() != null; i++) {
            run("back", "wait 300");
        }
        assertEquals(null, phone.top());
        // With the app closed, a new notification must still open the message centre.
        run("robot " + udid + " off", "wait 500", "tap text1", "wait 7000");
        assertEquals(InteractMessageFragment.class, page());
    }
}
