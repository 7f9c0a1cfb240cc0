/*
 * Wraps one shared Gson instance for turning objects into JSON text and JSON text into instances
 * of a given class.
 */
package com.norvevik.lawyeru.util;

import com.google.gson.Gson;

/**
 * Gson 序列化/反序列化
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
