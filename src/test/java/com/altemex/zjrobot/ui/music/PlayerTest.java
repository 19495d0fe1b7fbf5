/*
 * Tests the music player and the robot it drives. Tracks are started from albums, categories,
 * favourites or the phone, and the cloud log shows what the robot is told. The tests check the
 * controls, the favourite toggle, settings, switching robots and the play list popup, including
 * tracks past the album's first page. shows and playList read visibility and the popup's list from
 * the top activity.
 */
package com.altemex.zjrobot.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.me.MeCollectFragment;

import org.junit.Test;

public class PlayerTest extends PhoneTest {
    /**
     * True only when the view is visible; gone and invisible both count as not shown.
     */
    private boolean shows(int id) {
        return phone.top().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theRobotPageHearsTheRobotGoOffline() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap rb_tab_robot", "wait 1500");
        assertEquals("Online", text(R.id.tv_device_online_state));
        // The robot going offline must reach the robot tab without reopening it.
        run("robot " + udid + " off", "wait 1500");
        assertEquals("Offline", text(R.id.tv_device_online_state));
    }

    @Test
    public void playsOnTheRobotWhichReportsWhatItPlays() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap ll_album_item", "wait 2000", "tap album_detail_irecylerlist 2", "wait 2500");
        assertEquals(MusicPlayerFragment.class, page());
        assertTrue(cloudLog.contains("robot " + udid + " plays Goodnight, Fox"));
        // The track's total time of three minutes shows as 03:00.
        assertEquals("03:00", text(R.id.tv_all_time));
        assertTrue(shows(R.id.tv_music_player_uncollect));
        assertTrue(shows(R.id.iv_pause));
        run("tap tv_music_player_uncollect", "wait 1500");
        assertTrue(shows(R.id.tv_music_player_collection));
        // Back twice to the home page, then the robot status row reopens the player with the same
        // track and favourite state.
        run("back", "back", "wait 1000", "tap rl_device_status", "wait 2500");
        assertEquals(MusicPlayerFragment.class, page());
        assertEquals("Goodnight, Fox", text(R.id.tv_music_title));
        assertTrue(shows(R.id.tv_music_player_collection));
    }

    @Test
    public void anotherRobotsReportLeavesThePlayerAsItsRobotPlays() throws Exception {
        registerWithOwnRobot();
        run("tap rl_add_device", "tap tv_pop_add_device", "wait 500", "tap btn_title_right",
                "type et_device_id ZJ00000001", "tap btn_bind_device", "wait 3000", "tap ll_album_item", "wait 2000",
                "tap album_detail_irecylerlist 0", "wait 2500", "robot ZJ00000001 off", "wait 1000", "robot ZJ00000001 on", "wait 1500");
        // The pause button still showing means the player still shows the track as playing after
        // ZJ00000001 goes off and on.
        assertTrue(shows(R.id.iv_pause));
    }

    @Test
    public void itsControlsDriveTheRobot() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap ll_album_item", "wait 2000", "tap album_detail_irecylerlist 0", "wait 2500", "tap iv_pause", "wait 1000");
        assertTrue(cloudLog.contains("robot " + udid + " pauses"));
        // Pause swaps the button to play, and the robot is told at each step.
        assertTrue(shows(R.id.iv_play));
        run("tap iv_play", "wait 1000", "tap iv_next", "wait 1500");
        assertTrue(cloudLog.contains("robot " + udid + " resumes"));
        assertEquals("Moss and the Moon", text(R.id.tv_music_title));
        run("tap iv_pre", "wait 1500", "tap iv_mode", "wait 1000");
        // Previous after next returns to The Owl Who Stayed Up, the track started from row 0.
        assertEquals("The Owl Who Stayed Up", text(R.id.tv_music_title));
        assertTrue(cloudLog.contains("robot " + udid + " set playMode to 2"));
        run("tap iv_list", "wait 1500", "tap lv_select 4", "wait 1500");
        assertEquals("Rain on the Ferns", text(R.id.tv_music_title));
    }

    @Test
    public void theListAndTheFavouriteActOnTheTrackShownPastTheFirstPage() throws Exception {
        String udid = registerWithOwnRobot();
        // Category 8 is Counting. Three swipes load later pages of its first album so that index
        // 31, Number 32, can be tapped.
        run("tap gv_category 8", "wait 1500", "tap lvMoreContentItem 0", "wait 2000",
                "swipe album_detail_irecylerlist up", "wait 1500", "swipe album_detail_irecylerlist up", "wait 1500",
                "swipe album_detail_irecylerlist up", "wait 1500", "tap album_detail_irecylerlist 31", "wait 3000");
        assertEquals("Number 32", text(R.id.tv_music_title));
        // The favourite must name Number 32, the track shown. Row 0 of the list plays Number 31,
        // so the list starts past the first page.
        run("tap tv_music_player_uncollect", "wait 1500", "tap iv_list", "wait 1500", "tap lv_select 0", "wait 1500");
        assertTrue(cloudLog.contains("account " + com.altemex.kar.util.SharedPreferencesHelper.getLastKarAccount(app()) + " favourites Number 32"));
        assertTrue(cloudLog.contains("robot " + udid + " plays Number 31"));
        // Swiping the list down fills in the earlier tracks until it holds all 35, starting at
        // Number 1.
        run("tap iv_list", "wait 1500", "swipe lv_select down", "wait 1500");
        assertEquals(35, playList().getCount());
        assertEquals("Number 1", playList().getItemAtPosition(0));
    }

    private ListView playList() {
        // The play list lives in a popup: the Robolectric shadow of the app gives the latest
        // popup, and its lv_select is the list.
        return org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_select);
    }

    @Test
    public void thePlayListHoldsEachTrackOnceAfterLoadingMore() throws Exception {
        registerWithOwnRobot();
        run("tap gv_category 8", "wait 1500", "tap lvMoreContentItem 0", "wait 2000", "tap album_detail_irecylerlist 1", "wait 3000",
                "tap iv_list", "wait 1500", "swipe lv_select up", "wait 1500", "tap lv_select 33", "wait 3000", "tap iv_list", "wait 1500");
        assertEquals("Number 34", text(R.id.tv_music_title));
        // Thirty-five rows ending at Number 35 mean that loading more added no row twice.
        assertEquals(35, playList().getCount());
        assertEquals("Number 35", playList().getItemAtPosition(34));
    }

    @Test
    public void setsTheRobotFromThePlayerAndSwitchesRobots() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap ll_album_item", "wait 2000", "tap album_detail_irecylerlist 0", "wait 2500",
                "tap tv_music_player_volume", "wait 1000", "tap btn_volume_up", "wait 1000", "back");
        assertTrue(cloudLog.contains("robot " + udid + " set volume to 60"));
        run("tap tv_music_player_lock", "wait 1000", "tap lv_setting_choice 1", "wait 1000",
                "tap tv_music_player_sleeping", "wait 1000", "tap lv_setting_choice 4", "wait 1000",
                "tap tv_music_player_timing", "wait 1000", "tap lv_setting_choice 2", "wait 1000");
        // Choices 1, 4 and 2 of the lock, sleep and timer lists set childLock 1, sleepTime 60 and
        // shutdownTime 30.
        assertTrue(cloudLog.contains("robot " + udid + " set childLock to 1"));
        assertTrue(cloudLog.contains("robot " + udid + " set sleepTime to 60"));
        assertTrue(cloudLog.contains("robot " + udid + " set shutdownTime to 30"));
        // Binds ZJ00000001, then picks row 0 in the player's robot selector so that the volume
        // slider drives that robot.
        run("back", "back", "wait 1000", "tap rl_add_device", "tap tv_pop_add_device", "wait 500", "tap btn_title_right",
                "type et_device_id ZJ00000001", "tap btn_bind_device", "wait 3000", "tap ll_album_item", "wait 2000",
                "tap album_detail_irecylerlist 0", "wait 2500", "tap rl_select_device", "wait 1000", "tap lv_select 0", "wait 1500",
                "tap tv_music_player_volume", "wait 1000", "swipe sb_volume right", "wait 1000");
        // The character classes accept any volume from 60 to 99 for ZJ00000001.
        assertTrue(cloudLog.toString().matches("(?s).*robot ZJ00000001 set volume to [6-9]\\d.*"));
    }

    @Test
    public void favouritesAreListedPlayedAndRemoved() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap ll_album_item", "wait 2000", "tap llItemMoreContentItemTwoRight", "wait 1000", "tap tv_pop_music_collect",
                "wait 1000", "back", "wait 1000", "tap rb_tab_robot", "wait 1500", "tap rl_me_collect", "wait 2000", "screen");
        assertEquals(MeCollectFragment.class, page());
        assertTrue(shown().contains("row 0: The Owl Who Stayed Up"));
        // Plays the favourite, then back in the album the same popup entry takes it out of the
        // favourites.
        run("tap rlvMeCollectMain 0", "wait 2000", "back", "wait 1000", "tap llItemMoreContentItemTwoRight", "wait 1000",
                "tap tv_pop_music_collect", "wait 1500");
        assertTrue(cloudLog.contains("robot " + udid + " plays The Owl Who Stayed Up"));
        // With its only favourite removed, the list shows its empty text.
        assertTrue(shows(R.id.tv_empty_content));
    }

    @Test
    public void playsOnThePhoneWithItsNotification() throws Exception {
        registerWithOwnRobot();
        run("tap ll_album_item", "wait 2000", "tap llItemMoreContentItemTwoRight", "wait 1000",
                "tap tv_pop_music_play_phone", "wait 500");
        assertEquals("The Owl Who Stayed Up", text(R.id.tv_music_title));
        // Played on the phone, the track's total time reads 00:03.
        assertEquals("00:03", text(R.id.tv_all_time));
        assertTrue(screen().matches("(?s).*-- notification\n.*tv_songName TextView \"The Owl Who Stayed Up\".*"));
        // Each track plays three seconds, so the steps follow each other without waiting.
        run("tap iv_pause", "tap iv_next");
        assertEquals("Moss and the Moon", text(R.id.tv_music_title));
        // Next from the notification, then previous on the player, returns to Moss and the Moon.
        run("tap id_muisc_next", "tap iv_pre");
        assertEquals("Moss and the Moon", text(R.id.tv_music_title));
        run("tap iv_pause", "screen");
        assertTrue(shown().matches("(?s).*-- notification\n.*tv_songName TextView \"Moss and the Moon\".*"));
        // The notification's pause and then its cancel button remove it from the screen dump.
        run("tap iv_muisc_pause", "wait 500", "tap id_muisc_cancle", "wait 500", "screen");
        assertFalse(shown().contains("-- notification"));
    }
}
