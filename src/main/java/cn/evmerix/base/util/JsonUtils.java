/*
 * Wraps org.json parsing, so invalid or non-object input returns null after the stack trace is
 * logged, and callers must check for null.
 */
package cn.evmerix.base.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 不是 JSON 对象时返回 null
     */
    public static JSONObject string2JSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
