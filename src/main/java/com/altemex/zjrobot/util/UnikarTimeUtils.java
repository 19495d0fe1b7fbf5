package com.altemex.zjrobot.util;

import java.util.Locale;

/**
 * Time texts for the screens.
 */
public class UnikarTimeUtils {
    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    public static String stringForTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
