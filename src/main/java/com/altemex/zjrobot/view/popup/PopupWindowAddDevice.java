/*
 * A small menu with one entry. Tapping it closes the menu and hands the given fragment, the
 * add-device page class, a bundle and REQUEST_ADD to ActivityUtils.startActivity.
 */
package com.altemex.zjrobot.view.popup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;

/**
 * The home page's "+" menu: add a robot. The page hears of a robot added (result 666).
 */
public class PopupWindowAddDevice extends PopupWindow {
    private static final int REQUEST_ADD = 667;

    public PopupWindowAddDevice(final Fragment page) {
        super(LayoutInflater.from(page.getActivity()).inflate(R.layout.popup_add_device, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().findViewById(R.id.tv_pop_add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Bundle bundle = new Bundle();
                // The same request code also travels in the bundle, so the opened page can tell
                // which request it answers.
                bundle.putInt("REQUEST_CODE", REQUEST_ADD);
                ActivityUtils.startActivity(page, AddDeviceFragment.class, bundle, REQUEST_ADD);
            }
        });
    }
}
