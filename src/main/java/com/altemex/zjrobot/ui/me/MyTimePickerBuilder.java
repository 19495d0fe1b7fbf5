package com.altemex.zjrobot.ui.me;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Sets up a {@link MyTimePickerView}: its date and range, its layout, the columns it shows and the
 * view it shows in. The wheels keep the platform's look, so the settings of text size, colours,
 * labels, spacing, offsets and divider have no effect.
 */
public class MyTimePickerBuilder {
    final Context context;
    final OnTimeSelectListener listener;
    Calendar date = Calendar.getInstance();
    Calendar start;
    Calendar end;
    int layoutRes;
    CustomListener customListener;
    boolean[] type = {true, true, true, false, false, false};
    ViewGroup decorView;

    public MyTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public MyTimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public MyTimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** The layout holds a LinearLayout "timepicker" for the wheels, besides its own buttons. */
    public MyTimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** Which of year, month, day, hour, minute and second have a wheel. */
    public MyTimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public MyTimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public MyTimePickerBuilder setGravity(int gravity) {
        return this;
    }

    public MyTimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public MyTimePickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public MyTimePickerBuilder setTextColorOut(int color) {
        return this;
    }

    public MyTimePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        return this;
    }

    public MyTimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public MyTimePickerBuilder setTextXOffset(int year, int month, int day, int hour, int minute, int second) {
        return this;
    }

    public MyTimePickerBuilder isCenterLabel(boolean center) {
        return this;
    }

    public MyTimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public MyTimePickerView build() {
        return new MyTimePickerView(this);
    }
}
