package cn.evmerix.data.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Saves strings, and beans as JSON, in the data layer's SharedPreferences.
 */
public class SpHelper {

    private static final String SP_NAME = "data_sp";

    private static SharedPreferences getSp() {
        return DataInterface.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void saveData(String key, Object bean) {
        saveData(key, bean == null ? "" : new Gson().toJson(bean));
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    /**
     * Null when nothing (or an empty string) is saved under key.
     */
    public static <T> T getData(String key, Class<T> clazz) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }
}
