/*
 * Part of the stand-in for the app's backend (see StubServer): one parsed HTTP request.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Req {
    final String method;
    /** path below /api/ split on '/', without empty parts: "shop:goods/3" gives [shop:goods, 3] */
    final String[] seg;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    final byte[] raw;
    final String authorization;
    /** the user of a valid bearer token, or null */
    JsonObject user;
    private JsonElement json;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/api/")) {
            path = path.substring(5);
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) {
            if (!p.isEmpty()) {
                parts.add(decode(p));
            }
        }
        seg = parts.toArray(new String[0]);
        parse(ex.getRequestURI().getRawQuery(), query);
        raw = readAll(ex.getRequestBody());
        authorization = ex.getRequestHeaders().getFirst("Authorization");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, List<String>> f = new LinkedHashMap<>();
            parse(new String(raw, "UTF-8"), f);
            for (Map.Entry<String, List<String>> e : f.entrySet()) {
                form.put(e.getKey(), e.getValue().get(0));
            }
        }
    }

    /** Matches the method and the path pattern, where "*" stands for any one segment. */
    boolean is(String m, String pattern) {
        if (!method.equals(m)) {
            return false;
        }
        String[] p = pattern.split("/");
        if (p.length != seg.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (!p[i].equals("*") && !p[i].equals(seg[i])) {
                return false;
            }
        }
        return true;
    }

    int segInt(int i) {
        try {
            return Integer.parseInt(seg[i]);
        } catch (NumberFormatException e) {
            throw new ApiError(404, 404, "不存在");
        }
    }

    boolean has(String key) {
        String v = q(key);
        return v != null && !v.isEmpty();
    }

    String q(String key) {
        List<String> v = query.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<String> qs(String key) {
        List<String> v = query.get(key);
        return v == null ? new ArrayList<String>() : v;
    }

    int qInt(String key, int def) {
        try {
            return has(key) ? Integer.parseInt(q(key)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON body as an object (empty object when there is none). */
    JsonObject body() {
        if (json == null) {
            try {
                json = raw.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(raw, "UTF-8"));
            } catch (Exception e) {
                throw new ApiError(400, 400, "请求格式错误");
            }
        }
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The caller's user; answers code -4 when the call carries no valid token. */
    JsonObject me() {
        if (user == null) {
            throw new ApiError(401, -4, "请先登录");
        }
        return user;
    }

    int myId() {
        return me().get("id").getAsInt();
    }

    private static void parse(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> list = into.get(k);
            if (list == null) {
                list = new ArrayList<>();
                into.put(k, list);
            }
            list.add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
