package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;

/**
 * The voice is being made: says so.
 */
public class TTSMergeStepOneFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_merging);
    }
}
