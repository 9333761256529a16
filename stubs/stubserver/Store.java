/*
 * Part of the stand-in for the app's backend (see StubServer): the data, held in memory as JSON
 * rows in tables keyed by id. Fields whose name starts with "_" are the server's own and are
 * never sent.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    private final Map<String, Table> tables = new HashMap<>();
    /** access token -> {userId, expires} */
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** refresh token -> user id */
    final Map<String, Integer> refreshTokens = new HashMap<>();
    /** the server's own address, "http://127.0.0.1:PORT/" */
    String base = "http://127.0.0.1/";
    /** started by hand: print requests and the SMS codes issued */
    boolean log;
    /** uploaded files by object key */
    final Map<String, byte[]> files = new HashMap<>();

    Table t(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table();
            tables.put(name, t);
        }
        return t;
    }

    void clear() {
        tables.clear();
        tokens.clear();
        refreshTokens.clear();
        files.clear();
    }

    static class Table {
        private int nextId = 1;
        private final Map<Integer, JsonObject> rows = new LinkedHashMap<>();

        JsonObject add(JsonObject row) {
            int id = nextId++;
            row.addProperty("id", id);
            if (!row.has("createTime")) {
                row.addProperty("createTime", System.currentTimeMillis());
            }
            if (!row.has("updateTime")) {
                row.addProperty("updateTime", row.get("createTime").getAsLong());
            }
            rows.put(id, row);
            return row;
        }

        JsonObject get(int id) {
            return rows.get(id);
        }

        /** The row, or a "not found" answer. */
        JsonObject must(int id) {
            JsonObject row = rows.get(id);
            if (row == null) {
                throw new ApiError(200, 404, "数据不存在");
            }
            return row;
        }

        JsonObject remove(int id) {
            return rows.remove(id);
        }

        List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        /** Rows whose field has the given value (compared as text). */
        List<JsonObject> where(String field, Object value) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows.values()) {
                if (Area.eq(row, field, String.valueOf(value))) {
                    out.add(row);
                }
            }
            return out;
        }

        JsonObject first(String field, Object value) {
            List<JsonObject> list = where(field, value);
            return list.isEmpty() ? null : list.get(0);
        }
    }
}
