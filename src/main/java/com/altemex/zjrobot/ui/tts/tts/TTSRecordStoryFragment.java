package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;

/**
 * A story to read aloud; submitting it starts making the voice.
 */
public class TTSRecordStoryFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_story);
    }

    @Override
    protected int getNextText() {
        return R.string.tts_submit;
    }

    @Override
    protected void onNext() {
        ActivityJumpUtils.toMergeIng(this, "mergeing");
    }
}
