/*
 * Tests the child's profile: a manager fills it in field by field and edits it, and a member of
 * the same robot sees it read-only. addChild fills in every field from the child's page and saves.
 * saysMissing taps confirm and checks that the toast names the missing field.
 */
package com.altemex.zjrobot.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChildProfileTest extends PhoneTest {
    /** From the child's page with no child: fills in every field and saves. */
    private void addChild(String name) throws Exception {
        run("tap btn_baby_edit", "wait 300", "tap rlMeBabyName", "type et_dialog_content " + name, "tap tv_confirm",
                "tap rb_girl", "tap rlMeBabyAge", "tap tv_finish", "tap rlMeBabyFlag", "tap lv_select 2",
                "tap tv_confirm", "wait 1500");
    }

    /**
     * The expected toast is read from the string resource, so the check follows the app's own
     * wording.
     */
    private void saysMissing(int tip) throws Exception {
        run("tap tv_confirm");
        assertEquals(app().getString(tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theManagerAddsTheChildFromTheHomeTipFieldByField() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap rb_tab_robot", "wait 1000", "tap rb_tab_home", "tap tv_baby_tips", "wait 800", "tap btn_baby_edit", "wait 300");
        // Each save is refused until its field is set, in this order: name, gender, birthday, tag.
        // Setting one field moves the refusal on to the next.
        saysMissing(R.string.baby_tips_name);
        run("tap rlMeBabyName", "type et_dialog_content Mia", "tap tv_confirm");
        saysMissing(R.string.baby_tips_gender);
        run("tap rb_girl");
        saysMissing(R.string.baby_tips_birthday);
        run("tap rlMeBabyAge", "tap tv_finish");
        saysMissing(R.string.baby_tips_tag);
        run("tap rlMeBabyFlag", "tap lv_select 2", "tap rlMeBabyHeart", "tap tv_take_photo", "tap tv_confirm", "wait 1500");
        // Saving tells the robot about the child through the cloud.
        assertTrue(cloudLog.toString().contains("robot " + udid + " is told it is with child Mia"));
        assertEquals(MeBabyInfoFragment.class, page());
        assertEquals("Mia", text(R.id.tv_baby_name));
        // List choice 2 is the tag shown as Learns English.
        assertEquals("Learns English", text(R.id.tv_baby_tag));
        run("back", "wait 1500");
        assertEquals(MainActivity.class, phone.top().getClass());
        // Once a child is saved, the home tip is hidden.
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_baby_tips).getVisibility());
        run("tap rb_tab_robot", "wait 1000", "tap rl_me_baby", "wait 800");
        assertEquals("Mia", text(R.id.tv_baby_name));
    }

    @Test
    public void theManagerEditsTheChildFromTheRobotPage() throws Exception {
        registerWithOwnRobot();
        run("tap rb_tab_robot", "wait 1000", "tap rl_me_baby", "wait 800");
        addChild("Mia");
        run("tap btn_baby_edit", "wait 300", "tap rlMeBabyName", "type et_dialog_content Leo", "tap tv_confirm",
                "tap rb_boy", "tap rlMeBabyHeart", "tap tv_pick_photo", "wait 500", "tap tv_confirm", "wait 1500");
        // The cloud log must show the change to the child and the new avatar from the picked
        // photo.
        assertTrue(cloudLog.toString().contains("child Mia (K") && cloudLog.toString().contains("has a new avatar"));
        assertEquals(MeBabyInfoFragment.class, page());
        assertEquals("Leo", text(R.id.tv_baby_name));
        assertEquals(app().getString(R.string.baby_boy), text(R.id.tv_baby_gender));
    }

    @Test
    public void aMemberSeesTheChildReadOnly() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap rb_tab_robot", "wait 1000", "tap rl_me_baby", "wait 800");
        addChild("Mia");
        // Binds another account as a member of the same robot, which then sees the child the
        // manager added.
        bindAsMember(udid);
        run("tap rb_tab_robot", "wait 1000", "tap rl_me_baby", "wait 800");
        assertEquals("Mia", text(R.id.tv_baby_name));
        run("tap btn_baby_edit", "wait 300");
        // For a member, the edit page hides confirm and disables the name and gender controls.
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_confirm).getVisibility());
        assertFalse(phone.top().findViewById(R.id.rlMeBabyName).isEnabled());
        assertFalse(phone.top().findViewById(R.id.rb_boy).isEnabled());
    }
}
