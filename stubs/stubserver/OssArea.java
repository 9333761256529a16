/*
 * Part of the stand-in for the app's backend (see StubServer): the object storage the app
 * uploads images to. POST /oss/upload?key=KEY with the file as the body keeps it under KEY
 * (answer {code:0, data:{key, url}}); StubServer serves it back at GET /oss/KEY.
 */
package stubserver;

import com.google.gson.JsonElement;

class OssArea extends Area {

    OssArea(Store db) {
        super(db);
    }

    @Override
    JsonElement handle(Req r) {
        if (r.is("POST", "oss/upload")) {
            String key = r.q("key");
            if (key == null || key.isEmpty() || key.startsWith("/") || key.contains("..")) {
                throw fail("key不正确");
            }
            if (r.raw.length == 0) {
                throw fail("文件为空");
            }
            db.files.put(key, r.raw);
            return ok(obj("key", key, "url", db.base + "oss/" + key));
        }
        return null;
    }
}
