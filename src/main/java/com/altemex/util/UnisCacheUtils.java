package com.altemex.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's in-memory cache of results shared between screens (the user's info, robots' online
 * states, what plays); it lasts as long as the process.
 */
public class UnisCacheUtils {
    private static final ConcurrentHashMap<String, Object> CACHE = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        if (value == null) {
            CACHE.remove(key);
        } else {
            CACHE.put(key, value);
        }
    }

    public static Object getResult(String key) {
        return CACHE.get(key);
    }
}
