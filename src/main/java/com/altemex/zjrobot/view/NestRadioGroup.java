/*
 * A LinearLayout that acts as a radio group even when its RadioButtons are nested inside other
 * layouts. Each child added directly to the group is walked, and every RadioButton found is given
 * one shared listener. When a button becomes checked, that listener unchecks every other
 * RadioButton in the whole tree and then tells the group's listener the checked button's id.
 */
package com.altemex.zjrobot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside other layouts within it: checking one unchecks the
 * others and tells the listener its id.
 */
public class NestRadioGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    /**
     * True while other buttons are being unchecked, so listener calls made during that pass do
     * nothing.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Only a button becoming checked starts the pass; unchecks, and calls made while the
            // pass is running, return at once.
            if (!isChecked || updating) {
                return;
            }
            updating = true;
            // The whole tree is walked each time, so buttons at any depth are cleared.
            uncheckOthers(NestRadioGroup.this, button);
            updating = false;
            if (listener != null) {
                // The listener is called after the others are cleared, so it sees only one checked
                // button; a button without an id reports View.NO_ID.
                listener.onCheckedChanged(NestRadioGroup.this, button.getId());
            }
        }
    };

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only children added directly to the group fire this; any buttons already inside an added
        // layout are found by watch() at that moment.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                watch(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void watch(View view) {
        // Setting this listener replaces any check listener the button already had.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watch(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void uncheckOthers(View view, CompoundButton checked) {
        // The checked button is skipped by identity, and every other RadioButton is set to
        // unchecked.
        if (view instanceof RadioButton && view != checked) {
            ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                uncheckOthers(((ViewGroup) view).getChildAt(i), checked);
            }
        }
    }
}
