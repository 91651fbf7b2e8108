/*
 * Stand-in for the shop's HTTP API (contract: ../shared/API.md), which can't be had here. Plain
 * JDK HTTP server with Gson. The shop data (categories, strategies, goods, actives, days of picks)
 * comes from shop-data.json beside it; users, praises and comments live in memory. Image URLs are
 * served as small solid placeholder PNGs. Start: java -cp ... shop.ShopServer PORT
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ShopServer {
    public static final String BASE_PATH = "/index.php/Home/";
    static final int DAYS_PER_PAGE = 2;
    static final int STRATEGIES_PER_PAGE = 3;
    static final int GOODS_PER_PAGE = 4;

    final HttpServer server;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final String baseUrl;
    final JsonObject shop;
    final List<JsonObject> users = new ArrayList<JsonObject>();
    /** "uid:ptype:item" for each praise. */
    final Set<String> praises = new HashSet<String>();
    final List<JsonObject> comments = new ArrayList<JsonObject>();

    public static void main(String[] args) throws IOException {
        ShopServer server = start(Integer.parseInt(args[0]));
        System.out.println("shop API stand-in at " + server.baseUrl);
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
        shop = gson.fromJson(new InputStreamReader(ShopServer.class.getResourceAsStream("/shop-data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        try {
            if (path.startsWith("img/")) {
                send(exchange, "image/png", png(path));
            } else if (path.startsWith("Choice/raidersDetail/") || path.startsWith("Choice/shareRaiders/")
                    || path.startsWith("Goods/goodsDetail/")) {
                send(exchange, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(exchange, "application/json; charset=utf-8", gson.toJson(api(path, form)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    Map<String, Object> api(String path, Map<String, String> form) {
        int uid = num(form.get(form.containsKey("uid") ? "uid" : "userid"));
        switch (path) {
            case "user/thirdLogin":
                return login(form);
            case "Choice/getList": {
                List<JsonElement> days = page(list("days"), num(form.get("page")), DAYS_PER_PAGE);
                if (days == null) {
                    return fail("没有更多了");
                }
                JsonArray choice = new JsonArray();
                for (JsonElement day : days) {
                    JsonObject c = copy(day);
                    c.add("show", strategies(c.remove("strategies").getAsJsonArray(), uid));
                    choice.add(c);
                }
                JsonArray actives = new JsonArray();
                if (num(form.get("page")) == 1) {
                    for (JsonElement a : list("actives")) {
                        JsonObject active = copy(a);
                        active.remove("strategies");
                        actives.add(absolute(active));
                    }
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("active", actives);
                data.put("choice", choice);
                return ok(data);
            }
            case "Choice/raiders": {
                List<JsonElement> page = page(filter("strategies", "cid", form.get("cid")), num(form.get("page")), STRATEGIES_PER_PAGE);
                return page == null ? fail("没有更多了") : ok(strategies(ids(page), uid));
            }
            case "Choice/getGoodsList": {
                List<JsonElement> page = page(filter("goods", "ctype", form.get("ctype")), num(form.get("page")), GOODS_PER_PAGE);
                if (page == null) {
                    return fail("没有更多了");
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("show", goods(page, uid));
                data.put("nextupdate", shop.get("nextupdate").getAsString());
                return ok(data);
            }
            case "Category/getCateGory":
                return ok(absolute(shop.get("categories")));
            case "User/getFavGoods": {
                boolean goods = "1".equals(form.get("ctype"));
                List<JsonElement> praised = new ArrayList<JsonElement>();
                for (JsonElement item : list(goods ? "goods" : "strategies")) {
                    if (praised(uid, goods ? 1 : 2, key(item, goods))) {
                        praised.add(item);
                    }
                }
                return ok(goods ? goods(praised, uid) : strategies(ids(praised), uid));
            }
            case "Goods/goodsSearch": {
                String keyword = form.get("keyword");
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("raider", strategies(ids(search("strategies", keyword)), uid));
                data.put("single", goods(search("goods", keyword), uid));
                return ok(data);
            }
            case "Choice/praiseInc": {
                if (user(uid) == null) {
                    return fail("请先登录");
                }
                String praise = uid + ":" + form.get("ptype") + ":" + form.get("praid");
                if (!praises.remove(praise)) {
                    praises.add(praise);
                }
                return ok(null);
            }
            case "Choice/showActive": {
                for (JsonElement a : list("actives")) {
                    if (a.getAsJsonObject().get("id").getAsString().equals(form.get("aid"))) {
                        return ok(Map.of("youmuya", strategies(a.getAsJsonObject().getAsJsonArray("strategies"), uid)));
                    }
                }
                return fail("活动不存在");
            }
            case "User/setuserinfo": {
                JsonObject user = user(uid);
                if (user == null) {
                    return fail("用户不存在");
                }
                user.addProperty("nickname", form.get("nickname"));
                user.addProperty("userimg", form.get("userimg"));
                return ok(null);
            }
            case "Comment/getComment": {
                JsonArray list = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i);
                    if (c.get("ctype").getAsString().equals(form.get("ctype"))
                            && c.get("pid").getAsString().equals(form.get("pid"))) {
                        list.add(c);
                    }
                }
                return ok(list);
            }
            case "Comment/addComment": {
                JsonObject user = user(uid);
                String content = form.get("content");
                if (user == null || content == null || content.isEmpty()) {
                    return fail(user == null ? "请先登录" : "评论内容不能为空");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", comments.size() + 1);
                c.addProperty("uid", uid);
                c.addProperty("nickname", user.get("nickname").getAsString());
                c.addProperty("userimg", user.get("userimg").getAsString());
                c.addProperty("content", content);
                c.addProperty("pid", num(form.get("pid")));
                c.addProperty("ctype", num(form.get("ctype")));
                c.addProperty("2".equals(form.get("ctype")) ? "shid" : "stid", num(form.get("pid")));
                c.addProperty("commentime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                comments.add(c);
                return ok(c);
            }
            default:
                return fail("no such path: " + path);
        }
    }

    Map<String, Object> login(Map<String, String> form) {
        String key = form.get("key");
        if (key == null || key.isEmpty()) {
            return fail("登录失败");
        }
        String keyField = "1".equals(form.get("source")) ? "qqkey" : "weixinkey";
        for (JsonObject user : users) {
            if (user.has(keyField) && user.get(keyField).getAsString().equals(key)) {
                return ok(user);
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        user.addProperty("nickname", form.get("nickname"));
        String img = form.get("userimg");
        user.addProperty("userimg", img == null || img.startsWith("http") ? img : baseUrl + img);
        user.addProperty("key", key);
        user.addProperty("islock", 0);
        user.addProperty(keyField, key);
        users.add(user);
        return ok(user);
    }

    String page(String path) {
        String[] parts = path.split("/");
        if (path.startsWith("Goods/")) {
            JsonObject g = find("goods", "open_iid", parts[3]);
            return html(g.get("title").getAsString(), "<img src=\"" + baseUrl + g.get("pic_url").getAsString() + "\"/><p>￥"
                    + g.get("price").getAsString() + "</p>");
        }
        JsonObject s = find("strategies", "id", parts[3]);
        StringBuilder body = new StringBuilder("<img src=\"" + baseUrl + s.get("imgface").getAsString() + "\"/>");
        if (path.startsWith("Choice/raidersDetail/")) {
            int uid = parts.length > 7 ? num(parts[7]) : 0;
            for (JsonElement iid : s.getAsJsonArray("goods")) {
                JsonObject g = goods(List.of(find("goods", "open_iid", iid.getAsString())), uid).get(0).getAsJsonObject();
                body.append("<p><a id=\"").append(iid.getAsString()).append("\" href=\"#\" onclick=\"ncp.callOnJs2('")
                        .append(iid.getAsString()).append("','").append(g.get("mall").getAsString()).append("','")
                        .append(g.get("open_id").getAsString()).append("','").append(g.get("goods_ispraise").getAsString())
                        .append("','").append(g.get("goods_favnum").getAsString()).append("','0');return false;\">")
                        .append(g.get("title").getAsString()).append("</a></p>");
            }
        }
        return html(s.get("title").getAsString(), body.toString());
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** A solid placeholder, its colour taken from the image's name. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    JsonArray strategies(JsonArray ids, int uid) {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject s = absolute(find("strategies", "id", id.getAsString())).getAsJsonObject();
            s.remove("goods");
            s.addProperty("ispraise", praised(uid, 2, id.getAsString()) ? 1 : 0);
            s.addProperty("favnum", s.get("favnum").getAsInt() + praiseCount(2, id.getAsString()));
            result.add(s);
        }
        return result;
    }

    JsonArray goods(List<JsonElement> items, int uid) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            JsonObject g = absolute(item).getAsJsonObject();
            String iid = g.get("open_iid").getAsString();
            g.addProperty("goods_ispraise", praised(uid, 1, iid) ? 1 : 0);
            g.addProperty("goods_favnum", g.remove("favnum").getAsInt() + praiseCount(1, iid));
            result.add(g);
        }
        return result;
    }

    boolean praised(int uid, int ptype, String item) {
        return praises.contains(uid + ":" + ptype + ":" + item);
    }

    int praiseCount(int ptype, String item) {
        int count = 0;
        for (String praise : praises) {
            if (praise.endsWith(":" + ptype + ":" + item)) {
                count++;
            }
        }
        return count;
    }

    static String key(JsonElement item, boolean goods) {
        return item.getAsJsonObject().get(goods ? "open_iid" : "id").getAsString();
    }

    static JsonArray ids(List<JsonElement> strategies) {
        JsonArray ids = new JsonArray();
        for (JsonElement s : strategies) {
            ids.add(s.getAsJsonObject().get("id"));
        }
        return ids;
    }

    /** The given page (from 1) of the items, or null past the last page. */
    static List<JsonElement> page(List<JsonElement> items, int page, int size) {
        int from = (page - 1) * size;
        if (page < 1 || from >= items.size()) {
            return null;
        }
        return items.subList(from, Math.min(items.size(), from + size));
    }

    List<JsonElement> list(String name) {
        return shop.getAsJsonArray(name).asList();
    }

    List<JsonElement> filter(String name, String field, String value) {
        List<JsonElement> result = new ArrayList<JsonElement>();
        for (JsonElement item : list(name)) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                result.add(item);
            }
        }
        return result;
    }

    List<JsonElement> search(String name, String keyword) {
        List<JsonElement> result = new ArrayList<JsonElement>();
        for (JsonElement item : list(name)) {
            if (keyword != null && item.getAsJsonObject().get("title").getAsString().contains(keyword)) {
                result.add(item);
            }
        }
        return result;
    }

    JsonObject find(String name, String field, String value) {
        List<JsonElement> found = filter(name, field, value);
        if (found.isEmpty()) {
            throw new IllegalArgumentException(name + " " + value);
        }
        return found.get(0).getAsJsonObject();
    }

    JsonObject user(int uid) {
        return uid >= 1 && uid <= users.size() ? users.get(uid - 1) : null;
    }

    static JsonObject copy(JsonElement e) {
        return e.deepCopy().getAsJsonObject();
    }

    /** A copy whose image and page paths are full URLs on this server. */
    JsonElement absolute(JsonElement e) {
        JsonElement result = e.deepCopy();
        for (JsonElement item : result.isJsonArray() ? result.getAsJsonArray().asList() : List.of(result)) {
            for (String field : new String[] {"aimg", "imgface", "pic_url", "cimg", "apushurl"}) {
                JsonObject o = item.getAsJsonObject();
                if (o.has(field) && !o.get(field).getAsString().startsWith("http")) {
                    o.addProperty(field, baseUrl + o.get(field).getAsString());
                }
            }
        }
        return result;
    }

    static int num(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("status", 1);
        result.put("msg", "ok");
        result.put("data", data);
        return result;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("status", 0);
        result.put("msg", msg);
        result.put("data", null);
        return result;
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
