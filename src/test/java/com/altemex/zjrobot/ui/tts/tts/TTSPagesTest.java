/*
 * Checks which TTS page ActivityJumpUtils opens for each merge status. Status 4 and 7 open the two
 * merge steps, and step two's next button leads on to evaluation. Status -5 shows the merge-failed
 * message, and a status like 99 shows the system-error message.
 */
package com.altemex.zjrobot.ui.tts.tts;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;

import org.junit.Test;

public class TTSPagesTest extends PhoneTest {
    /**
     * Opens the page for the status from the activity on top, then waits so the new page is in
     * place before the test reads it.
     */
    private void about(int mergeStatus) throws Exception {
        ActivityJumpUtils.toTTSAboutPage(mergeStatus, (FragmentActivity) phone.top());
        run("wait 300");
    }

    @Test
    public void theMergeStatusOpensItsPage() throws Exception {
        openStartScreen();
        run("tap btn_login");
        about(4);
        assertEquals(TTSMergeStepOneFragment.class, page());
        run("back");
        about(7);
        assertEquals(TTSMergeStepTwoFragment.class, page());
        run("tap btn_tts_next");
        assertEquals(TTSEvaluateActivity.class, page());
        run("back", "back");
        about(-5);
        assertEquals(app().getString(R.string.tts_merge_failed), text(R.id.tv_tts_message));
        run("back");
        about(99);
        assertEquals(app().getString(R.string.tts_system_error), text(R.id.tv_tts_message));
    }
}
