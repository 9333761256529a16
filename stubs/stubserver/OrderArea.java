/*
 * Part of the stand-in for the app's backend (see StubServer): addresses (one default per user),
 * postage by province, orders and their states, balance payment and order comments.
 * Order states as the app reads them: payStatus 0/2, shipStatus 0/1/2, finishStatus 0/1,
 * closeStatus 0/1, commentStatus 0/1, refundStatus 0/1/2.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class OrderArea extends Area {
    static final double DEFAULT_POSTAGE = 10;
    private static final Random RANDOM = new Random();
    /** region names by id, read from the app's own region list (res/raw/fg_area.csv) */
    private final Map<Integer, String> areaNames = new HashMap<>();

    OrderArea(Store db) {
        super(db);
        File csv = new File(System.getProperty("stubserver.areas", "src/main/res/raw/fg_area.csv"));
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(csv), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split(",");
                if (f.length >= 3 && f[0].matches("\\d+")) {
                    areaNames.put(Integer.parseInt(f[0]), f[2]);
                }
            }
            in.close();
        } catch (Exception e) {
            // without the list the areas go out with their ids only
        }
    }

    @Override
    void seed() {
        // province id (as in fg_area.csv) -> postage; any other province pays DEFAULT_POSTAGE
        db.t("postages").add(obj("provinceId", 1, "price", 0.0));
        db.t("postages").add(obj("provinceId", 8, "price", 8.0));
        db.t("postages").add(obj("provinceId", 15, "price", 8.0));
        db.t("postages").add(obj("provinceId", 22, "price", 12.0));
    }

    @Override
    JsonElement handle(Req r) {
        if (r.is("GET", "addr:addr")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : filter(addresses(ShopArea.userOf(r)), r, "defaultAddr")) {
                out.add("withArea".equals(r.q("projection")) ? withArea(a) : a);
            }
            return page(out, r);
        }
        if (r.is("POST", "addr:addr")) {
            JsonObject a = obj("userId", r.myId());
            saveAddress(r.body(), a);
            db.t("addrs").add(a);
            defaultRule(r.myId(), bool(a, "defaultAddr") ? a : null);
            return ok(obj("msg", "新增地址成功", "id", num(a, "id")));
        }
        if (r.is("PATCH", "addr:addr/*")) {
            JsonObject a = myAddress(r, r.segInt(1));
            saveAddress(r.body(), a);
            touch(a);
            defaultRule(r.myId(), bool(a, "defaultAddr") ? a : null);
            return ok(obj("msg", "修改地址成功", "id", num(a, "id")));
        }
        if (r.is("DELETE", "addr:addr/*")) {
            db.t("addrs").remove(num(myAddress(r, r.segInt(1)), "id"));
            defaultRule(r.myId(), null);
            return ok(obj("msg", "删除地址成功"));
        }
        if (r.is("GET", "postage:postages")) {
            return ok(obj("provinceId", r.qInt("provinceId", 0), "price", postage(r.qInt("provinceId", 0))));
        }
        if (r.is("GET", "shop:orders")) {
            List<JsonObject> rows = filter(db.t("orders").where("userId", ShopArea.userOf(r)), r,
                    "payStatus", "shipStatus", "refundStatus", "commentStatus", "finishStatus", "closeStatus");
            return page(reversed(rows), r);
        }
        if (r.is("GET", "shop:orders/*")) {
            JsonObject o = db.t("orders").must(r.segInt(1));
            mine(r, o);
            return ok(o);
        }
        if (r.is("POST", "shop:orders")) {
            return ok(create(r));
        }
        if (r.is("PATCH", "shop:orders")) {
            JsonObject b = r.body();
            JsonObject o = myOrder(r, str(b, "orderNo"));
            if (b.has("refundStatus")) {
                if (num(o, "payStatus") != 2) {
                    throw fail("订单未支付");
                }
                o.addProperty("refundStatus", num(b, "refundStatus"));
            }
            touch(o);
            return ok(obj("orderNo", str(o, "orderNo")));
        }
        if (r.is("PATCH", "order:orders/cancelStatus")) {
            JsonObject b = r.body();
            JsonObject o = myOrder(r, str(b, "orderNo"));
            if (num(b, "cancelStatus") == 1) {
                if (num(o, "closeStatus") == 1) {
                    throw fail("订单已关闭");
                }
                if (num(o, "payStatus") == 2) {
                    throw fail("订单已支付，不能取消");
                }
                o.addProperty("closeStatus", 1);
                o.addProperty("cancelStatus", 1);
                o.addProperty("cancelReason", str(b, "reason"));
                for (JsonElement item : list(o, "items")) {
                    JsonObject g = db.t("goods").get(num(item.getAsJsonObject(), "goodsId"));
                    if (g != null) {
                        g.addProperty("amount", num(g, "amount") + num(item.getAsJsonObject(), "amount"));
                    }
                }
                touch(o);
            }
            return ok(obj("orderNo", str(o, "orderNo")));
        }
        if (r.is("PATCH", "order:orders/shipStatus")) {
            JsonObject b = r.body();
            JsonObject o = myOrder(r, str(b, "orderNo"));
            if (num(b, "shipStatus") == 2) {
                if (num(o, "shipStatus") != 1) {
                    throw fail("订单未发货");
                }
                o.addProperty("shipStatus", 2);
                o.addProperty("finishStatus", 1);
                touch(o);
            }
            return ok(obj("orderNo", str(o, "orderNo")));
        }
        if (r.is("DELETE", "shop:orders/*")) {
            JsonObject o = db.t("orders").must(r.segInt(1));
            mine(r, o);
            if (num(o, "closeStatus") != 1 && num(o, "finishStatus") != 1) {
                throw fail("该订单不能删除");
            }
            db.t("orders").remove(num(o, "id"));
            return ok(obj("orderNo", str(o, "orderNo")));
        }
        if (r.is("POST", "shop:comments")) {
            return ok(comment(r));
        }
        if (r.is("POST", "payOrder:pay/balance")) {
            JsonObject o = payable(myOrder(r, str(r.body(), "orderNo")));
            double price = dbl(o, "price");
            if (MoneyArea.balance(db, r.myId()) < price) {
                throw fail("余额不足");
            }
            MoneyArea.addMoney(db, r.myId(), -price, "Pay", "购买商品", str(o, "orderNo"));
            markPaid(db, str(o, "orderNo"), "balance");
            return ok(obj("orderNo", str(o, "orderNo")));
        }
        return null;
    }

    // ---- addresses ----

    private List<JsonObject> addresses(int userId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject a : db.t("addrs").where("userId", userId)) {
            (bool(a, "defaultAddr") ? out : rest).add(a);
        }
        out.addAll(rest);
        return out;
    }

    private void saveAddress(JsonObject b, JsonObject a) {
        copy(b, a, "userName", "mobile", "provinceId", "cityId", "districtId", "location", "defaultAddr");
        if (str(a, "userName") == null || str(a, "userName").isEmpty()) {
            throw fail("收货人不能为空");
        }
        if (str(a, "mobile") == null || str(a, "mobile").isEmpty()) {
            throw fail("手机号码不能为空");
        }
        if (num(a, "provinceId") == 0) {
            throw fail("省市区不能为空");
        }
        if (str(a, "location") == null || str(a, "location").isEmpty()) {
            throw fail("详细地址不能为空");
        }
    }

    /** One default address per user: the chosen one, else the one there is, else the first. */
    private void defaultRule(int userId, JsonObject chosen) {
        List<JsonObject> all = db.t("addrs").where("userId", userId);
        JsonObject keep = chosen;
        for (JsonObject a : all) {
            if (keep == null && bool(a, "defaultAddr")) {
                keep = a;
            }
        }
        if (keep == null && !all.isEmpty()) {
            keep = all.get(0);
        }
        for (JsonObject a : all) {
            a.addProperty("defaultAddr", a == keep);
        }
    }

    private JsonObject withArea(JsonObject a) {
        JsonObject out = a.deepCopy();
        out.add("province", area(num(a, "provinceId")));
        out.add("city", area(num(a, "cityId")));
        out.add("district", num(a, "districtId") == 0 ? null : area(num(a, "districtId")));
        return out;
    }

    private JsonObject area(int id) {
        return obj("id", id, "name", areaNames.get(id));
    }

    private JsonObject myAddress(Req r, int id) {
        JsonObject a = db.t("addrs").must(id);
        if (num(a, "userId") != r.myId()) {
            throw fail("无权操作");
        }
        return a;
    }

    private double postage(int provinceId) {
        JsonObject p = db.t("postages").first("provinceId", provinceId);
        return p == null ? DEFAULT_POSTAGE : dbl(p, "price");
    }

    // ---- orders ----

    private JsonObject create(Req r) {
        JsonObject b = r.body();
        JsonArray items = list(b, "items");
        if (items.size() == 0) {
            throw fail("请选择结算商品");
        }
        JsonObject addr = db.t("addrs").get(num(b, "receiveAddrId"));
        if (addr == null || num(addr, "userId") != r.myId()) {
            throw fail("请选择收货地址");
        }
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = db.t("goods").must(num(item, "goodsId"));
            int amount = num(item, "amount");
            if (amount < 1) {
                throw fail("商品数量不能少于一件");
            }
            if (!bool(g, "status") || num(g, "amount") < amount) {
                throw fail(str(g, "name") + "库存不足");
            }
            total += dbl(g, "price") * amount;
            lines.add(obj("goodsId", num(g, "id"), "goods", g.deepCopy(), "amount", amount,
                    "price", dbl(g, "price"), "comment", null, "level", 0, "img", arr()));
        }
        for (JsonElement e : lines) {
            JsonObject g = db.t("goods").get(num(e.getAsJsonObject(), "goodsId"));
            g.addProperty("amount", num(g, "amount") - num(e.getAsJsonObject(), "amount"));
        }
        double postage = postage(num(addr, "provinceId"));
        String orderNo = orderNo();
        JsonObject o = db.t("orders").add(obj("orderNo", orderNo, "userId", r.myId(),
                "price", money(total + postage), "postage", obj("price", postage), "payChannel", null,
                "userName", str(addr, "userName"), "mobile", str(addr, "mobile"),
                "userAddr", obj("provinceId", num(addr, "provinceId"), "cityId", num(addr, "cityId"),
                        "districtId", num(addr, "districtId"), "location", str(addr, "location")),
                "items", lines, "payStatus", 0, "shipStatus", 0, "refundStatus", 0, "commentStatus", 0,
                "finishStatus", 0, "closeStatus", 0, "cancelStatus", 0));
        return obj("id", num(o, "id"), "baseOrder", obj("orderNo", orderNo, "price", dbl(o, "price")));
    }

    static String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", RANDOM.nextInt(10000));
    }

    private JsonObject comment(Req r) {
        JsonObject b = r.body();
        JsonObject o = myOrder(r, str(b, "orderNo"));
        if (num(o, "finishStatus") != 1) {
            throw fail("订单未完成，不能评价");
        }
        if (num(o, "commentStatus") == 1) {
            throw fail("该订单已评价");
        }
        for (JsonElement e : list(b, "comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement item : list(o, "items")) {
                if (num(item.getAsJsonObject(), "goodsId") == num(c, "goodsId")) {
                    line = item.getAsJsonObject();
                }
            }
            if (line == null) {
                throw fail("订单中没有该商品");
            }
            JsonObject row = db.t("comments").add(obj("goodsId", num(c, "goodsId"), "userId", r.myId(),
                    "orderNo", str(o, "orderNo"), "content", str(c, "content"), "rate", num(c, "rate"),
                    "status", false));
            JsonArray images = new JsonArray();
            for (JsonElement key : list(c, "images")) {
                images.add(obj("id", images.size() + 1, "image", key.getAsString(),
                        "imageFull", db.base + "oss/" + key.getAsString(), "commentId", num(row, "id")));
            }
            row.add("images", images);
            line.addProperty("comment", str(c, "content"));
            line.addProperty("level", num(c, "rate"));
            line.add("img", list(c, "images").deepCopy());
        }
        o.addProperty("commentStatus", 1);
        touch(o);
        return o;
    }

    private JsonObject myOrder(Req r, String orderNo) {
        JsonObject o = db.t("orders").first("orderNo", orderNo);
        if (o == null) {
            throw fail("订单不存在");
        }
        mine(r, o);
        return o;
    }

    private static void mine(Req r, JsonObject o) {
        if (num(o, "userId") != r.myId()) {
            throw fail("无权操作该订单");
        }
    }

    static JsonObject payable(JsonObject o) {
        if (num(o, "closeStatus") == 1) {
            throw fail("订单已关闭");
        }
        if (num(o, "payStatus") == 2) {
            throw fail("订单已支付");
        }
        return o;
    }

    /** A payment came in: the order is paid, sales and points grow, the inviter earns commission. */
    static void markPaid(Store db, String orderNo, String channel) {
        JsonObject o = db.t("orders").first("orderNo", orderNo);
        if (o == null || num(o, "payStatus") == 2) {
            return;
        }
        o.addProperty("payStatus", 2);
        o.addProperty("payChannel", channel);
        touch(o);
        int points = 0;
        for (JsonElement e : list(o, "items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = db.t("goods").get(num(item, "goodsId"));
            if (g != null) {
                g.addProperty("buyCount", num(g, "buyCount") + num(item, "amount"));
                points += num(g, "bonusPoints") * num(item, "amount");
            }
        }
        int userId = num(o, "userId");
        if (points > 0) {
            MoneyArea.addCredits(db, userId, points, "购物赠送积分");
        }
        DistArea.paid(db, userId, dbl(o, "price"));
        BlogArea.message(db, "System", "Order", num(o, "id"), 0, userId, "订单支付成功",
                "您的订单" + orderNo + "已支付成功，我们会尽快为您发货", o);
    }

    static void ship(Store db, String orderNo) {
        JsonObject o = db.t("orders").first("orderNo", orderNo);
        if (o == null || num(o, "payStatus") != 2 || num(o, "shipStatus") != 0) {
            throw fail("订单不能发货");
        }
        o.addProperty("shipStatus", 1);
        touch(o);
        BlogArea.message(db, "System", "Order", num(o, "id"), 0, num(o, "userId"), "订单已发货",
                "您的订单" + orderNo + "已发货，请注意查收", o);
    }
}
