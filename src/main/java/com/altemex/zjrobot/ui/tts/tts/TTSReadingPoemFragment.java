/*
 * Recording step with a poem to read aloud; its next button opens the story recording step.
 */
package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;

/**
 * A poem to read aloud; on to the story.
 */
public class TTSReadingPoemFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.tts_poem);
    }

    @Override
    protected int getNextText() {
        return R.string.tts_next;
    }

    @Override
    protected void onNext() {
        // Leaves this step open under the story page, unlike the default onNext, which finishes
        // the activity.
        ActivityJumpUtils.toTTSStoryRecord(this);
    }
}
