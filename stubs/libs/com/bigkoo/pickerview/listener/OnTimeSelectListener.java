/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no package registry serves: told
 * the date that the time picker hands back.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
