/*
 * Runs the content pages end to end on the simulated phone from PhoneTest. run() takes script
 * steps such as taps on view ids with an optional row, waits in milliseconds, back presses, screen
 * dumps and robot commands. The assertions read the current page, the screen dump, view texts,
 * toasts and the cloud log. Tests start either from openHomePage() or from registerWithOwnRobot(),
 * which returns the robot's udid used in later robot commands. The waits give asynchronous loads
 * time to land before the next tap or check.
 */
package com.altemex.zjrobot.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.PayResultActivity;
import com.altemex.zjrobot.ui.album.StoryAlbumCollectionFragment;
import com.altemex.zjrobot.ui.music.MusicPlayerFragment;
import com.altemex.zjrobot.util.Utils;
import com.pay.unisound.Bean.UnisoundPayResponse;
import com.pay.unisound.UnisoundPayClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ContentTest extends PhoneTest {
    @Test
    public void allCategoriesOpenTheirAlbums() throws Exception {
        openHomePage();
        run("tap gv_category 9", "wait 1000", "screen");
        // Category cell 9 opens a grid of all categories, and its dump must reach row 10, so that
        // grid has at least eleven entries.
        assertTrue(shown().contains("row 10: Riddles"));
        run("tap gvMoreContent 1", "wait 1500", "screen");
        assertEquals(AlbumListFragment.class, page());
        assertTrue(shown().contains("toolbar_center_title TextView \"Songs\""));
        assertTrue(shown().contains("row 0: Morning Songs to Sing Along"));
    }

    @Test
    public void albumListMarksPaidAlbumsOpensEachKindAndShowsWhenEmpty() throws Exception {
        openHomePage();
        run("tap gv_category 0", "wait 1500");
        ListViewRows rows = new ListViewRows();
        // The loaded list puts a free album at row 0, with its pay mark gone, and a paid one at
        // row 2, with the mark shown.
        assertEquals(View.GONE, rows.payMark(0));
        assertEquals(View.VISIBLE, rows.payMark(2));
        run("tap lvMoreContentItem 0", "wait 1500");
        assertEquals(AlbumDetailFragment.class, page());
        // Row 0 opens as a fragment page, while row 2 opens AlbumContentActivity, so the two rows
        // route to different screens.
        run("back", "tap lvMoreContentItem 2", "wait 1500");
        assertEquals(AlbumContentActivity.class, phone.top().getClass());
        // The two backs return to the home page. From there, cell 10 of the full category grid
        // leads to a list with no albums, which must show the empty view.
        run("back", "back", "wait 1000", "tap gv_category 9", "wait 1000", "tap gvMoreContent 10", "wait 1500");
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.tv_empty_content).getVisibility());
    }

    /** The pay marks of the shown album list's rows. */
    private class ListViewRows {
        int payMark(int row) {
            android.widget.ListView list = phone.top().findViewById(R.id.lvMoreContentItem);
            return list.getChildAt(row).findViewById(R.id.ivItemMoreContentItemLeft_pay).getVisibility();
        }
    }

    @Test
    public void albumCollectionListsItsAlbumsAndOpensOne() throws Exception {
        openHomePage();
        RecyclerView sections = phone.top().findViewById(R.id.lv_album);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled first and the wait lets layout run.
        sections.scrollToPosition(2);
        run("wait 500");
        sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_section_name).performClick();
        run("wait 1500", "screen");
        assertEquals(StoryAlbumCollectionFragment.class, page());
        assertTrue(shown().contains("row 1: Myths"));
        assertTrue(shown().contains("row 1: The Frog Prince"));
        run("tap lv_album 1", "wait 1500", "screen");
        assertTrue(shown().contains("row 0: Thunder and Sky"));
        run("tap groups", "wait 1500");
        assertEquals(AlbumDetailFragment.class, page());
        assertEquals("Thunder and Sky", text(R.id.tv_album_name));
    }

    @Test
    public void albumTracksPageToTheEndAndPlayOnTheRobot() throws Exception {
        openHomePage();
        run("tap ll_album_item", "wait 2000");
        // The album reports 12 tracks, but the first page holds only 10. Swiping up loads the last
        // 2 and turns loadingMoreEnabled off, so no further page is requested.
        assertEquals("12 tracks", text(R.id.tv_album_count));
        RecyclerView tracks = phone.top().findViewById(R.id.album_detail_irecylerlist);
        assertEquals(10, tracks.getAdapter().getItemCount());
        run("swipe album_detail_irecylerlist up", "wait 1500");
        assertEquals(12, tracks.getAdapter().getItemCount());
        assertFalse((Boolean) ReflectionHelpers.getField(tracks, "loadingMoreEnabled"));
        // Row 11 is the last track; it opens the player, and the cloud log records the robot
        // ZJ00000001 playing it.
        run("tap album_detail_irecylerlist 11", "wait 2000");
        assertEquals(MusicPlayerFragment.class, page());
        assertTrue(cloudLog.contains("robot ZJ00000001 plays Morning Comes Softly"));
    }

    @Test
    public void tracksNeedTheRobotOnlineAndPaidTracksABuyer() throws Exception {
        String udid = registerWithOwnRobot();
        // The robot is marked off before the album opens, and the tab switch comes in between.
        // Tapping the first track must then be refused with the offline toast.
        run("robot " + udid + " off", "tap rb_tab_guard", "wait 500", "tap rb_tab_home", "tap ll_album_item", "wait 2000",
                "tap album_detail_irecylerlist 0", "wait 500");
        assertEquals(app().getString(R.string.device_off_line), ShadowToast.getTextOfLatestToast());
        // In the banner album, a track on the second tab cannot be tried. Tapping it shows the
        // disable_try_listen toast instead of playing.
        run("back", "wait 1000", "tap mz_banner 0", "wait 2000", "tap tl_album_content 1", "wait 500", "tap album_detail_irecylerlist 1", "wait 500");
        assertEquals(app().getString(R.string.disable_try_listen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theManagerBuysAnAlbumAndTheStandInLeavesItUnpaid() throws Exception {
        registerWithOwnRobot();
        run("tap mz_banner 0", "wait 2000", "tap btn_album_buy", "wait 500", "screen");
        assertTrue(shown().contains("Album: «Star Tales» is bought for the robot"));
        // The order is confirmed, payment row 1 is picked, and the payment is cancelled. The app
        // must land on PayResultActivity with the not-paid texts.
        run("tap pop_order_makesure", "wait 500", "tap pop_pay_recylerlist 1", "tap pop_pay_cancel", "wait 2000");
        assertEquals(PayResultActivity.class, phone.top().getClass());
        assertEquals("The payment was not made", text(R.id.pay_result));
        assertEquals("Alipay", text(R.id.pay_result_paytype));
        assertEquals("Pay again", text(R.id.pay_result_complete));
        // The order id is taken from the result screen's intent, so the pay client can be queried
        // for it directly below.
        String order = phone.top().getIntent().getStringExtra(PayResultActivity.PAY_ORDER);
        run("tap pay_result_complete", "wait 500", "back");
        // After "Pay again" and back, the buy bar must still be visible, because the album stays
        // unbought.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.ll_album_buy).getVisibility());
        run("tap btn_album_buy", "wait 500", "tap pop_order_cancel", "wait 500");
        // A one-element array lets the anonymous listener hand back the status. The short wait
        // lets its callback run before the test requires the status string "3".
        final String[] status = new String[1];
        UnisoundPayClient.getInstance().queryPayResult(Utils.getPayHead(), order, new UnisoundPayClient.AltemexPayListener() {
            @Override
            public void success(UnisoundPayResponse response) {
                status[0] = response.getResult().getStatus();
            }

            @Override
            public void fail(UnisoundPayResponse response) {
            }

            @Override
            public void error(String message) {
            }
        });
        run("wait 100");
        assertEquals("3", status[0]);
    }

    @Test
    public void aMemberAsksTheManagerToBuy() throws Exception {
        String udid = registerWithOwnRobot();
        // This is read before bindAsMember, so it still holds the account that registered the
        // robot.
        String manager = SharedPreferencesHelper.getLastKarAccount(app());
        bindAsMember(udid);
        run("tap mz_banner 0", "wait 2000", "tap btn_album_buy", "wait 500", "screen");
        // The confirmation names the manager as the "用户" prefix followed by that account number.
        assertTrue(shown().contains("Manager 用户" + manager + " will get your request."));
        run("tap pop_order_makesure", "wait 1500");
        assertEquals("Your request has gone to the manager", ShadowToast.getTextOfLatestToast());
        assertTrue(cloudLog.contains("message PayNotifyToDeviceAdmin from robot " + udid + " to account " + manager));
    }

    @Test
    public void theToolbarFollowsWhatTheRobotPlays() throws Exception {
        registerWithOwnRobot();
        run("tap gv_category 0", "wait 1500", "tap btn_title_right", "wait 300");
        // With nothing playing, the toolbar button only shows the device_not_play toast.
        assertEquals(app().getString(R.string.device_not_play), ShadowToast.getTextOfLatestToast());
        run("tap lvMoreContentItem 0", "wait 1500", "tap album_detail_irecylerlist 0", "wait 1500", "back", "back", "wait 1500");
        ImageView icon = phone.top().findViewById(R.id.btn_title_right);
        // Once a track has started and the user has backed out to the list, the toolbar icon must
        // be animating, and tapping it opens the player.
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
        run("tap btn_title_right", "wait 1000");
        assertEquals(MusicPlayerFragment.class, page());
    }
}
