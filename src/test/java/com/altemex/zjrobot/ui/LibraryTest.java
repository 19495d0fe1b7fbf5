/*
 * Drives the content library screens from the home page of a new account bound to the ready robot.
 * The tests check what the lists show, how they page, and which track the robot is told to play.
 * They cover keyword search with its tabs and paging, a story library with album order and
 * in-library search, and textbook filters by version, grade and term, including that tab labels
 * fit unclipped.
 */
package com.altemex.zjrobot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.content.AlbumDetailFragment;
import com.altemex.zjrobot.ui.geling.GeLingSearchListShowFragment;
import com.altemex.zjrobot.ui.geling.GelingSoundClassActivity;
import com.altemex.zjrobot.ui.music.MusicPlayerFragment;
import com.altemex.zjrobot.ui.ximalaya.XiMaLaYaSearchListShowFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

public class LibraryTest extends PhoneTest {
    @Test
    public void searchFindsAlbumsAndTracksPageByPage() throws Exception {
        openHomePage();
        run("tap et_search", "wait 1000", "type et_search_input number", "tap tv_search", "wait 2000");
        ListView tracks = phone.top().findViewById(R.id.lv_content_list);
        // Before any paging, the list shows 30 rows.
        assertEquals(30, tracks.getCount());
        run("tap tl_search 1", "wait 1000");
        // Six swipes are more than the paging needs. The count stops at 35, so swipes past the end
        // add no rows.
        for (int i = 0; i < 6; i++) {
            run("swipe lv_content_list up", "wait 500");
        }
        assertEquals(35, tracks.getCount());
        // Load-more is read from the container's private field by reflection; it must be off once
        // the last page is in.
        assertFalse((Boolean) ReflectionHelpers.getField(phone.top().findViewById(R.id.xrv_view), "pullLoadEnable"));
        // Row 34 is the last of 35, so the robot is told to play Number 35.
        run("tap lv_content_list 34", "wait 2000");
        assertEquals(MusicPlayerFragment.class, page());
        assertTrue(cloudLog.contains("robot ZJ00000001 plays Number 35"));
        run("back", "tap tl_search 0", "type et_search_input moon", "tap tv_search", "wait 2000", "tap lv_alarm_content 0", "wait 1500");
        assertEquals(AlbumDetailFragment.class, page());
        run("back", "type et_search_input zzzz", "tap tv_search", "wait 2000");
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.tv_empty_content).getVisibility());
        // Searching again after other searches must start paging afresh: the list again ends at 35
        // rather than adding to the old rows.
        run("type et_search_input number", "tap tv_search", "wait 2000", "tap tl_search 1", "wait 1000");
        for (int i = 0; i < 6; i++) {
            run("swipe lv_content_list up", "wait 500");
        }
        assertEquals(35, ((ListView) phone.top().findViewById(R.id.lv_content_list)).getCount());
    }

    @Test
    public void theStoryLibraryListsItsAlbumsTracksAndSearch() throws Exception {
        openHomePage();
        run("tap mz_banner 4", "wait 2500", "tap ximalaya_tab 1", "wait 1500", "screen");
        // The screen dump lists rows one per line with fixed indentation, so this check also fixes
        // the order of the two albums.
        assertTrue(shown().contains("row 0: Moon Rabbit\n                row 1: The Paper Dragon"));
        run("tap tvXiMaLaYaMoreNew", "wait 1500", "screen");
        // Opening the newest list reverses the two albums.
        assertTrue(shown().contains("row 0: The Paper Dragon\n                row 1: Moon Rabbit"));
        // After the swipe loads more tracks, row 11 is the twelfth, Dragon Part 12.
        run("tap rv_xmly_albums 0", "wait 2500", "swipe rlvXiMaLaYaAudioShowMain up", "wait 2000", "tap rlvXiMaLaYaAudioShowMain 11", "wait 2000");
        assertTrue(cloudLog.contains("robot ZJ00000001 plays Dragon Part 12"));
        run("back", "back", "tap rlXiMaLaYaContentSearch", "wait 1500", "type et_xmly_search moon", "tap tv_xmly_search", "wait 1500",
                "tap rv_xmly_albums 0", "wait 2500", "screen");
        assertEquals(XiMaLaYaSearchListShowFragment.class, page());
        assertTrue(shown().contains("row 1: Up the Moonbeam"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textbooksFilterTheirBooksWhichOpenTheirTracks() throws Exception {
        openHomePage();
        run("tap mz_banner 3", "wait 3000");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) phone.top().findViewById(R.id.geling_tab)).getChildAt(0);
        for (int i = 0; i < 4; i++) {
            TextView label = (TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1);
            Layout lines = label.getLayout();
            // The texts are compared ignoring case, so a label drawn with changed capitals still
            // passes. The last line must not be ellipsized, and the text must fit the view's
            // width.
            assertTrue(label.getText().toString().equalsIgnoreCase(lines.getText().toString()));
            assertEquals(0, lines.getEllipsisCount(lines.getLineCount() - 1));
            assertTrue(lines.getWidth() <= label.getWidth());
        }
        run("tap llGLPull", "wait 1000", "tap rlvClassificationVersion 1", "wait 2000", "screen");
        assertTrue(shown().contains("row 0: Chinese, Grade 1, Beijing Edition, First Term"));
        // With version 1 chosen, People's Edition books must be gone from the list.
        assertFalse(shown().contains("People's Edition, First Term"));
        run("tap geling_recylerlist 0", "wait 2500", "screen");
        assertEquals(GeLingSearchListShowFragment.class, page());
        assertTrue(shown().contains("row 0: Lesson 1"));
        // another tab's term filters that tab's first grade, as shown
        run("back", "wait 1000", "tap geling_tab 2", "wait 2000", "tap rlvClassificationTerm 0", "wait 2000", "screen");
        assertTrue(shown().contains("row 0: Chinese, Grade 7, People's Edition, First Term"));
        run("back", "wait 1000", "tap lv_album 3", "wait 3000", "tap geling_term_filter 1", "wait 2000", "screen");
        // Opening an album from the list leads to the activity whose filters are checked next.
        assertEquals(GelingSoundClassActivity.class, phone.top().getClass());
        assertTrue(shown().contains("row 0: Chinese, Grade 1, People's Edition, Second Term"));
        // back to a grade after another: its books are those of the version and term shown
        run("tap geling_version_filter 1", "wait 1500", "tap geling_grade_filter 1", "wait 1500", "tap geling_grade_filter 0", "wait 2000", "screen");
        assertTrue(shown().contains("row 0: Chinese, Grade 1, People's Edition, First Term"));
    }
}
