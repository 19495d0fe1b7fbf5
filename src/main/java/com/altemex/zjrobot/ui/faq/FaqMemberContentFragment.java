package com.altemex.zjrobot.ui.faq;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.PendingPageFragment;

/** Not in this build yet: see PendingPageFragment. */
public class FaqMemberContentFragment extends PendingPageFragment {
    @Override
    protected String getPageTitle() {
        return getString(R.string.page_faq);
    }
}
