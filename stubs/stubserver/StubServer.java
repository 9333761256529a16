/*
 * A stand-in for the app's backend: a small working replacement for the REST server behind
 * cn.evmerix.data.http.api (the real one can't be had). Written from the app's Retrofit
 * interfaces, beans and callbacks; JDK HttpServer and Gson, all data in memory, seeded at start
 * with a small catalogue and no users. It answers under /api/ with {code, info, data} (code 0 is
 * success, -4 an unknown or expired token; lists as data {list, hasNext, ...}, pages from 0),
 * takes OAuth2 password / refresh_token grants at /api/oauth/token with the client's Basic
 * credentials, and keeps files POSTed to /oss/upload?key=KEY, served back at /oss/KEY (the app's
 * image storage). The seeded pictures are under /img/KIND/...: each answers with the plain
 * placeholder of its kind, img/KIND.png beside this file (one solid colour each).
 *
 * By hand: java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar \
 *     stubserver.StubServer 8080     (then the app's test address is http://127.0.0.1:8080/api/)
 * In tests: StubServer.start(0) on a free port; the accessors below read what no endpoint shows.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {
    /** The invite code that exists from the start (the platform's own), for the first users. */
    public static final String ROOT_INVITE_CODE = "888888";

    private final Store db = new Store();
    private final List<Area> areas = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private int nextStatus;
    private final Object held = new Object();
    private String holding;
    private volatile String noListPart;

    private StubServer() {
        areas.add(new UserArea(db));
        areas.add(new ShopArea(db));
        areas.add(new OrderArea(db));
        areas.add(new MoneyArea(db));
        areas.add(new ContentArea(db));
        areas.add(new BlogArea(db));
        areas.add(new DistArea(db));
        areas.add(new OssArea(db));
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        s.http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        }));
        s.http.start();
        s.db.base = "http://127.0.0.1:" + s.port() + "/";
        s.reset();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops everything and puts the seed back. */
    public synchronized void reset() {
        nextStatus = 0;
        release();
        noListPart = null;
        db.clear();
        for (Area a : areas) {
            a.seed();
        }
    }

    // ---- accessors for tests (what no endpoint shows) ----

    /** The last SMS code issued for the phone (no SMS is sent), or null. */
    public synchronized String lastCode(String phone) {
        List<JsonObject> codes = db.t("codes").where("receiveTarget", phone);
        return codes.isEmpty() ? null : Area.str(codes.get(codes.size() - 1), "_code");
    }

    /** The id of the user registered with this phone, or 0. */
    public synchronized int userId(String phone) {
        JsonObject u = db.t("users").first("mobile", phone);
        return u == null ? 0 : Area.num(u, "id");
    }

    /** Puts money on the user's balance, written as a recharge flow. */
    public synchronized void giveMoney(String phone, double amount) {
        MoneyArea.addMoney(db, userId(phone), amount, "Recharge", "后台充值", null);
    }

    /** Makes every issued access token expired. */
    public synchronized void expireTokens() {
        for (JsonObject t : db.tokens.values()) {
            t.addProperty("expires", 0L);
        }
    }

    /** Marks a paid order as shipped (what the shop's back office does). */
    public synchronized void shipOrder(String orderNo) {
        OrderArea.ship(db, orderNo);
    }

    /** Completes a third-party payment of a shop or recharge order (what the pay service's notice does). */
    public synchronized void completePayment(String orderNo) {
        if (!MoneyArea.completeRecharge(db, orderNo)) {
            OrderArea.markPaid(db, orderNo, "wxpay");
        }
    }

    /** Gives the user a distribution role (see DistArea's roles: 1 未认证 .. 4). */
    public synchronized void setRole(String phone, int roleId) {
        JsonObject u = db.t("users").first("mobile", phone);
        if (u != null) {
            u.addProperty("_roleId", roleId);
        }
    }

    /** A paid order of the user for the price (what paying for goods leaves): the inviter earns commission. */
    public synchronized void paidOrder(String phone, double price) {
        db.t("orders").add(Area.obj("orderNo", OrderArea.orderNo(), "userId", userId(phone), "price", price,
                "items", Area.arr(), "payStatus", 2, "shipStatus", 0, "refundStatus", 0, "commentStatus", 0,
                "finishStatus", 0, "closeStatus", 0, "cancelStatus", 0));
        DistArea.paid(db, userId(phone), price);
    }

    /** Puts count more goods under the menu (what the shop's back office does), priced and sold 1..count. */
    public synchronized void addGoods(int menuId, int count) {
        for (int i = 1; i <= count; i++) {
            db.t("goods").add(Area.obj("name", "商品" + i, "specification", "1件", "price", i, "buyCount", i,
                    "amount", 100, "menuId", menuId, "status", true, "images", Area.arr()));
        }
    }

    /** Takes the goods off the shop (what the back office does): carts and orders holding it show no goods. */
    public synchronized void removeGoods(int goodsId) {
        db.t("goods").remove(goodsId);
        for (JsonObject o : db.t("orders").all()) {
            for (JsonElement line : Area.list(o, "items")) {
                if (Area.num(line.getAsJsonObject(), "goodsId") == goodsId) {
                    line.getAsJsonObject().add("goods", null);
                }
            }
        }
    }

    /** A goods comment by the user, without images (what a commented order leaves). */
    public synchronized void addComment(String phone, int goodsId, String content) {
        db.t("comments").add(Area.obj("goodsId", goodsId, "userId", userId(phone), "content", content,
                "rate", 5, "status", false, "images", Area.arr()));
    }

    /** An unread system message to the user (what the back office sends). */
    public synchronized void sendMessage(String phone, String title) {
        BlogArea.message(db, "System", "Order", 0, 0, userId(phone), title, title, null);
    }

    /** A sign-in of the user at the time (what signing in that day left). */
    public synchronized void signInAt(String phone, long millis) {
        db.t("signins").add(Area.obj("userId", userId(phone), "createTime", millis));
    }

    /** Keeps back the answers to the requests whose line (method, path and query) contains the text, until release(). */
    public void hold(String text) {
        synchronized (held) {
            holding = text;
        }
    }

    /** Sends the answers that hold() kept back. */
    public void release() {
        synchronized (held) {
            holding = null;
            held.notifyAll();
        }
    }

    /** Sets a status field of the order (what the back office does), e.g. shipStatus 2 once delivered. */
    public synchronized void setOrderStatus(String orderNo, String field, int value) {
        db.t("orders").first("orderNo", orderNo).addProperty(field, value);
    }

    /** A field of the order as text (e.g. the cancelReason the app sent), or null. */
    public synchronized String orderField(String orderNo, String field) {
        return Area.str(db.t("orders").first("orderNo", orderNo), field);
    }

    /** Answers the next API call with this status and no body (what a gateway in front of the backend does when it is down). */
    public synchronized void answerNext(int status) {
        nextStatus = status;
    }

    /** The bytes uploaded under the object key, or null. */
    public synchronized byte[] ossFile(String key) {
        return db.files.get(key);
    }

    /** Deletes the table's rows whose field has the value (what the back office does), e.g. an agreement by key. */
    public synchronized void deleteRows(String table, String field, Object value) {
        for (JsonObject row : db.t(table).where(field, value)) {
            db.t(table).remove(Area.num(row, "id"));
        }
    }

    /** Until reset, the list answers to the calls whose address holds part carry no list. */
    public void noList(String part) {
        noListPart = part;
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/oss/")) {
            serveFile(ex, path.substring(5));
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
            serveImage(ex, path.substring(5));
            return;
        }
        synchronized (this) {
            if (nextStatus != 0) {
                ex.sendResponseHeaders(nextStatus, -1);
                ex.close();
                nextStatus = 0;
                return;
            }
        }
        int status = 200;
        JsonElement out;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        synchronized (held) {
            while (holding != null && line.contains(holding)) {
                try {
                    held.wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        try {
            Req r = new Req(ex);
            synchronized (this) {
                out = dispatch(r);
                // the answer may hold stored rows: send a copy without the server's own fields
                out = out == null ? null : Area.clean(out);
                if (out != null && noListPart != null && line.contains(noListPart)
                        && out.getAsJsonObject().get("data").isJsonObject()) {
                    out.getAsJsonObject().getAsJsonObject("data").remove("list");
                }
            }
            if (out == null) {
                status = 404;
                out = error(404, "接口不存在: " + line);
            }
        } catch (ApiError e) {
            status = e.http;
            if (e.oauthError != null) {
                out = Area.obj("error", e.oauthError, "error_description", e.getMessage());
            } else {
                out = error(e.code, e.getMessage());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error(500, "服务器错误: " + e);
        }
        byte[] bytes = gson.toJson(out).getBytes("UTF-8");
        if (db.log) {
            System.out.println(status + " " + line);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /** An uploaded file, as the storage serves it. */
    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = db.files.get(key);
        }
        send(ex, "/oss/" + key, bytes);
    }

    /** A seeded picture (img/KIND/...): the plain placeholder of its kind, stubserver/img/KIND.png. */
    private void serveImage(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        InputStream in = path.indexOf('/') > 0 ? StubServer.class.getResourceAsStream(
                "img/" + path.substring(0, path.indexOf('/')) + ".png") : null;
        if (in != null) {
            bytes = Req.readAll(in);
            in.close();
        }
        send(ex, "/img/" + path, bytes);
    }

    private void send(HttpExchange ex, String path, byte[] bytes) throws IOException {
        if (db.log) {
            System.out.println((bytes == null ? 404 : 200) + " GET " + path);
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String lowerPath = path.toLowerCase();
        ex.getResponseHeaders().set("Content-Type", lowerPath.endsWith(".png") ? "image/png"
                : lowerPath.endsWith(".gif") ? "image/gif" : lowerPath.endsWith(".webp") ? "image/webp" : "image/jpeg");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private JsonElement dispatch(Req r) {
        String auth = r.authorization;
        if (auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7)) {
            JsonObject t = db.tokens.get(auth.substring(7).trim());
            if (t == null || Area.dbl(t, "expires") < System.currentTimeMillis()) {
                throw new ApiError(401, -4, "登录已过期，请重新登录");
            }
            r.user = db.t("users").get(Area.num(t, "userId"));
            if (r.user == null) {
                throw new ApiError(401, -4, "登录已过期，请重新登录");
            }
        }
        for (Area a : areas) {
            JsonElement out = a.handle(r);
            if (out != null) {
                return out;
            }
        }
        return null;
    }

    private static JsonObject error(int code, String info) {
        return Area.obj("code", code, "info", info, "data", null);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.db.log = true;
        System.out.println("stub server: http://127.0.0.1:" + s.port() + "/api/  (invite code "
                + ROOT_INVITE_CODE + ")");
    }
}
