package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;

/**
 * The start of making the family's own voice: what it takes; on to the reminders.
 */
public class TTSNormalCreateVoiceFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_create_voice);
    }

    @Override
    protected int getNextText() {
        return R.string.tts_start;
    }

    @Override
    protected void onNext() {
        ActivityJumpUtils.toReminder(this);
    }
}
