/*
 * Tests the robot's voices: choosing a built-in voice, and making, failing, deleting and limiting
 * the family's own voices. openVoices starts from a new account on the voice list. makeVoice walks
 * the creation steps and returns to the list, and tapVoice reopens the list from the robot page so
 * the voice states are asked for again. Outcomes are read from the current page, its texts, toasts
 * and the cloud log.
 */
package com.altemex.zjrobot.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.home.MainActivity;
import com.altemex.zjrobot.ui.tts.tts.TTSMergeStepFailedFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSMergeStepOneFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSNormalCreateVoiceFragment;
import com.altemex.zjrobot.ui.tts.tts.TTSOverPersonFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TTSVoicesTest extends PhoneTest {
    /** A new account with its own robot, on the robot's voices. */
    private String openVoices() throws Exception {
        String udid = registerWithOwnRobot();
        run("tap rb_tab_robot", "wait 1000", "swipe sv_have_device up", "swipe sv_have_device up", "tap rl_me_tts", "wait 1500");
        assertEquals(TTSPlayerListFragment.class, page());
        return udid;
    }

    private void toast(int text) {
        assertEquals(app().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Back from the steps to the voices. */
    private void backToVoices() throws Exception {
        // Presses back one page at a time until the voice list is the current page.
        while (page() != TTSPlayerListFragment.class) {
            run("back");
        }
        run("wait 1000");
    }

    /** From the voices, or the failed page's Record again: the family's own voice through its steps, and back to the voices. */
    private void makeVoice(String start) throws Exception {
        run("tap " + start, "wait 1000");
        assertEquals(TTSNormalCreateVoiceFragment.class, page());
        // Five taps of next go from the create page to the first merge step.
        run("tap btn_tts_next", "tap btn_tts_next", "tap btn_tts_next", "tap btn_tts_next", "tap btn_tts_next", "wait 1000");
        assertEquals(TTSMergeStepOneFragment.class, page());
        backToVoices();
    }

    /** Back to the robot page, then its voices again (their states asked anew), and taps the row. */
    private void tapVoice(int row) throws Exception {
        while (!(phone.top() instanceof MainActivity)) {
            run("back");
        }
        run("wait 1000", "tap rl_me_tts", "wait 1500", "tap lv_tts_voices " + row, "wait 500");
    }

    @Test
    public void choosesTheRobotsVoiceAndKeepsTheBuiltInOnes() throws Exception {
        String udid = openVoices();
        // Three built-in voices fill rows 0 to 2, and Bright girl is in use at first.
        assertTrue(screen().contains("row 0: Bright girl · ready · in use\n"));
        run("tap lv_tts_voices 1", "wait 1000", "screen");
        assertTrue(cloudLog.contains("robot " + udid + " is told to speak as Calm boy"));
        assertTrue(shown().contains("row 1: Calm boy · ready · in use\n"));
        // A built-in voice cannot be deleted, and the long press only brings the refusal toast.
        run("long lv_tts_voices 0", "wait 1000");
        toast(R.string.tts_delete_failed);
        run("back", "wait 1500");
        assertEquals("Calm boy", text(R.id.tv_tts_name));
        // With the robot offline, choosing a voice is refused with the offline toast.
        run("robot " + udid + " off", "wait 1000", "tap rl_me_tts", "wait 1500", "tap lv_tts_voices 2", "wait 500");
        toast(R.string.device_off_line);
    }

    @Test
    public void makesTheFamilysVoicesWhoseStateOpensItsPage() throws Exception {
        String udid = openVoices();
        makeVoice("btn_tts_create");
        assertTrue(cloudLog.contains("robot " + udid + " voice Family voice 1 is being made"));
        assertTrue(screen().contains("row 3: Family voice 1 · being made\n"));
        run("tap lv_tts_voices 3", "wait 500");
        toast(R.string.tts_voice_not_ready);
        assertEquals(TTSMergeStepOneFragment.class, page());
        // After the robot reports voice -5, tapping row 3 again opens the failed page with the
        // merge-failed text.
        run("robot " + udid + " voice -5");
        tapVoice(3);
        assertEquals(TTSMergeStepFailedFragment.class, page());
        assertEquals(app().getString(R.string.tts_merge_failed), text(R.id.tv_tts_message));
        // Record again from the failed page makes Family voice 2 at row 4, and the report -3 then
        // gives the system-error text.
        makeVoice("btn_tts_next");
        run("robot " + udid + " voice -3");
        tapVoice(4);
        assertEquals(app().getString(R.string.tts_system_error), text(R.id.tv_tts_message));
        // Deleting row 3, Family voice 1, moves Family voice 2 up to row 3, and the next voice
        // made, Family voice 3, takes row 4.
        run("back", "wait 1000", "long lv_tts_voices 3", "wait 1500");
        toast(R.string.tts_deleted);
        makeVoice("btn_tts_create");
        // After the wait, Family voice 3 is ready, and tapping it tells the robot to speak with
        // it.
        run("wait 5000");
        tapVoice(4);
        assertTrue(cloudLog.contains("robot " + udid + " is told to speak as Family voice 3"));
        // One more voice brings the family's own voices to three: voice 2, voice 3 and the new
        // one. Create is then refused, with the over-limit page and message.
        makeVoice("btn_tts_create");
        run("tap btn_tts_create", "wait 1000");
        assertEquals(TTSOverPersonFragment.class, page());
        assertEquals(app().getString(R.string.tts_cant_create, "The robot has 3 voices of its family already", 3), text(R.id.tv_tts_message));
    }
}
