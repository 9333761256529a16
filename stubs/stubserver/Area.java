/*
 * Part of the stand-in for the app's backend (see StubServer): the base of each group of
 * endpoints, with the shared answer, paging and filter helpers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

abstract class Area {
    final Store db;

    Area(Store db) {
        this.db = db;
    }

    /** The answer for the request, or null when this area does not serve its path. */
    abstract JsonElement handle(Req r);

    /** Puts the area's starting data into the (empty) store. */
    void seed() {
    }

    // ---- answers ----

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("info", "成功");
        o.add("data", json(data));
        return o;
    }

    /** One page of rows: page counts from 0, size defaults to 20. */
    static JsonObject page(List<JsonObject> rows, Req r) {
        return ok(pageData(rows, r.qInt("page", 0), r.qInt("size", 20)));
    }

    static JsonObject pageData(List<JsonObject> rows, int page, int size) {
        if (size <= 0) {
            size = 20;
        }
        if (page < 0) {
            page = 0;
        }
        JsonArray list = new JsonArray();
        long from = (long) page * size;
        for (long i = from; i < rows.size() && i < from + size; i++) {
            list.add(rows.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasNext", from + size < rows.size());
        data.addProperty("page", page);
        data.addProperty("size", size);
        data.addProperty("total", rows.size());
        return data;
    }

    /** A business rule refused the call: code 1 with the reason as info. */
    static ApiError fail(String info) {
        return new ApiError(200, 1, info);
    }

    // ---- JSON ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject item : items) {
            a.add(item);
        }
        return a;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A copy without the server's own "_" fields, as it goes out. */
    static JsonElement clean(JsonElement e) {
        JsonElement c = e.deepCopy();
        strip(c);
        return c;
    }

    private static void strip(JsonElement e) {
        if (e.isJsonObject()) {
            List<String> drop = new ArrayList<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getKey().startsWith("_")) {
                    drop.add(f.getKey());
                } else {
                    strip(f.getValue());
                }
            }
            for (String k : drop) {
                e.getAsJsonObject().remove(k);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                strip(child);
            }
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && "true".equals(e.getAsString());
    }

    static JsonObject sub(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Whether the row's field, read as text, equals value ("2" matches 2 and 2.0). */
    static boolean eq(JsonObject row, String field, String value) {
        String s = str(row, field);
        if (s == null) {
            return value == null;
        }
        if (s.equals(value)) {
            return true;
        }
        try {
            return new BigDecimal(s).compareTo(new BigDecimal(value)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Keeps the rows that match every one of the given query parameters the request carries. */
    static List<JsonObject> filter(List<JsonObject> rows, Req r, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean keep = true;
            for (String key : keys) {
                if (r.has(key) && !eq(row, key, r.q(key))) {
                    keep = false;
                }
            }
            if (keep) {
                out.add(row);
            }
        }
        return out;
    }

    static List<JsonObject> reversed(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    static double money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static void touch(JsonObject row) {
        row.addProperty("updateTime", now());
    }

    /** Copies the non-null fields of the body onto the row (only the given keys). */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            JsonElement e = from.get(key);
            if (e != null && !e.isJsonNull()) {
                to.add(key, e.deepCopy());
            }
        }
    }
}
