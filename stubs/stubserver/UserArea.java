/*
 * Part of the stand-in for the app's backend (see StubServer): OAuth tokens, users, SMS verify
 * codes (kept, never sent) and the app info.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

/**
 * Answers the user and login routes, returning null from handle when no route matches so that the
 * next area can try the request. Tokens are issued on a password or refresh_token grant that
 * carries the client's Basic credentials; each refresh token is removed when it is used, so it
 * works only once. A code issued by sendCode must come before a registration or a password reset;
 * useCode checks the code's phone, value and expiry, then marks it used. Registration also checks
 * the invite code, stores the password in the hidden _password field and opens the user's money
 * account.
 */
class UserArea extends Area {
    /** the app's client (cn.evmerix.data.Config) */
    static final String CLIENT_ID = "api";
    static final String CLIENT_SECRET = "secret";
    static final long TOKEN_SECONDS = 7200;
    static final long CODE_MILLIS = 10 * 60 * 1000;
    private final Random random = new Random();

    UserArea(Store db) {
        super(db);
    }

    @Override
    void seed() {
        db.t("abouts").add(obj("appName", "商城", "content", "<p>商城平台介绍</p>",
                "customerServiceTel", "400-00-000", "enterpriseName", "商城"));
    }

    @Override
    JsonElement handle(Req r) {
        if (r.is("POST", "oauth/token")) {
            return token(r);
        }
        if (r.is("GET", "user:users/mobile")) {
            return ok(db.t("users").first("mobile", r.q("mobile")));
        }
        if (r.is("POST", "communicate:verify-code")) {
            return sendCode(r.body());
        }
        if (r.is("POST", "user:users")) {
            return register(r.body());
        }
        if (r.is("PUT", "user:users/password")) {
            JsonObject b = r.body();
            JsonObject verifyCode = sub(b, "userVerifyCodeApi");
            JsonObject u = db.t("users").first("mobile", str(verifyCode, "receiveTarget"));
            if (u == null) {
                throw fail("用户不存在");
            }
            checkPassword(str(b, "password"));
            useCode(db, verifyCode);
            u.addProperty("_password", str(b, "password"));
            touch(u);
            return ok(u);
        }
        if (r.is("PATCH", "user:users/*/password")) {
            JsonObject u = mine(r, r.segInt(1));
            JsonObject b = r.body();
            if (!str(u, "_password").equals(str(b, "oldPassword"))) {
                throw fail("原密码错误");
            }
            checkPassword(str(b, "password"));
            u.addProperty("_password", str(b, "password"));
            touch(u);
            return ok(u);
        }
        if (r.is("PATCH", "user:users/*")) {
            JsonObject u = mine(r, r.segInt(1));
            JsonObject b = r.body();
            copy(b, u, "nickName", "email", "gender", "intro", "realName", "avatar");
            // the app sends the birthday as text and reads it back as a time in milliseconds
            try {
                u.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(str(b, "birthday")).getTime());
            } catch (Exception e) {
                // no (readable) birthday sent
            }
            if (b.has("avatar") && !b.get("avatar").isJsonNull()) {
                u.addProperty("avatarFull", db.base + "oss/" + str(u, "avatar"));
                u.addProperty("avatrar", str(u, "avatar"));
            }
            touch(u);
            return ok(u);
        }
        if (r.is("GET", "appInfo:abouts")) {
            return page(db.t("abouts").all(), r);
        }
        return null;
    }

    private JsonElement token(Req r) {
        String basic = "Basic " + Base64.getEncoder().encodeToString(
                (CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(r.authorization)) {
            throw new ApiError(401, "unauthorized", "Bad client credentials");
        }
        String grant = r.form.get("grant_type");
        JsonObject u;
        if ("password".equals(grant)) {
            u = db.t("users").first("userName", r.form.get("username"));
            if (u == null || !str(u, "_password").equals(r.form.get("password"))) {
                throw new ApiError(400, "invalid_grant", "Bad credentials");
            }
        } else if ("refresh_token".equals(grant)) {
            Integer id = db.refreshTokens.remove(r.form.get("refresh_token"));
            u = id == null ? null : db.t("users").get(id);
            if (u == null) {
                throw new ApiError(400, "invalid_grant", "Invalid refresh token");
            }
        } else {
            throw new ApiError(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        db.tokens.put(access, obj("userId", num(u, "id"), "expires", now() + TOKEN_SECONDS * 1000));
        db.refreshTokens.put(refresh, num(u, "id"));
        return obj("access_token", access, "token_type", "bearer", "refresh_token", refresh,
                "expires_in", TOKEN_SECONDS, "scope", "app");
    }

    private JsonElement sendCode(JsonObject b) {
        String phone = str(b, "receiveTarget");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        if (db.log) {
            System.out.println("SMS code for " + phone + ": " + code);
        }
        return ok(db.t("codes").add(obj("receiveTarget", phone, "type", num(b, "type"),
                "status", false, "_code", code, "_expires", now() + CODE_MILLIS)));
    }

    /** Checks a {id, receiveTarget, code} against the codes issued, and uses it up. */
    static void useCode(Store db, JsonObject verifyCode) {
        JsonObject issued = db.t("codes").get(num(verifyCode, "id"));
        if (issued == null || !eq(issued, "receiveTarget", str(verifyCode, "receiveTarget"))
                || !eq(issued, "_code", str(verifyCode, "code"))) {
            throw fail("验证码错误");
        }
        if (bool(issued, "status") || dbl(issued, "_expires") < now()) {
            throw fail("验证码已失效，请重新获取");
        }
        issued.addProperty("status", true);
    }

    static void checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw fail("密码格式或者长度不正确");
        }
    }

    private JsonElement register(JsonObject b) {
        JsonObject post = sub(b, "userApiPost");
        String mobile = str(post, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        if (db.t("users").first("mobile", mobile) != null) {
            throw fail("该手机已经被注册");
        }
        checkPassword(str(post, "password"));
        String parentCode = str(b, "parentCode");
        if (parentCode != null && !parentCode.isEmpty() && !DistArea.inviteCodeExists(db, parentCode)) {
            throw fail("邀请码不存在");
        }
        useCode(db, sub(b, "userVerifyCodeApi"));
        JsonObject u = db.t("users").add(obj("userName", mobile, "mobile", mobile, "nickName", null,
                "realName", null, "gender", 0, "email", null, "avatar", null, "avatarFull", null, "avatrar", "",
                "status", 1, "intro", null, "inviteCode", newInviteCode(),
                "roles", arr(obj("id", 2, "name", "USER", "remark", "用户", "system", true)),
                "_password", str(post, "password"), "_parentCode", parentCode, "_roleId", 1));
        MoneyArea.account(db, num(u, "id"));
        return ok(u);
    }

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            if (!DistArea.inviteCodeExists(db, sb.toString())) {
                return sb.toString();
            }
        }
    }

    /** The caller's own user row; another user's id is refused. */
    private JsonObject mine(Req r, int id) {
        if (r.myId() != id) {
            throw fail("无权修改其他用户");
        }
        return r.me();
    }

}
