/*
 * Shows a slider set to the current volume and reports each position the user drags to straight to
 * the listener. There is no confirm step.
 */
package com.altemex.zjrobot.view.music.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.altemex.zjrobot.R;

/**
 * The robot's volume as a slider from 0 to 100; each change the user makes is reported.
 */
public class VolumeControllerPopupWindow extends PopupWindow {
    public interface OnVolumeChangedListener {
        void onVolumeChange(int volume);
    }

    public VolumeControllerPopupWindow(Context context, int currentVolume, final OnVolumeChangedListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_volume_controller, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SeekBar seekBar = getContentView().findViewById(R.id.sb_volume);
        // Set before the listener is attached, so the initial value is not reported.
        seekBar.setProgress(currentVolume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips programmatic changes. A single drag can report many values in a row, one
                // call per progress change.
                if (fromUser) {
                    listener.onVolumeChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
