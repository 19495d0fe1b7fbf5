package com.altemex.zjrobot.util;

import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * Usage events. The analytics service that counted them is not part of this build; the events go
 * to the log.
 */
public class YouMengUtils {
    public static void onEvent(String eventId) {
        Logger.d("event " + eventId);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        Logger.d("event " + eventId + " " + params);
    }
}
