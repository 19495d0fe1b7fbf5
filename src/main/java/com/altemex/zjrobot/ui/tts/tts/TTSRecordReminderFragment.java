package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;

/**
 * What to mind before recording; on to the headset test.
 */
public class TTSRecordReminderFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_reminder);
    }

    @Override
    protected int getNextText() {
        return R.string.tts_got_it;
    }

    @Override
    protected void onNext() {
        ActivityJumpUtils.toTTSRecordPrepare(this);
    }
}
