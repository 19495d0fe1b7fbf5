package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;

/**
 * Making the voice failed (merge_failed) or a system problem stopped it (system_error): says
 * which, and offers to record again.
 */
public class TTSMergeStepFailedFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        return getString("system_error".equals(getArguments().getString("error_tag"))
                ? R.string.tts_system_error : R.string.tts_merge_failed);
    }

    @Override
    protected int getNextText() {
        return R.string.tts_record_again;
    }

    @Override
    protected void onNext() {
        ActivityJumpUtils.toCreateVoice(this);
        getActivity().finish();
    }
}
