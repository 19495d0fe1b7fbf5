/*
 * Step shown when the voice has been made: it reports success, and its button, labelled for
 * rating, opens the evaluation page.
 */
package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;

/**
 * The voice is made; on to rating it.
 */
public class TTSMergeStepTwoFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_merge_success);
    }

    @Override
    protected int getNextText() {
        return R.string.tts_evaluate;
    }

    @Override
    protected void onNext() {
        // Opens the next page without finishing this one.
        ActivityJumpUtils.toEvaluateActivity(this);
    }
}
