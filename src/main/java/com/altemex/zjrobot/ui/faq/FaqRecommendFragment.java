package com.altemex.zjrobot.ui.faq;

import com.altemex.zjrobot.base.PendingPageFragment;

/** Not in this build yet: see PendingPageFragment. */
public class FaqRecommendFragment extends PendingPageFragment {
    public static FaqRecommendFragment instance() {
        return new FaqRecommendFragment();
    }
}
