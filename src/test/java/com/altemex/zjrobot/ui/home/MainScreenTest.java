/*
 * Drives the phone app's main screen through scripted steps passed to run. Each test starts from
 * openMainScreen, which registers an account and binds the robot ZJ00000001. The tests cover
 * switching tabs, the home page's catalogue and controlled robot, logging out when the account is
 * used on another phone, adding and switching robots, and what each home entry opens. shownTab
 * reports the visible tab, and assertions read the top activity, its views, the printed screen
 * dumps and the cloud log.
 */
package com.altemex.zjrobot.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.album.StoryAlbumCollectionFragment;
import com.altemex.zjrobot.ui.common.StartActivity;
import com.altemex.zjrobot.ui.content.AlbumContentActivity;
import com.altemex.zjrobot.ui.content.AlbumDetailFragment;
import com.altemex.zjrobot.ui.content.AlbumListFragment;
import com.altemex.zjrobot.ui.content.CategoryFragment;
import com.altemex.zjrobot.ui.device.mgr.DeviceMgrFragment;
import com.altemex.zjrobot.ui.home.fragment.AudioMainFragment;
import com.altemex.zjrobot.ui.home.fragment.GuardFragment;
import com.altemex.zjrobot.ui.search.SearchMainFragment;
import com.altemex.kar.bean.album.MainCategoryBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends PhoneTest {
    /** A new account with the ready robot bound, on the main screen. */
    private void openMainScreen() throws Exception {
        registerNewAccount("secret123");
        run("tap btn_title_right", "type et_device_id ZJ00000001", "tap btn_bind_device", "wait 3000");
        // Binding counts as done only if the flow ends on MainActivity, and every test below
        // starts from there.
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    /**
     * Returns the class of the first visible fragment in the top activity's support fragment
     * manager, or null when none is visible. It casts the top activity to FragmentActivity.
     */
    private Class<?> shownTab() {
        for (Fragment fragment : ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void opensOnTheHomePageAndSwitchesTabs() throws Exception {
        openMainScreen();
        assertEquals(AudioMainFragment.class, shownTab());
        run("tap button2", "tap rb_tab_guard", "wait 1500");
        assertEquals(GuardFragment.class, shownTab());
        run("tap rb_tab_robot", "wait 1500");
        assertEquals(DeviceMgrFragment.class, shownTab());
        run("tap rb_tab_home");
        assertEquals(AudioMainFragment.class, shownTab());
        // Back from the home tab closes the main screen, leaving no activity on top.
        run("back");
        assertNull(phone.top());
    }

    @Test
    public void homePageShowsTheCatalogueAndTheControlledRobot() throws Exception {
        openMainScreen();
        run("screen");
        assertEquals("Robot0001", text(R.id.tv_device_name));
        assertEquals("Sleepy Forest", ((android.widget.EditText) phone.top().findViewById(R.id.et_search)).getHint().toString());
        // The banner's first child is taken as its ViewPager, and its adapter must hold five
        // pages.
        assertEquals(5, ((ViewPager) ((ViewGroup) phone.top().findViewById(R.id.mz_banner)).getChildAt(0)).getAdapter().getCount());
        GridView grid = (GridView) phone.top().findViewById(R.id.gv_category);
        assertEquals(10, grid.getCount());
        // Of the ten cells, position 8 is Counting and the last one, position 9, is More.
        assertEquals("Counting", ((MainCategoryBean) grid.getItemAtPosition(8)).getName());
        assertEquals("More", ((MainCategoryBean) grid.getItemAtPosition(9)).getName());
        Rect shown = new Rect();
        View more = grid.getChildAt(9);
        // The More cell must be visible across its whole width: its visible rectangle is as wide
        // as the view, so the grid's edge does not clip it.
        assertTrue(more.getGlobalVisibleRect(shown) && shown.width() == more.getWidth());
        assertTrue(printed().contains("row 0: Bedtime stories | Sleepy Forest | Little Boat | Star Tales"));
        assertTrue(printed().contains("row 1: Songs | Morning Songs | Animal Songs"));
    }

    @Test
    public void anAccountLoggedInOnAnotherPhoneIsLoggedOut() throws Exception {
        openMainScreen();
        // Sends the message that the account logged in elsewhere. The app must show the toast
        // below and empty the stored access token.
        run("im elsewhere", "wait 500");
        assertEquals("你的账号已经在其他设备上登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesHelper.getAccessToken(app()));
        // With the token gone, a fresh launch ends on StartActivity instead of the main screen.
        run("back", "launch", "wait 6500");
        assertEquals(StartActivity.class, phone.top().getClass());
    }

    @Test
    public void addsARobotFromTheHomePageAndSwitchesToIt() throws Exception {
        openMainScreen();
        run("tap button2", "tap rl_add_device", "tap tv_pop_add_device", "wait 500",
                "tap rl_fragment_add_device", "tap btn_device_start_next", "wait 3500",
                "type et_password wifipass1", "tap btn_configure_next", "wait 2500", "tap btn_bind", "wait 3000");
        assertEquals(MainActivity.class, phone.top().getClass());
        run("tap rl_device", "wait 2000", "screen");
        // Picks the new robot's id out of the cloud log. The greedy pattern keeps the last id
        // reported joining Wi-Fi. Its name is Robot plus the id from index 6, so ZJ00000001 gives
        // Robot0001.
        String added = cloudLog.toString().replaceAll("(?s).*robot (ZJ\\w+) joined Wi-Fi.*", "$1");
        assertTrue(printed().contains("row 1: Robot" + added.substring(6) + " · The robot is online"));
        // Choosing row 1, the added robot, stores its id as the controlled robot, and its home
        // page then shows the prompt for the child's details.
        run("tap lv_select 1", "wait 2000", "screen");
        assertEquals(added, SharedPreferencesHelper.getDeviceUdid(app()));
        assertEquals("Robot" + added.substring(6), text(R.id.tv_device_name));
        String shown = printed().substring(printed().lastIndexOf("[screen]"));
        assertTrue(shown.contains("Fill in your child's details"));
    }

    @Test
    public void opensBannersAlbumsAndCategories() throws Exception {
        openMainScreen();
        // Each entry is opened and closed with back before the next, so page() is checked on a
        // fresh page each time: banner 0, the first album, category 0, More at 9, section 2, then
        // the search box.
        run("tap button2", "tap mz_banner 0", "wait 1000");
        assertEquals(AlbumContentActivity.class, phone.top().getClass());
        run("back", "wait 1000", "tap ll_album_item", "wait 1000");
        assertEquals(AlbumDetailFragment.class, page());
        run("back", "wait 1000", "tap gv_category 0", "wait 1500", "screen");
        assertEquals(AlbumListFragment.class, page());
        run("back", "wait 1000", "tap gv_category 9", "wait 1500");
        assertEquals(CategoryFragment.class, page());
        run("back", "wait 1000", "tap tv_section_name 2", "wait 1500");
        assertEquals(StoryAlbumCollectionFragment.class, page());
        run("back", "wait 1000", "tap et_search", "wait 500");
        assertEquals(SearchMainFragment.class, page());
        // The search page receives the same hint word that the home search box showed.
        assertEquals("Sleepy Forest", phone.top().getIntent().getStringExtra("search_hint_word"));
    }
}
