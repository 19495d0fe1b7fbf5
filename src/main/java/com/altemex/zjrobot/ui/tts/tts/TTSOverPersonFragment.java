package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.zjrobot.R;

/**
 * No new voice can be made now: says why, by the status it was opened with.
 */
public class TTSOverPersonFragment extends TTSStepFragment {
    @Override
    protected String getMessage() {
        CttsStatusBean bean = (CttsStatusBean) getArguments().getSerializable("bundle_to_over_person_bean");
        return getString(R.string.tts_cant_create, bean == null ? "" : bean.getMessage(),
                getArguments().getInt("bundle_to_over_person_result_code"));
    }
}
