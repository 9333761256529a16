/*
 * Thin wrappers around one static Gson instance, which Gson allows to be reused across calls.
 */
package cn.evmerix.base.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * JSON 数组转成 ArrayList
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        // A Class alone loses the element type, so TypeToken builds ArrayList of clazz at runtime;
        // elements then come back as clazz instead of generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
