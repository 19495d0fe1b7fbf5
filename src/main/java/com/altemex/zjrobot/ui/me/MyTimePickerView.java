/*
 * Builds a date-and-time picker from a builder. The constructor inflates the builder's layout,
 * adds a NumberPicker to the timepicker container for each column that the builder's type flags
 * turn on, bounds each wheel and sets it to the builder's date. show() and dismiss() attach and
 * detach that view on the builder's decor view. returnData() reads the wheels back into a copy of
 * the builder's date, fits the day to the chosen month, pulls the result into the start–end range
 * and passes it, with the view, to the builder's listener.
 */
package com.altemex.zjrobot.ui.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.altemex.zjrobot.R;

import java.util.Calendar;

/**
 * A date and time picker laid over its view: one wheel for each chosen column, within the range,
 * starting at the builder's date. {@link #returnData()} hands the wheels' date to the listener.
 */
public class MyTimePickerView {
    /**
     * Calendar fields in column order; builder.type, wheels and every loop below share this index,
     * so index 0 is the year and 5 is the second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final MyTimePickerBuilder builder;
    private final View view;
    /**
     * A slot stays null when its column is turned off, and every later loop checks for null before
     * touching it.
     */
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    MyTimePickerView(MyTimePickerBuilder builder) {
        this.builder = builder;
        // Inflated against decorView for its layout params but not attached; show() attaches it.
        view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, builder.decorView, false);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.timepicker);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                wheels[i] = new NumberPicker(builder.context);
                container.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // The year wheel gets a range only when both start and end are set: a start in 2020 and an
        // end in 2030 give 2020 to 2030.
        if (wheels[0] != null && builder.start != null && builder.end != null) {
            wheels[0].setMinValue(builder.start.get(Calendar.YEAR));
            wheels[0].setMaxValue(builder.end.get(Calendar.YEAR));
        }
        for (int i = 1; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                // Month and day run from 1, and hour, minute and second from 0; the day wheel goes
                // to 31 in every month, and returnData() trims it.
                wheels[i].setMinValue(FIELDS[i] == Calendar.DAY_OF_MONTH || FIELDS[i] == Calendar.MONTH ? 1 : 0);
                wheels[i].setMaxValue(FIELDS[i] == Calendar.MONTH ? 12 : FIELDS[i] == Calendar.DAY_OF_MONTH ? 31
                        : FIELDS[i] == Calendar.HOUR_OF_DAY ? 23 : 59);
            }
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                // Calendar.MONTH counts from 0, so one is added for the wheel: March is 2 in
                // Calendar and shows as 3.
                wheels[i].setValue(builder.date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(view);
        }
    }

    public void show() {
        // Skips a view that is already attached, so a second show() doesn't add it twice.
        if (view.getParent() == null) {
            builder.decorView.addView(view);
        }
    }

    public void dismiss() {
        builder.decorView.removeView(view);
    }

    /** The wheels' date (a day past the month's end falls on its last day), kept within the range. */
    public void returnData() {
        Calendar chosen = (Calendar) builder.date.clone();
        // Setting day 1 first keeps the month and year sets below from rolling over: with the 31st
        // still held, setting February would move the date into March.
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        int day = 1;
        for (int i = 0; i < FIELDS.length; i++) {
            // The day is held back until month and year are final, so its bound comes from the
            // right month.
            if (wheels[i] != null && FIELDS[i] == Calendar.DAY_OF_MONTH) {
                day = wheels[i].getValue();
            } else if (wheels[i] != null) {
                // Subtracting 1 turns the wheel's 1–12 back into Calendar's 0–11.
                chosen.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            } else if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                day = builder.date.get(Calendar.DAY_OF_MONTH);
            }
        }
        // Clamps the day to the chosen month: 31 picked for February 2023 becomes 28.
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // An out-of-range pick is replaced by the nearest bound's own Calendar; the listener is
        // then called with no null check, so builder.listener must be set.
        if (builder.start != null && chosen.before(builder.start)) {
            chosen = builder.start;
        } else if (builder.end != null && chosen.after(builder.end)) {
            chosen = builder.end;
        }
        builder.listener.onTimeSelect(chosen.getTime(), view);
    }
}
