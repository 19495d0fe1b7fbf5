/*
 * Exercises the robot's question-and-answer pages on the simulated phone. openFaqAsManager()
 * registers an account with its own robot and opens the FAQ page from the robot tab. addQuestion()
 * fills the question and answer dialogs and saves the pair. Checks read the screen dump and the
 * cloud log, where the robot records what it heard and how it answered. The last test binds a
 * member account to show that members see a read-only page.
 */
package com.altemex.zjrobot.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.altemex.kar.manager.KarFaqManager;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FaqTest extends PhoneTest {
    private String openFaqAsManager() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap rb_tab_robot", "wait 1000", "tap rl_define_faq", "wait 1500");
        return udid;
    }

    private void addQuestion(String question, String answer) throws Exception {
        run("tap btn_title_right", "wait 1000", "tap rl_add_question", "wait 500", "type et_dialog_content " + question,
                "tap tv_confirm", "tap rl_add_answer", "wait 500");
        // With only the question filled in, save must stay disabled until an answer is added.
        assertFalse(phone.top().findViewById(R.id.btn_title_right).isEnabled());
        run("type et_dialog_content " + answer, "tap tv_confirm", "tap btn_title_right", "wait 1500");
    }

    @Test
    public void theManagerAddsAQuestionThatTheRobotAnswers() throws Exception {
        String udid = openFaqAsManager();
        assertEquals(FaqMainFragment.class, page());
        addQuestion("What colour is the sky?", "Blue on a sunny day.");
        assertTrue(screen().contains("row 0: What colour is the sky? | Blue on a sunny day."));
        run("robot " + udid + " ask what colour is the sky?");
        assertTrue(cloudLog.contains("robot " + udid + " heard \"what colour is the sky?\" and answered \"Blue on a sunny day.\""));
    }

    @Test
    public void editingAQuestionChangesItsRow() throws Exception {
        openFaqAsManager();
        addQuestion("Hi", "Hello");
        // Editing opens row 0, long-presses the answer to delete it, adds the new answer and
        // saves. The same row must then show the new text.
        run("tap rv_faq_user_define 0", "wait 1000", "long rl_faq_answer", "tap tv_delete",
                "tap rl_add_answer", "wait 500", "type et_dialog_content Hello there", "tap tv_confirm", "tap btn_title_right", "wait 1500");
        assertTrue(screen().contains("row 0: Hi | Hello there"));
    }

    @Test
    public void aQuestionIsDeletedByLongPressOrFromItsEditor() throws Exception {
        openFaqAsManager();
        addQuestion("One", "1");
        addQuestion("Two", "2");
        // A long press on row 0 deletes "One" after confirmation, leaving "Two" at row 0. Deleting
        // that one from its editor then empties the list.
        run("long rv_faq_user_define 0", "tap tv_delete", "wait 300", "tap tv_confirm", "wait 1500");
        assertTrue(screen().contains("row 0: Two | 2"));
        run("tap rv_faq_user_define 0", "wait 1000", "tap btn_faq_delete_question", "wait 300", "tap tv_confirm", "wait 1500");
        assertTrue(screen().contains("No questions yet"));
    }

    @Test
    public void aRecommendedQuestionBecomesOneOfMine() throws Exception {
        openFaqAsManager();
        assertTrue(screen().contains("row 2: When is bedtime? | Bedtime is at eight o'clock."));
        run("tap rv_faq_recommend 2", "wait 1000", "tap btn_faq_add_template", "wait 1500");
        // The dump's indentation ties row 0 to rv_faq_user_define, so the template must have been
        // copied into the account's own list.
        assertTrue(screen().contains("rv_faq_user_define RecyclerView\n                  row 0: When is bedtime?"));
    }

    @Test
    public void moreThanAPageLoadsByPulling() throws Exception {
        String udid = registerWithOwnRobot();
        KarFaqManager manager = new KarFaqManager(app());
        // Twenty-one questions are created directly through KarFaqManager, one more than the first
        // page of 20. subscribe() starts each request, and the wait lets them all finish.
        for (int i = 1; i <= 21; i++) {
            manager.createFAQ("Question " + i, "Answer " + i).subscribe();
        }
        run("wait 1500");
        run("tap rb_tab_robot", "wait 1000", "tap rl_define_faq", "wait 1500", "tap tl_faq_tab 1", "wait 1000");
        RecyclerView rows = phone.top().findViewById(R.id.rv_faq_user_define);
        assertEquals(20, rows.getAdapter().getItemCount());
        run("swipe rv_faq_user_define up", "wait 1500");
        // Pulling loads the 21st question, and the cloud log must show the robot received it.
        assertEquals(21, rows.getAdapter().getItemCount());
        assertTrue(cloudLog.contains("robot " + udid + " answers \"Question 21\" with \"Answer 21\""));
    }

    @Test
    public void aMemberSeesTheListButCannotChangeIt() throws Exception {
        String udid = registerWithOwnRobot();
        bindAsMember(udid);
        run("tap rb_tab_robot", "wait 1000", "tap rl_define_faq", "wait 1500");
        assertEquals(FaqMemberContentFragment.class, page());
        // A member tapping the title button gets only the faq_contact_manager toast and no editor.
        run("tap btn_title_right");
        assertEquals(app().getString(R.string.faq_contact_manager), ShadowToast.getTextOfLatestToast());
    }
}
