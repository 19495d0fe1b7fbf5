package com.altemex.zjrobot.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for the screens.
 */
public class UnikarTimeUtils {
    /** Now, as the interaction history pages by it: yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** A day, as the child's birthday is kept: yyyy-MM-dd. */
    public static String getTime(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static Date getDateByLong(long millis) {
        return new Date(millis);
    }

    /** The time of an interaction as the history shows it: MM-dd HH:mm. */
    public static String getInteractShowTime(Date date) {
        return format("MM-dd HH:mm", date);
    }

    /** The clock time of a message made at the given milliseconds: HH:mm. */
    public static String getShowTime(long millis) {
        return format("HH:mm", new Date(millis));
    }

    /** The day a message is about, as given (yyyy-MM-dd), shown as MM-dd. */
    public static String getShowData(String day) {
        return day != null && day.length() >= 10 ? day.substring(5, 10) : day;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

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
