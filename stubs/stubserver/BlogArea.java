/*
 * Part of the stand-in for the app's backend (see StubServer): community posts under topics,
 * their comments and replies, likes/collects, and the user messages (System: order news; Blog:
 * comments and replies) with counts and mark-read.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class BlogArea extends Area {

    BlogArea(Store db) {
        super(db);
    }

    @Override
    JsonElement handle(Req r) {
        if (r.is("GET", "blog:publishs")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : reversed(filter(db.t("publishs").all(), r,
                    "status", "belongsTargetId", "belongsTargetType", "userId"))) {
                out.add(publish(db, p, r.qInt("latestComments", 0)));
            }
            return page(out, r);
        }
        if (r.is("GET", "blog:publishs/*")) {
            return ok(publish(db, db.t("publishs").must(r.segInt(1)), 0));
        }
        if (r.is("POST", "blog:publishs")) {
            JsonObject b = r.body();
            if (str(b, "content") == null || str(b, "content").trim().isEmpty()) {
                throw fail("请输入发布内容");
            }
            JsonObject topic = null;
            if ("Topic".equals(str(b, "belongsTargetType"))) {
                topic = db.t("topics").must(num(b, "belongsTargetId"));
            }
            JsonObject p = obj("userId", r.myId(), "status", true);
            copy(b, p, "content", "belongsTargetType", "belongsTargetId", "status");
            p.add("medias", list(b, "medias").deepCopy());
            for (JsonElement m : list(p, "medias")) {
                String uri = str(m.getAsJsonObject(), "uri");
                if (uri != null && !uri.startsWith("http")) {
                    m.getAsJsonObject().addProperty("uriFull", db.base + "oss/" + uri);
                }
            }
            db.t("publishs").add(p);
            if (topic != null) {
                topic.addProperty("postCount", num(topic, "postCount") + 1);
            }
            return ok(obj("msg", "发布成功", "id", num(p, "id")));
        }
        if (r.is("DELETE", "blog:publishs/*")) {
            JsonObject p = db.t("publishs").must(r.segInt(1));
            if (num(p, "userId") != r.myId()) {
                throw fail("只能删除自己的帖子");
            }
            db.t("publishs").remove(num(p, "id"));
            for (JsonObject c : db.t("publishComments").where("rootId", num(p, "id"))) {
                db.t("publishComments").remove(num(c, "id"));
            }
            JsonObject topic = "Topic".equals(str(p, "belongsTargetType"))
                    ? db.t("topics").get(num(p, "belongsTargetId")) : null;
            if (topic != null) {
                topic.addProperty("postCount", Math.max(0, num(topic, "postCount") - 1));
            }
            return ok(null);
        }
        if (r.is("GET", "blog:publish-comments")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : reversed(filter(db.t("publishComments").all(), r,
                    "belongsTargetId", "belongsTargetType", "rootId", "status"))) {
                out.add(comment(db, c));
            }
            return page(out, r);
        }
        if (r.is("POST", "blog:publish-comments")) {
            JsonObject b = r.body();
            if (str(b, "content") == null || str(b, "content").trim().isEmpty()) {
                throw fail("请输入评论内容");
            }
            JsonObject p = db.t("publishs").get(num(b, "rootId"));
            if (p == null) {
                throw fail("帖子不存在");
            }
            int me = r.myId();
            JsonObject c = obj("userId", me, "status", true);
            copy(b, c, "content", "belongsTargetType", "belongsTargetId", "rootId", "toUserId", "toPublishId", "status");
            db.t("publishComments").add(c);
            JsonObject meta = publish(db, p, 0);
            int owner = num(p, "userId");
            if (owner != me) {
                message(db, "Blog", "Publish", num(p, "id"), me, owner, "评论了你的帖子", str(c, "content"), meta);
            }
            int to = num(c, "toUserId");
            if (to != 0 && to != me && to != owner) {
                message(db, "Blog", "Publish", num(p, "id"), me, to, "回复了你的评论", str(c, "content"), meta);
            }
            return ok(obj("msg", "发布成功", "id", num(c, "id")));
        }
        if (r.is("POST", "blog:publish-favors") || r.is("POST", "blog:publish-collects")) {
            JsonObject row = r.body().deepCopy();
            row.addProperty("userId", r.myId());
            db.t(r.seg[0]).add(row);
            return ok(obj("msg", "成功"));
        }
        if (r.is("GET", "msg:message")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : reversed(messages(r))) {
                JsonObject row = m.deepCopy();
                if ("withSender".equals(r.q("projection"))) {
                    row.add("senderUser", db.t("users").get(num(m, "senderUserId")));
                }
                out.add(row);
            }
            return page(out, r);
        }
        if (r.is("GET", "msg:message/count")) {
            return ok(obj("count", messages(r).size()));
        }
        if (r.is("PATCH", "msg:message/statusByType")) {
            JsonObject b = r.body();
            List<String> types = Arrays.asList(String.valueOf(str(b, "type")).split(","));
            for (JsonObject m : db.t("messages").where("receiverUserId", r.myId())) {
                if (types.contains(str(m, "type"))) {
                    m.addProperty("status", bool(b, "status"));
                    touch(m);
                }
            }
            return ok(null);
        }
        return null;
    }

    /** The caller's messages of the asked types (comma separated) and read status. */
    private List<JsonObject> messages(Req r) {
        int me = r.myId();
        if (r.has("receiverUserId") && r.qInt("receiverUserId", 0) != me) {
            throw fail("无权查看其他用户的消息");
        }
        List<String> types = r.has("type") ? Arrays.asList(r.q("type").split(",")) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : filter(db.t("messages").where("receiverUserId", me), r, "status")) {
            if (types == null || types.contains(str(m, "type"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** A post as the app reads it: with its writer, topic, comment count and latest comments. */
    static JsonObject publish(Store db, JsonObject p, int latest) {
        JsonObject out = p.deepCopy();
        out.add("user", db.t("users").get(num(p, "userId")));
        List<JsonObject> comments = db.t("publishComments").where("rootId", num(p, "id"));
        out.addProperty("commentCount", comments.size());
        List<JsonObject> last = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0 && last.size() < latest; i--) {
            last.add(comment(db, comments.get(i)));
        }
        out.add("latestComments", arr(last));
        if ("Topic".equals(str(p, "belongsTargetType"))) {
            out.add("topicBean", db.t("topics").get(num(p, "belongsTargetId")));
        }
        return out;
    }

    private static JsonObject comment(Store db, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.add("user", db.t("users").get(num(c, "userId")));
        out.add("toUser", num(c, "toUserId") == 0 ? null : db.t("users").get(num(c, "toUserId")));
        return out;
    }

    /** Leaves a message for a user; meta is the order (System) or post (Blog) it is about. */
    static void message(Store db, String type, String targetType, int targetId, int sender, int receiver,
                        String title, String text, JsonObject meta) {
        db.t("messages").add(obj("type", type, "targetType", targetType, "targetId", targetId,
                "senderUserId", sender, "receiverUserId", receiver, "title", title, "text", text,
                "meta", meta == null ? null : clean(meta).toString(), "status", false));
    }
}
