package com.altemex.zjrobot.ui.tts.tts;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.PendingPageFragment;

/** Not in this build yet: see PendingPageFragment. */
public class TTSNormalCreateVoiceFragment extends PendingPageFragment {
    @Override
    protected String getPageTitle() {
        return getString(R.string.page_tts);
    }
}
