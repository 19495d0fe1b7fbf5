package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;

/**
 * A sentence to test the headset with; on to the poem.
 */
public class TTSHeadsetRecordTestFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_headset_test);
    }

    @Override
    protected int getNextText() {
        return R.string.tts_next;
    }

    @Override
    protected void onNext() {
        ActivityJumpUtils.toTTSReadingPoem(this);
    }
}
