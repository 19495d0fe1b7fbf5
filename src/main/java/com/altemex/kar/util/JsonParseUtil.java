package com.altemex.kar.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Turns beans into JSON and back; text that is not JSON of that bean gives null.
 */
public class JsonParseUtil {
    private static final Gson GSON = new Gson();

    public static String object2Json(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T json2Object(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
