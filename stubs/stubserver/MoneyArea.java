/*
 * Part of the stand-in for the app's backend (see StubServer): balances and money flows, points
 * (credits) and their flows, recharge configs and orders, pay channels and the third-party
 * payment requests (WeChat / Alipay order data; the money only arrives through
 * StubServer.completePayment, as no pay service can be reached).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

class MoneyArea extends Area {

    MoneyArea(Store db) {
        super(db);
    }

    @Override
    void seed() {
        for (double price : new double[]{50, 100, 200, 500, 1000}) {
            db.t("rechargeConfigs").add(obj("price", price, "status", true));
        }
        db.t("rechargeConfigs").add(obj("price", 5000.0, "status", false));
        db.t("payChanels").add(obj("code", "wxpay", "name", "微信支付", "status", true, "thirdParty", true));
        db.t("payChanels").add(obj("code", "alipay", "name", "支付宝", "status", true, "thirdParty", true));
        db.t("payChanels").add(obj("code", "balance", "name", "余额支付", "status", true, "thirdParty", false));
    }

    @Override
    JsonElement handle(Req r) {
        if (r.is("GET", "money:moneys")) {
            return page(db.t("moneys").where("userId", ShopArea.userOf(r)), r);
        }
        if (r.is("GET", "money:money-flows")) {
            return page(reversed(filter(db.t("moneyFlows").where("userId", ShopArea.userOf(r)), r, "type")), r);
        }
        if (r.is("GET", "credits:credits")) {
            return page(db.t("credits").where("userId", ShopArea.userOf(r)), r);
        }
        if (r.is("GET", "credits:credits-flows")) {
            return page(reversed(db.t("creditFlows").where("userId", ShopArea.userOf(r))), r);
        }
        if (r.is("GET", "recharge:configs")) {
            return page(filter(db.t("rechargeConfigs").all(), r, "status"), r);
        }
        if (r.is("POST", "recharge:orders")) {
            JsonObject c = db.t("rechargeConfigs").get(num(r.body(), "rechargeConfigId"));
            if (c == null || !bool(c, "status")) {
                throw fail("充值金额不可用");
            }
            String orderNo = OrderArea.orderNo();
            JsonObject o = db.t("rechargeOrders").add(obj("orderNo", orderNo, "userId", r.myId(),
                    "rechargeConfigId", num(c, "id"), "price", dbl(c, "price"), "payStatus", 0));
            return ok(obj("id", num(o, "id"), "baseOrder", obj("orderNo", orderNo, "price", dbl(c, "price"))));
        }
        if (r.is("GET", "pay:chanels")) {
            return page(filter(db.t("payChanels").all(), r, "thirdParty", "status"), r);
        }
        if (r.is("POST", "payOrder:pay/wx")) {
            JsonObject o = payOrder(r);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String time = String.valueOf(now() / 1000);
            String prepay = "wx" + nonce.substring(0, 20);
            // The sign is an MD5 of the concatenated prepay id, nonce, time and order number.
            // WeChat Pay checks a sign made over the sorted fields with the merchant key, so this
            // data, with its fixed appId and partnerId, cannot open a real payment.
            return ok(obj("appId", "YOUR_WECHAT_APP_ID", "partnerId", "1900000109", "prepayId", prepay,
                    "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", time,
                    "sign", md5(prepay + nonce + time + str(o, "orderNo")).toUpperCase()));
        }
        if (r.is("POST", "payOrder:pay/ali")) {
            JsonObject o = payOrder(r);
            String biz = "{\"out_trade_no\":\"" + str(o, "orderNo") + "\",\"total_amount\":\""
                    + String.format("%.2f", dbl(o, "price")) + "\",\"subject\":\"商城订单\"}";
            // The sign here is an MD5 of biz_content alone, and the string is not URL-encoded.
            // Alipay's app SDK expects an RSA or RSA2 signature over all the sorted parameters, so
            // this order string cannot start a real Alipay payment.
            return ok(obj("orderStr", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + biz + "&sign=" + md5(biz)));
        }
        return null;
    }

    /** The caller's unpaid shop or recharge order named in the body. */
    private JsonObject payOrder(Req r) {
        String orderNo = str(r.body(), "orderNo");
        JsonObject o = db.t("orders").first("orderNo", orderNo);
        if (o != null) {
            OrderArea.payable(o);
        } else {
            o = db.t("rechargeOrders").first("orderNo", orderNo);
            if (o != null && num(o, "payStatus") == 2) {
                throw fail("订单已支付");
            }
        }
        if (o == null || num(o, "userId") != r.myId()) {
            throw fail("订单不存在");
        }
        return o;
    }

    /** The user's balance and points rows, made when the user registers. */
    static void account(Store db, int userId) {
        db.t("moneys").add(obj("userId", userId, "available", 0.0));
        db.t("credits").add(obj("userId", userId, "available", 0.0));
    }

    static double balance(Store db, int userId) {
        return dbl(db.t("moneys").first("userId", userId), "available");
    }

    /** Changes the balance by amount (negative to spend) and writes the flow. */
    static void addMoney(Store db, int userId, double amount, String type, String remark, String orderNo) {
        JsonObject m = db.t("moneys").first("userId", userId);
        if (m == null) {
            throw fail("用户不存在");
        }
        m.addProperty("available", money(dbl(m, "available") + amount));
        touch(m);
        JsonObject flow = db.t("moneyFlows").add(obj("userId", userId, "type", type, "remark", remark,
                "orderNo", orderNo, "amount", String.format("%.2f", amount)));
        flow.addProperty("optNo", "F" + now() + num(flow, "id"));
    }

    static void addCredits(Store db, int userId, int points, String remark) {
        JsonObject c = db.t("credits").first("userId", userId);
        if (c == null) {
            return;
        }
        c.addProperty("available", dbl(c, "available") + points);
        touch(c);
        db.t("creditFlows").add(obj("userId", userId, "remark", remark, "amount", String.valueOf(points)));
    }

    /** Pays a recharge order (the pay service's notice); false when there is no such order. */
    static boolean completeRecharge(Store db, String orderNo) {
        JsonObject o = db.t("rechargeOrders").first("orderNo", orderNo);
        if (o == null) {
            return false;
        }
        if (num(o, "payStatus") != 2) {
            o.addProperty("payStatus", 2);
            touch(o);
            addMoney(db, num(o, "userId"), dbl(o, "price"), "Recharge", "充值", orderNo);
            DistArea.paid(db, num(o, "userId"), 0);
        }
        return true;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
