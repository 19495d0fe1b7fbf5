/*
 * Shows the baby_flags string array as a plain list; tapping a row ends the hosting activity with
 * that row's text, so each tap makes exactly one choice.
 */
package com.altemex.zjrobot.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;

/**
 * The child's tags to choose from; the chosen one goes back as "flag" with result 1004.
 */
public class MeBabyInfoFlagFragment extends AppBaseFragment {

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.baby_tag);
    }

    @Override
    protected int getContentView() {
        return R.layout.popup_select_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // Kept final so the click listener indexes the same array the adapter shows, and a row's
        // position maps straight to its text.
        final String[] flags = getResources().getStringArray(R.array.baby_flags);
        ListView list = (ListView) rootView.findViewById(R.id.lv_select);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, flags));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is set before finish, so it is already in place when the activity
                // closes.
                getActivity().setResult(1004, new Intent().putExtra("flag", flags[position]));
                getActivity().finish();
            }
        });
    }
}
