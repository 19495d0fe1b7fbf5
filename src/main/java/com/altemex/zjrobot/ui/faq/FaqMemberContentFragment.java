package com.altemex.zjrobot.ui.faq;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
import com.altemex.zjrobot.util.Toaster;

/**
 * A family member's view of the robot's questions and answers: the list, which only the manager
 * may change (the edit icon and the rows say so).
 */
public class FaqMemberContentFragment extends FaqUserDefineFragment {
    @Override
    protected String getPageTitle() {
        return getString(R.string.title_main_faq);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        getToolBarContainer().setVisibility(View.VISIBLE);
        View edit = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.icon_faq_edit, Gravity.RIGHT);
        edit.setId(R.id.btn_title_right);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toaster.showShortToast(getActivity(), R.string.faq_contact_manager);
            }
        });
    }
}
