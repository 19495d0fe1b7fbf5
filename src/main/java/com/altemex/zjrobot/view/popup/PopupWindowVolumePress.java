/*
 * Shows two buttons in a wrap-content, focusable popup and forwards each tap to the listener given
 * at construction: the up button calls onIncrease and the down button onDecrease.
 */
package com.altemex.zjrobot.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altemex.zjrobot.R;

/**
 * Volume up and down buttons, for a robot whose volume can only be stepped.
 */
public class PopupWindowVolumePress extends PopupWindow {
    public interface OnPressBtnListener {
        void onIncrease();

        void onDecrease();
    }

    /**
     * The listener is used without a null check, so it must not be null; a null listener fails on
     * the first tap, not here.
     */
    public PopupWindowVolumePress(Context context, final OnPressBtnListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_volume_press, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.btn_volume_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIncrease();
            }
        });
        getContentView().findViewById(R.id.btn_volume_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDecrease();
            }
        });
    }
}
