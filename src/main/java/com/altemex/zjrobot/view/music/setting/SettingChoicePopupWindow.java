/*
 * Shared base for the setting popups. It fills a single-choice list with labels from a string
 * array and checks the row whose value equals the current one. A tapped row's position is mapped
 * through the values array before it is reported. Subclasses only pick the labels and the values.
 */
package com.altemex.zjrobot.view.music.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.view.music.OnBtnClickListener;

/**
 * A robot setting to pick from a list of choices, the current one checked: tapping a choice
 * confirms its value, Cancel closes without a change.
 */
abstract class SettingChoicePopupWindow extends PopupWindow {
    /**
     * labelsRes must list its labels in the same order and number as values, because a row's
     * position indexes values directly.
     */
    SettingChoicePopupWindow(Context context, final OnBtnClickListener<Integer> listener, int current,
                             int labelsRes, final int[] values) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_setting_choice, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView list = getContentView().findViewById(R.id.lv_setting_choice);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice,
                context.getResources().getStringArray(labelsRes)));
        // If current matches no value, no row is checked. In single-choice mode, a later match
        // would replace an earlier one.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Closes first, then reports. For example, position 2 of {0, 15, 30, 60, 90}
                // reports 30.
                listener.onConfirm(values[position]);
            }
        });
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }
}
