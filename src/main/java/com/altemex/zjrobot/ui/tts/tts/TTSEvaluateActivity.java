package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;

/**
 * Asks how the made voice sounds.
 */
public class TTSEvaluateActivity extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_evaluate_message);
    }
}
