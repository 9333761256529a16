/*
 * Part of the stand-in for the app's backend (see StubServer): the distribution (推广) system.
 * Users join under an inviter's code; a user becomes 会员 on the first payment; an inviter earns
 * a commission on the payments of the users they invited, at the rate of the inviter's role; the
 * commission can be moved to the balance or to a friend, or withdrawn (less a service charge),
 * with a trade password set by SMS code. The accessToken of the dist-system calls is made from
 * a salt in the app, so those calls are authorised by the bearer token instead.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class DistArea extends Area {
    static final double SERVICE_CHARGE_RATE = 0.01;
    static final double MIN_MOVE = 100;

    DistArea(Store db) {
        super(db);
    }

    @Override
    void seed() {
        // id order matters: each role's next role is the following id
        db.t("roles").add(obj("name", "未认证", "rate", 0.0, "oneMoreNum", 0, "totalPrice", 0.0));
        db.t("roles").add(obj("name", "会员", "rate", 0.05, "oneMoreNum", 0, "totalPrice", 0.0));
        db.t("roles").add(obj("name", "一星代理", "rate", 0.08, "oneMoreNum", 3, "totalPrice", 1000.0));
        db.t("roles").add(obj("name", "二星代理", "rate", 0.10, "oneMoreNum", 10, "totalPrice", 5000.0));
    }

    static boolean inviteCodeExists(Store db, String code) {
        return StubServer.ROOT_INVITE_CODE.equals(code) || db.t("users").first("inviteCode", code) != null;
    }

    @Override
    JsonElement handle(Req r) {
        if (r.is("POST", "distribution:system/checkRecommendCode")) {
            if (!inviteCodeExists(db, str(r.body(), "code"))) {
                throw fail("邀请码不存在");
            }
            return ok(obj("code", str(r.body(), "code")));
        }
        if (r.is("GET", "distribution:system/rule_desc") || r.is("GET", "dist-system/v1/user/get-distribution-rule")) {
            StringBuilder html = new StringBuilder("<h3>推广规则</h3><p>通过您的邀请码注册的用户在商城消费，您按等级获得佣金：</p><ul>");
            for (JsonObject role : db.t("roles").all()) {
                if (num(role, "id") > 1) {
                    html.append("<li>").append(str(role, "name")).append("：佣金").append(Math.round(dbl(role, "rate") * 100))
                            .append("%，直推").append(num(role, "oneMoreNum")).append("人且团队消费满")
                            .append(Math.round(dbl(role, "totalPrice"))).append("元</li>");
                }
            }
            html.append("</ul><p>首次消费或充值即成为会员。佣金满").append(Math.round(MIN_MOVE))
                    .append("元可转出或提现，提现收取").append(Math.round(SERVICE_CHARGE_RATE * 100)).append("%服务费。</p>");
            if (r.seg[0].startsWith("dist-system")) {
                me(r);
                return ok(obj("title", "推广规则", "content", html.toString()));
            }
            return ok(obj("ruleDesc", html.toString()));
        }
        if (r.is("GET", "distribution:system/team/*")) {
            JsonObject u = me(r, r.segInt(2));
            return ok(obj("recommendCode", str(u, "inviteCode"), "memberCount", team(u).size(),
                    "performance", turnover(u), "withdrawMoney", dbl(u, "_commission"),
                    "totalBonus", totalBonus(u), "starLevel", str(role(u), "name")));
        }
        if (r.is("GET", "distribution:system/bonus/*")) {
            JsonObject u = me(r, r.segInt(2));
            List<JsonObject> detail = new ArrayList<>();
            for (JsonObject b : reversed(db.t("bonuses").where("userId", num(u, "id")))) {
                detail.add(obj("bonus", dbl(b, "distributePrice"), "time", dbl(b, "createTime"), "remark", str(b, "type")));
            }
            return ok(obj("totalBonus", totalBonus(u), "detail", arr(detail)));
        }
        if (r.is("GET", "distribution:system/withdrawRecord/*")) {
            JsonObject u = me(r, r.segInt(2));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : reversed(db.t("withdraws").where("userId", num(u, "id")))) {
                out.add(obj("money", dbl(w, "applyPrice"), "create_time", str(w, "createdAt"), "remark", str(w, "status")));
            }
            return ok(pageData(out, r.qInt("page", 0), r.qInt("rows", 20)));
        }
        if (r.is("POST", "distribution:withdraws")) {
            JsonObject b = r.body();
            JsonObject w = withdraw(r.me(), dbl(b, "amount"), "支付宝", str(b, "accountName"), str(b, "accountNo"));
            return ok(obj("orderId", str(w, "orderId")));
        }
        if (r.is("POST", "distribution:system/withdraw")) {
            JsonObject w = db.t("withdraws").first("orderId", str(r.body(), "orderId"));
            if (w == null || num(w, "userId") != r.myId()) {
                throw fail("提现申请不存在");
            }
            w.addProperty("_confirmed", bool(r.body(), "result"));
            return ok(obj("orderId", str(w, "orderId")));
        }
        if (r.is("POST", "distribution:binds")) {
            JsonObject u = r.me();
            String code = str(r.body(), "parentCode");
            if (!inviteCodeExists(db, code) || code.equals(str(u, "inviteCode"))) {
                throw fail("邀请码不存在");
            }
            if (str(u, "_parentCode") != null && !str(u, "_parentCode").isEmpty()) {
                throw fail("已绑定邀请人");
            }
            u.addProperty("_parentCode", code);
            return ok(obj("id", num(u, "id"), "userId", num(u, "id"), "parentCode", code, "createTime", date(now())));
        }
        if (r.is("GET", "dist-system/v1/user/get-user-data")) {
            JsonObject u = me(r);
            return ok(obj("id", String.valueOf(num(u, "id")), "teamNum", String.valueOf(team(u).size()),
                    "roleId", str(role(u), "name"), "serviceChargeRate", SERVICE_CHARGE_RATE,
                    "totalPrice", turnover(u), "waitApplyPrice", dbl(u, "_commission"),
                    "passwordHash", str(u, "_payPassword")));
        }
        if (r.is("POST", "dist-system/v1/user/update-password") || r.is("POST", "dist-system-proxy/v1/user/update-password")) {
            JsonObject b = r.body();
            JsonObject u = me(r, num(b, "id"));
            String password = str(b, "password");
            if (password == null || !password.matches("\\d{6}")) {
                throw fail("请输入6位的密码");
            }
            if (!password.equals(str(b, "rePassword"))) {
                throw fail("密码不一致，请重新输入");
            }
            JsonObject code = sub(b, "bean");
            if (!str(u, "mobile").equals(str(code, "receiveTarget"))) {
                throw fail("验证码错误");
            }
            UserArea.useCode(db, code);
            u.addProperty("_payPassword", MoneyArea.md5("pay:" + password));
            return ok("密码设置成功");
        }
        if (r.is("POST", "dist-system/v1/balance/add-user-transfer-commission")
                || r.is("POST", "dist-system-proxy/v1/balance/add-user-transfer-commission")) {
            JsonObject b = r.body();
            JsonObject u = me(r, num(b, "id"));
            double amount = dbl(b, "transferMoney");
            checkMove(u, str(b, "password"), amount);
            String to;
            if ("2".equals(str(b, "transferType"))) {
                JsonObject friend = db.t("users").first("mobile", str(b, "friendMobile"));
                if (friend == null) {
                    throw fail("好友不存在");
                }
                if (friend == u) {
                    throw fail("不能转给自己");
                }
                MoneyArea.addMoney(db, num(friend, "id"), amount, "Commission", "好友转入佣金", null);
                to = "转给好友";
            } else {
                MoneyArea.addMoney(db, num(u, "id"), amount, "Commission", "佣金转入余额", null);
                to = "转到余额";
            }
            u.addProperty("_commission", money(dbl(u, "_commission") - amount));
            db.t("transfers").add(obj("userId", num(u, "id"), "transferType", to,
                    "friendMobile", "2".equals(str(b, "transferType")) ? str(b, "friendMobile") : null,
                    "transferMoney", amount, "createdAt", date(now())));
            return ok("转出成功");
        }
        if (r.is("GET", "dist-system/v1/user/get-team-user")) {
            JsonObject u = me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : team(u)) {
                out.add(obj("nickName", str(m, "nickName"), "mobile", str(m, "mobile"),
                        "createdAt", date((long) dbl(m, "createTime"))));
            }
            return ok(records(out, r));
        }
        if (r.is("GET", "dist-system/v1/user/get-user-distribution")) {
            JsonObject u = me(r);
            JsonObject data = records(reversed(db.t("bonuses").where("userId", num(u, "id"))), r);
            data.addProperty("totalPrice", totalBonus(u));
            return ok(data);
        }
        if (r.is("POST", "dist-system/v1/balance")) {
            JsonObject b = r.body();
            JsonObject u = me(r, num(b, "id"));
            if (str(b, "name") == null || str(b, "name").isEmpty() || str(b, "account") == null || str(b, "account").isEmpty()) {
                throw fail("请输入完整申请资料");
            }
            checkMove(u, str(b, "password"), dbl(b, "applyPrice"));
            JsonObject w = withdraw(u, dbl(b, "applyPrice"), "2".equals(str(b, "type")) ? "支付宝" : "银行卡",
                    str(b, "name"), str(b, "account"));
            w.addProperty("_bankBranch", str(b, "bankBranch"));
            return ok("提现申请已提交");
        }
        if (r.is("GET", "dist-system/v1/balance/get-user-transfer-commission")) {
            return ok(records(reversed(db.t("transfers").where("userId", num(me(r), "id"))), r));
        }
        if (r.is("GET", "dist-system/v1/balance/get-user-withdraw")) {
            return ok(records(reversed(db.t("withdraws").where("userId", num(me(r), "id"))), r));
        }
        if (r.is("GET", "dist-system/v1/user/get-user-role")) {
            JsonObject u = me(r);
            JsonObject role = role(u);
            JsonObject next = db.t("roles").get(num(role, "id") + 1);
            return ok(obj("id", String.valueOf(num(u, "id")), "role", str(role, "name"),
                    "nextRole", str(next, "name"), "oneMoreNum", String.valueOf(team(u).size()),
                    "totalPrice", String.format("%.2f", turnover(u)),
                    "nextOneMoreNum", next == null ? null : String.valueOf(num(next, "oneMoreNum")),
                    "nextTotalPrice", next == null ? null : String.format("%.2f", dbl(next, "totalPrice")),
                    "nextRoleId", next == null ? 0 : num(next, "id"), "isSatisfy", canRise(u) ? 1 : 0));
        }
        if (r.is("POST", "dist-system/v1/user/update-user-role")) {
            JsonObject b = r.body();
            JsonObject u = me(r, num(b, "id"));
            if (num(b, "roleId") != num(role(u), "id") + 1 || !canRise(u)) {
                throw fail("未满足晋升条件");
            }
            u.addProperty("_roleId", num(b, "roleId"));
            return ok("等级晋升成功");
        }
        return null;
    }

    /** The caller, who must be the user named by the id parameter when there is one. */
    private JsonObject me(Req r) {
        return me(r, r.qInt("id", r.myId()));
    }

    private JsonObject me(Req r, int id) {
        if (id != r.myId()) {
            throw fail("无权操作其他用户的数据");
        }
        return r.me();
    }

    private JsonObject role(JsonObject u) {
        JsonObject role = db.t("roles").get(Math.max(1, num(u, "_roleId")));
        return role == null ? db.t("roles").get(1) : role;
    }

    /** The users who joined with this user's invite code. */
    private List<JsonObject> team(JsonObject u) {
        return db.t("users").where("_parentCode", str(u, "inviteCode"));
    }

    /** What the team has paid for orders. */
    private double turnover(JsonObject u) {
        double sum = 0;
        for (JsonObject m : team(u)) {
            for (JsonObject o : db.t("orders").where("userId", num(m, "id"))) {
                if (num(o, "payStatus") == 2) {
                    sum += dbl(o, "price");
                }
            }
        }
        return money(sum);
    }

    private double totalBonus(JsonObject u) {
        double sum = 0;
        for (JsonObject b : db.t("bonuses").where("userId", num(u, "id"))) {
            sum += dbl(b, "distributePrice");
        }
        return money(sum);
    }

    /** A member (role 2 or more) meets the next role's conditions. */
    private boolean canRise(JsonObject u) {
        JsonObject role = role(u);
        JsonObject next = db.t("roles").get(num(role, "id") + 1);
        return num(role, "id") >= 2 && next != null && team(u).size() >= num(next, "oneMoreNum")
                && turnover(u) >= dbl(next, "totalPrice");
    }

    private void checkMove(JsonObject u, String password, double amount) {
        if (str(u, "_payPassword") == null) {
            throw fail("请先设置交易密码");
        }
        if (!MoneyArea.md5("pay:" + password).equals(str(u, "_payPassword"))) {
            throw fail("交易密码错误");
        }
        if (amount < MIN_MOVE) {
            throw fail("单笔提现最低金额为" + Math.round(MIN_MOVE) + "元");
        }
        if (amount > dbl(u, "_commission")) {
            throw fail("输入金额超出可提现金额");
        }
    }

    private JsonObject withdraw(JsonObject u, double amount, String way, String name, String account) {
        if (amount <= 0 || amount > dbl(u, "_commission")) {
            throw fail("输入金额超出可提现金额");
        }
        u.addProperty("_commission", money(dbl(u, "_commission") - amount));
        return db.t("withdraws").add(obj("userId", num(u, "id"), "orderId", OrderArea.orderNo(),
                "status", "审核中", "createdAt", date(now()), "applyPrice", amount,
                "serviceCharge", money(amount * SERVICE_CHARGE_RATE), "_way", way, "_name", name, "_account", account));
    }

    /** {totalCount, record}: a page of rows, pages counted from 1 with pageSize. */
    private static JsonObject records(List<JsonObject> rows, Req r) {
        JsonObject page = pageData(rows, Math.max(1, r.qInt("page", 1)) - 1, r.qInt("pageSize", 20));
        return obj("totalCount", rows.size(), "record", page.get("list"));
    }

    /** A payment by the user: the first one makes a member, and the inviter earns commission. */
    static void paid(Store db, int userId, double amount) {
        JsonObject u = db.t("users").get(userId);
        if (u == null) {
            return;
        }
        if (num(u, "_roleId") <= 1) {
            u.addProperty("_roleId", 2);
        }
        JsonObject parent = db.t("users").first("inviteCode", str(u, "_parentCode"));
        JsonObject role = parent == null ? null : db.t("roles").get(num(parent, "_roleId"));
        if (amount <= 0 || role == null || dbl(role, "rate") <= 0) {
            return;
        }
        double bonus = money(amount * dbl(role, "rate"));
        parent.addProperty("_commission", money(dbl(parent, "_commission") + bonus));
        db.t("bonuses").add(obj("userId", num(parent, "id"), "type", "推广佣金", "createdAt", date(now()),
                "distributePrice", bonus, "donateName", str(u, "nickName") != null ? str(u, "nickName") : str(u, "mobile")));
    }
}
