/*
 * Part of the stand-in for the app's backend (see StubServer): menus, goods, goods comments
 * (read here, written by OrderArea), collects and carts.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ShopArea extends Area {

    ShopArea(Store db) {
        super(db);
    }

    @Override
    void seed() {
        String[] menus = {"生鲜水果", "休闲零食", "日用百货", "酒水饮料"};
        for (int i = 0; i < menus.length; i++) {
            db.t("menus").add(obj("name", menus[i], "parentId", 0, "image", "img/menu/" + (i + 1) + ".png",
                    "imageFull", db.base + "img/menu/" + (i + 1) + ".png"));
        }
        db.t("menus").add(obj("name", "进口水果", "parentId", 1, "image", "img/menu/5.png",
                "imageFull", db.base + "img/menu/5.png"));
        goods(1, "红富士苹果", "5斤装", 39.9, 120, 200, 40);
        goods(1, "赣南脐橙", "10斤装", 59.0, 86, 150, 60);
        goods(1, "海南香蕉", "3斤装", 19.8, 230, 300, 20);
        goods(1, "智利车厘子", "2斤装", 128.0, 45, 80, 130);
        goods(2, "坚果礼盒", "750g", 88.0, 310, 500, 90);
        goods(2, "手撕牛肉干", "250g", 45.5, 150, 260, 45);
        goods(3, "抽纸", "24包", 32.9, 410, 999, 30);
        goods(4, "矿泉水", "550ml*24瓶", 29.0, 520, 999, 30);
    }

    private void goods(int menuId, String name, String spec, double price, int buyCount, int stock, int points) {
        int n = db.t("goods").all().size() + 1;
        String img = db.base + "img/goods/" + n;
        db.t("goods").add(obj("name", name, "specification", spec, "price", price, "buyCount", buyCount,
                "amount", stock, "bonusPoints", points, "menuId", menuId, "status", true,
                "image", "img/goods/" + n + "_1.png", "imageFull", img + "_1.png",
                "images", arr(img + "_1.png", img + "_2.png", img + "_3.png"),
                "description", "<p>" + name + "，" + spec + "，产地直供。</p><p><img src=\"" + img + "_d.png\"/></p>"));
    }

    @Override
    JsonElement handle(Req r) {
        if (r.is("GET", "shop:menu")) {
            return page(db.t("menus").where("parentId", 0), r);
        }
        if (r.is("GET", "shop:menu/children/*")) {
            return page(db.t("menus").where("parentId", r.segInt(2)), r);
        }
        if (r.is("GET", "shop:goods")) {
            return page(goodsList(r), r);
        }
        if (r.is("GET", "shop:goods/*")) {
            return ok(db.t("goods").must(r.segInt(1)));
        }
        if (r.is("GET", "shop:comments/*")) {
            return page(comments(db.t("comments").where("goodsId", r.segInt(1))), r);
        }
        if (r.is("GET", "shop:comments")) {
            return page(comments(filter(db.t("comments").all(), r, "goodsId", "userId")), r);
        }
        if (r.is("GET", "shop:collects/goods")) {
            return ok(collect(r.myId(), r.qInt("goodsId", 0)));
        }
        if (r.is("GET", "shop:collects")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : reversed(db.t("collects").where("userId", userOf(r)))) {
                JsonObject row = c.deepCopy();
                if ("withGoods".equals(r.q("projection"))) {
                    row.add("goods", db.t("goods").get(num(c, "goodsId")));
                }
                out.add(row);
            }
            return page(out, r);
        }
        if (r.is("POST", "shop:collects")) {
            int goodsId = num(r.body(), "goodsId");
            db.t("goods").must(goodsId);
            JsonObject c = collect(r.myId(), goodsId);
            if (c == null) {
                c = db.t("collects").add(obj("userId", r.myId(), "goodsId", goodsId));
            }
            return ok(obj("msg", "收藏成功", "id", num(c, "id")));
        }
        if (r.is("DELETE", "shop:collects/*")) {
            JsonObject c = db.t("collects").must(r.segInt(1));
            if (num(c, "userId") != r.myId()) {
                throw fail("无权操作");
            }
            db.t("collects").remove(num(c, "id"));
            return ok(obj("msg", "取消收藏成功"));
        }
        if (r.is("GET", "shop:carts")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : reversed(db.t("carts").where("userId", userOf(r)))) {
                out.add(cart(c));
            }
            return page(out, r);
        }
        if (r.is("POST", "shop:carts")) {
            JsonObject b = r.body();
            JsonObject g = db.t("goods").must(num(b, "goodsId"));
            int amount = Math.max(1, num(b, "amount"));
            JsonObject c = null;
            for (JsonObject row : db.t("carts").where("userId", r.myId())) {
                if (num(row, "goodsId") == num(g, "id")) {
                    c = row;
                }
            }
            int total = amount + (c == null ? 0 : num(c, "amount"));
            if (total > num(g, "amount")) {
                throw fail("库存不足");
            }
            if (c == null) {
                db.t("carts").add(obj("userId", r.myId(), "goodsId", num(g, "id"), "amount", total, "checkStatus", false));
            } else {
                c.addProperty("amount", total);
                touch(c);
            }
            return ok(obj("msg", "加入购物车成功"));
        }
        if (r.is("PATCH", "shop:carts/*")) {
            JsonObject c = myCart(r, r.segInt(1));
            int amount = num(r.body(), "amount");
            if (amount < 1) {
                throw fail("商品数量不能少于一件");
            }
            if (amount > num(db.t("goods").get(num(c, "goodsId")), "amount")) {
                throw fail("库存不足");
            }
            c.addProperty("amount", amount);
            touch(c);
            return ok(cart(c));
        }
        if (r.is("DELETE", "shop:carts/*")) {
            db.t("carts").remove(num(myCart(r, r.segInt(1)), "id"));
            return ok(obj("msg", "删除成功"));
        }
        if (r.is("DELETE", "shop:carts")) {
            for (String id : r.qs("ids")) {
                JsonObject c = db.t("carts").get(Integer.parseInt(id));
                if (c != null && num(c, "userId") == r.myId()) {
                    db.t("carts").remove(num(c, "id"));
                }
            }
            return ok(obj("msg", "删除成功"));
        }
        return null;
    }

    private List<JsonObject> goodsList(Req r) {
        List<JsonObject> rows = filter(db.t("goods").all(), r, "status", "menuId");
        if (r.has("name")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : rows) {
                if (str(g, "name").contains(r.q("name"))) {
                    found.add(g);
                }
            }
            rows = found;
        }
        sort(rows, "price", r.q("priceSort"));
        sort(rows, "buyCount", r.q("buyCountSort"));
        return rows;
    }

    private static void sort(List<JsonObject> rows, final String field, String order) {
        if (!"asc".equals(order) && !"desc".equals(order)) {
            return;
        }
        final int sign = "asc".equals(order) ? 1 : -1;
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return sign * Double.compare(dbl(a, field), dbl(b, field));
            }
        });
    }

    /** Comments newest first, with their writer. */
    private List<JsonObject> comments(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : reversed(rows)) {
            JsonObject row = c.deepCopy();
            row.add("user", db.t("users").get(num(c, "userId")));
            out.add(row);
        }
        return out;
    }

    private JsonObject collect(int userId, int goodsId) {
        for (JsonObject c : db.t("collects").where("userId", userId)) {
            if (num(c, "goodsId") == goodsId) {
                return c;
            }
        }
        return null;
    }

    private JsonObject cart(JsonObject c) {
        JsonObject row = c.deepCopy();
        row.add("goods", db.t("goods").get(num(c, "goodsId")));
        return row;
    }

    private JsonObject myCart(Req r, int id) {
        JsonObject c = db.t("carts").must(id);
        if (num(c, "userId") != r.myId()) {
            throw fail("无权操作");
        }
        return c;
    }

    /** The user a list is for: the userId asked for, else the caller. */
    static int userOf(Req r) {
        int id = r.qInt("userId", 0);
        int me = r.myId();
        if (id != 0 && id != me) {
            throw fail("无权查看其他用户的数据");
        }
        return me;
    }
}
