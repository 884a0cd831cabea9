/*
 * Wraps one shared Gson instance. Both methods turn any parse exception into a printed stack trace
 * and a null result, so callers must check for null.
 */
package com.bridatec.buyer.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson解析工具类，解析失败时返回null
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T jsonToObject(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** type为TypeToken<List<X>>的类型 */
    public static List jsonToList(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
