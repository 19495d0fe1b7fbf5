package com.altemex.zjrobot.util;

import android.content.Context;

/**
 * The phone's screen.
 */
public class MobileUtils {
    /** The screen's width in pixels. */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
