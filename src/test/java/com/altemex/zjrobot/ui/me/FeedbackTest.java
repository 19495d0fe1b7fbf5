/*
 * Opens feedback from the robot tab and checks that the page carries the user's number, last
 * account and robot udid, then that back returns to the main screen.
 */
package com.altemex.zjrobot.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.ui.home.MainActivity;

import org.junit.Test;

public class FeedbackTest extends PhoneTest {
    @Test
    public void theFeedbackPageGetsTheUserAndTheirRobots() throws Exception {
        String udid = registerWithOwnRobot();
        // The robot tab is swiped up once to reach the feedback row.
        run("tap rb_tab_robot", "wait 1000", "swipe sv_have_device up", "tap rl_me_feedback", "wait 3000");
        assertEquals(MeFeedBackFragment.class, page());
        String page = screen();
        assertTrue(page.contains("page: From " + number + " (" + SharedPreferencesHelper.getLastKarAccount(app()) + ")"));
        assertTrue(page.contains("page: Robots: " + udid));
        run("back", "wait 500");
        assertEquals(MainActivity.class, phone.top().getClass());
    }
}
