/*
 * Part of the stand-in for the app's backend (see StubServer): banners, news, topics,
 * activities and sign-ups, daily sign-in with its log, agreements by key and share data.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class ContentArea extends Area {
    static final int SIGN_IN_POINTS = 5;

    ContentArea(Store db) {
        super(db);
    }

    @Override
    void seed() {
        String img = db.base + "img/";
        db.t("banners").add(obj("imageFull", img + "banner/1.png", "position", "链接至商品详情页",
                "link", "goods/1"));
        db.t("banners").add(obj("imageFull", img + "banner/2.png", "position", "链接至商品详情页",
                "link", "goods/5"));
        db.t("banners").add(obj("imageFull", img + "banner/3.png", "position", "链接至网页",
                "link", "http://127.0.0.1/activity.html"));
        String[][] news = {{"新品上市：智利车厘子", "<p>智利车厘子本周上架，限量供应。</p>"},
                {"会员积分规则调整", "<p>购物即送积分，积分可抵现。</p>"},
                {"春节发货安排", "<p>春节期间订单将于节后统一发出。</p>"}};
        for (int i = 0; i < news.length; i++) {
            db.t("news").add(obj("title", news[i][0], "content", news[i][1],
                    "imageFull", img + "news/" + (i + 1) + ".png", "createTime", now() - (news.length - i) * 3600000L));
        }
        String[][] topics = {{"晒出你的年货", "年货清单大比拼"}, {"水果怎么挑", "挑水果的小窍门"},
                {"零食测评", "你心中的第一零食"}};
        for (int i = 0; i < topics.length; i++) {
            db.t("topics").add(obj("title", topics[i][0], "summary", topics[i][1],
                    "content", "<p>" + topics[i][1] + "，欢迎发帖分享。</p>", "imageFull", img + "topic/" + (i + 1) + ".png",
                    "postCount", 0, "hotFlag", i < 2, "status", true,
                    "medias", arr(obj("type", 0, "rank", 0, "title", topics[i][0], "uri", "img/topic/" + (i + 1) + ".png",
                            "uriFull", img + "topic/" + (i + 1) + ".png"))));
        }
        db.t("activities").add(obj("title", "新春品鉴会", "imageFull", img + "activity/1.png",
                "previewFull", img + "activity/1_s.png", "startTime", now() + 86400000L * 7,
                "endTime", now() + 86400000L * 7 + 3 * 3600000L, "location", "广州市天河区体育西路1号",
                "maxNum", 50, "participationNum", 0, "status", 1,
                "content", "<p>新春品鉴会，现场试吃年货，报名即送小礼品。</p>"));
        db.t("agreements").add(obj("key", "register_protocol", "title", "用户协议",
                "content", "<h3>用户协议</h3><p>欢迎注册本商城。注册即表示您同意遵守本协议。</p>"));
        db.t("agreements").add(obj("key", "about_us", "title", "平台介绍",
                "content", "<h3>平台介绍</h3><p>本商城提供生鲜、零食、日用品的线上选购与配送。</p>"));
        db.t("agreements").add(obj("key", "credits_note", "title", "积分说明",
                "content", "<h3>积分说明</h3><p>购物按商品赠送积分，每日签到得" + SIGN_IN_POINTS + "积分。</p>"));
        db.t("agreements").add(obj("key", "signin_rule", "title", "签到规则",
                "content", "<h3>签到规则</h3><p>每天可签到一次，每次得" + SIGN_IN_POINTS + "积分。</p>"));
    }

    @Override
    JsonElement handle(Req r) {
        if (r.is("GET", "ad:banners")) {
            return page(db.t("banners").all(), r);
        }
        if (r.is("GET", "news:news")) {
            return page(reversed(db.t("news").all()), r);
        }
        if (r.is("GET", "news:news/*")) {
            return ok(db.t("news").must(r.segInt(1)));
        }
        if (r.is("GET", "topic:topics")) {
            return page(filter(db.t("topics").all(), r, "hotFlag", "status"), r);
        }
        if (r.is("GET", "topic:topics/*")) {
            return ok(db.t("topics").must(r.segInt(1)));
        }
        if (r.is("GET", "activity:activitys")) {
            List<JsonObject> out = new ArrayList<>();
            int userId = r.has("userId") ? ShopArea.userOf(r) : 0;
            for (JsonObject a : reversed(filter(db.t("activities").all(), r, "status"))) {
                JsonObject row = a.deepCopy();
                row.addProperty("participate", joined(num(a, "id"), userId) != null);
                out.add(row);
            }
            return page(out, r);
        }
        if (r.is("POST", "activity:participation")) {
            JsonObject b = r.body();
            JsonObject a = db.t("activities").must(num(b, "activityId"));
            if (num(a, "status") != 1) {
                throw fail("活动已结束");
            }
            if (joined(num(a, "id"), r.myId()) != null) {
                throw fail("您已报名该活动");
            }
            if (num(a, "maxNum") > 0 && num(a, "participationNum") >= num(a, "maxNum")) {
                throw fail("报名人数已满");
            }
            String mobile = str(b, "mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号码");
            }
            JsonObject p = db.t("participations").add(obj("activityId", num(a, "id"), "userId", r.myId(),
                    "userName", str(b, "userName"), "mobile", mobile));
            a.addProperty("participationNum", num(a, "participationNum") + 1);
            return ok(p);
        }
        if (r.is("POST", "signin:logs")) {
            int me = r.myId();
            List<JsonObject> logs = db.t("signins").where("userId", me);
            if (!logs.isEmpty() && day(logs.get(logs.size() - 1)).equals(day(now()))) {
                throw fail("今天已经签到过了");
            }
            db.t("signins").add(obj("userId", me));
            MoneyArea.addCredits(db, me, SIGN_IN_POINTS, "签到奖励");
            return ok(obj("currentCount", streak(me), "credits", SIGN_IN_POINTS));
        }
        if (r.is("GET", "signin:logs")) {
            return page(reversed(db.t("signins").where("userId", ShopArea.userOf(r))), r);
        }
        if (r.is("GET", "signin:signin/byUserId")) {
            List<JsonObject> logs = db.t("signins").where("userId", ShopArea.userOf(r));
            if (logs.isEmpty()) {
                return ok(null);
            }
            return ok(obj("lastDay", day(logs.get(logs.size() - 1)), "currentCount", streak(r.myId())));
        }
        if (r.is("GET", "agreement:agreements")) {
            return page(db.t("agreements").where("key", r.q("key")), r);
        }
        if (r.is("GET", "share:share")) {
            JsonObject me = r.me();
            if (r.qInt("userId", r.myId()) != r.myId()) {
                throw fail("无权查看其他用户的数据");
            }
            return ok(obj("url", db.base + "share/register?inviteCode=" + str(me, "inviteCode")));
        }
        return null;
    }

    private JsonObject joined(int activityId, int userId) {
        for (JsonObject p : db.t("participations").where("activityId", activityId)) {
            if (num(p, "userId") == userId) {
                return p;
            }
        }
        return null;
    }

    /** Days signed in a row, up to the last sign-in. */
    private int streak(int userId) {
        List<JsonObject> logs = db.t("signins").where("userId", userId);
        int n = 0;
        Calendar c = Calendar.getInstance();
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (i < logs.size() - 1) {
                c.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                c.setTimeInMillis((long) dbl(logs.get(i), "createTime"));
            }
            if (!day(logs.get(i)).equals(day(c.getTimeInMillis()))) {
                break;
            }
            n++;
        }
        return n;
    }

    private static String day(JsonObject row) {
        return day((long) dbl(row, "createTime"));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
