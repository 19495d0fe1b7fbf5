package com.altemex.kar.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON for generic types, such as a {@code KarResponseInfo<List<Audio>>} read with a TypeToken.
 */
public class JsonTool {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
