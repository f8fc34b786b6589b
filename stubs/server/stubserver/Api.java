// Stand-in for the app's backend (used by tests and the start command): the JSON endpoints of
// shop.example, the sync endpoints of api.example and the upload of server.shop.example:8888, as
// notes/api.md describes them. Each one works on the Store; nothing is a fixed answer.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static stubserver.Store.find;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class Api {

    private static final int PAGE = 20;

    /** Message types the server sends (JMessage.messType, 1..5 as the app reads them). */
    static final String MSG_REQUEST = "1", MSG_INVITE = "3", MSG_CLAIMED = "4", MSG_BILL = "5";

    /** A refused request, answered with this rspCode and rspDesc. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private final Store st;
    private final Random random = new Random();

    Api(Store st) {
        this.st = st;
    }

    // ---- replies ----

    static StubServer.Reply json(int status, Object body) {
        return new StubServer.Reply(status, "application/json; charset=UTF-8",
                Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The envelope; result is left out when null (the version check and the default address depend on a missing result). */
    static StubServer.Reply reply(int code, String desc, Object result) {
        Map<String, Object> m = Json.map("rspCode", code, "rspDesc", desc);
        if (result != null) {
            m.put("result", result);
        }
        return json(200, m);
    }

    static StubServer.Reply ok(Object result) {
        return reply(0, "ok", result);
    }

    private Map<String, Object> userFor(String token) {
        Map<String, Object> u = st.userByToken(token);
        if (u == null) {
            // Short on purpose (<= 40 chars): the client then logs in again and repeats the call.
            throw new Refusal(2, "登录已失效");
        }
        return u;
    }

    private static String uid(Map<String, Object> u) {
        return str(u.get("userId"));
    }

    private static List<Map<String, Object>> owned(List<Map<String, Object>> list, String userId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list) {
            if (userId.equals(str(m.get("_user")))) {
                out.add(m);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> list, String page, int size) {
        int from = Math.max(0, Integer.parseInt(page)) * size;
        return new ArrayList<T>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static Map<String, Object> object(String text) {
        List<Map<String, Object>> l = Json.parseObjects(text);
        if (l.size() != 1 || !text.trim().startsWith("{")) {
            throw new Refusal(3, "参数错误");
        }
        return l.get(0);
    }

    private static String format14(Object stamp, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyyMMddHHmmss").parse(str(stamp)));
        } catch (ParseException e) {
            return str(stamp);
        }
    }

    // ---- shop.example ----

    StubServer.Reply shop(Request r) {
        try {
            return shopRoute(r);
        } catch (Refusal e) {
            return reply(e.code, e.getMessage(), null);
        } catch (IllegalArgumentException e) {
            return reply(3, "参数错误", null);
        }
    }

    private StubServer.Reply shopRoute(Request r) {
        switch (r.seg(0)) {
        case "user":
            return user(r);
        case "collect":
            return collect(r);
        case "product":
            return r.is("product", "view", "*") ? productView(r.seg(2)) : null;
        case "ad":
            if (r.is("ad", "getAd", "*")) {
                List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> ad : st.ads) {
                    if (r.seg(2).equals(ad.get("_page"))) {
                        ads.add(ad);
                    }
                }
                return ok(ads);
            }
            return null;
        case "channel":
            return r.is("channel", "first") ? ok(st.channels) : null;
        case "info":
            return info(r);
        case "area":
            return r.is("area", "remen", "*") ? ok(page(hotDestinations(), r.seg(2), PAGE)) : null;
        case "invite":
            return invite(r);
        case "version":
            return r.is("version", "checkNew", "*") ? checkVersion(r.text("version")) : null;
        case "productUser":
            return productUser(r);
        case "request":
            return request(r);
        case "planProduct":
            return planProduct(r);
        case "plan":
            return plan(r);
        case "queryaccount":
            return r.is("queryaccount", "showaccount.action") ? createBill(r) : null;
        case "messages":
            return messages(r);
        case "wechatAccount":
            return bills(r);
        case "addr":
            return address(r);
        case "order":
            return order(r);
        case "recshop":
            if (r.is("recshop", "download", "0")) {
                return ok(shopsFor(r.param("regions"), r.text("brand")));
            }
            return r.is("recshop", "serchNeer") ? ok(searchShops(r)) : null;
        case "allbuy":
            return r.is("allbuy", "getAll") ? ok(everyoneBuys()) : null;
        default:
            return null;
        }
    }

    // SMS codes, sign-in and the user's profile.
    private StubServer.Reply user(Request r) {
        if (r.is("user", "getCode", "*")) {
            String tel = r.seg(2);
            if (!tel.matches("\\d{7,15}")) {
                throw new Refusal(1, "手机号码格式不正确");
            }
            // Nothing is texted here: the code is only kept in smsCodes and sent back,
            // Base64-encoded, as the result.
            String code = String.format("%06d", random.nextInt(1000000));
            st.smsCodes.put(tel, code);
            return reply(0, "验证码已发送", Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8)));
        }
        if (r.is("user", "login", "tel")) {
            String tel = r.text("tel");
            if (!tel.matches("\\d{7,15}")) {
                throw new Refusal(1, "手机号码格式不正确");
            }
            Map<String, Object> u = st.userByTel(tel);
            if (u == null) {
                u = newUser(tel, "");
            }
            return login(u);
        }
        if (r.is("user", "login", "pass")) {
            Map<String, Object> u = st.userByTel(r.text("tel"));
            if (u == null || str(u.get("_pass")).isEmpty() || !str(u.get("_pass")).equals(r.text("passWord"))) {
                throw new Refusal(1, "手机号码或密码错误");
            }
            return login(u);
        }
        if (r.is("user", "loginWeChat", "*")) {
            Map<String, Object> u = find(st.users, "wechatId", r.seg(2));
            return login(u != null ? u : newUser("", r.seg(2)));
        }
        return r.is("user", "change") ? changeUser(r) : null;
    }

    private Map<String, Object> newUser(String tel, String wechatId) {
        Map<String, Object> u = Json.map("userId", st.newUserId(), "userName", "", "userTel", tel,
                "userImage", "", "userSex", "", "wechatId", wechatId, "_pass", "");
        st.users.add(u);
        return u;
    }

    private StubServer.Reply login(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, uid(u));
        Map<String, Object> view = new LinkedHashMap<String, Object>(u);
        view.put("token", token);
        return json(200, Json.map("rspCode", 0, "rspDesc", "登录成功", "token", token, "result", view));
    }

    private void removeUser(Map<String, Object> u) {
        st.users.remove(u);
        st.tokens.values().removeIf(uid(u)::equals);
    }

    // Empty fields keep their value.
    private StubServer.Reply changeUser(Request r) {
        Map<String, Object> u = userFor(r.param("token"));
        String name = r.text("userName"), pass = r.text("passWord"), tel = r.text("tel");
        String head = r.text("headImg"), wechat = r.text("wechatId"), sex = r.text("sex");
        boolean named = !str(u.get("userName")).isEmpty();
        Map<String, Object> telOwner = tel.isEmpty() || tel.equals(u.get("userTel")) ? null : st.userByTel(tel);
        if (!tel.isEmpty() && !tel.matches("\\d{7,15}")) {
            throw new Refusal(1, "手机号码格式不正确");
        }
        if (telOwner != null && !str(telOwner.get("userName")).isEmpty()) {
            // Only a nameless WeChat account may join a registered number, which then gets its
            // WeChat id (the number was checked as not bound yet).
            if (named || wechat.isEmpty() || !str(telOwner.get("wechatId")).isEmpty()) {
                throw new Refusal(1, "该手机号码已被注册");
            }
            telOwner.put("wechatId", wechat);
            if (str(telOwner.get("userImage")).isEmpty()) {
                telOwner.put("userImage", head);
            }
            removeUser(u);
            return reply(0, "绑定成功", null);
        }
        Map<String, Object> wechatOwner = wechat.isEmpty() ? null : find(st.users, "wechatId", wechat);
        if (wechatOwner != null && wechatOwner != u && !str(wechatOwner.get("userName")).isEmpty()) {
            throw new Refusal(1, "该微信已绑定其他账号");
        }
        if (telOwner != null) {
            removeUser(telOwner); // a nameless account made by a phone login
        }
        if (wechatOwner != null && wechatOwner != u) {
            removeUser(wechatOwner);
        }
        String[][] fields = {{"userName", name}, {"_pass", pass}, {"userTel", tel}, {"userImage", head},
                {"wechatId", wechat}, {"userSex", sex}};
        for (String[] f : fields) {
            if (!f[1].isEmpty()) {
                u.put(f[0], f[1]);
            }
        }
        return reply(0, "修改成功", null);
    }

    // Collected articles.
    private StubServer.Reply collect(Request r) {
        if (r.is("collect", "collect", "*", "*")) {
            Map<String, Object> u = userFor(r.seg(3));
            if (find(st.articles, "inforid", r.seg(2)) == null) {
                throw new Refusal(3, "资讯不存在");
            }
            Map<String, Object> c = collection(uid(u), r.seg(2));
            if (c == null) {
                c = Json.map("id", st.smallId(), "inforid", r.seg(2), "_user", uid(u));
                st.collections.add(c);
            }
            return reply(0, "收藏成功", c.get("id"));
        }
        if (r.is("collect", "list", "*")) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : owned(st.collections, uid(userFor(r.seg(2))))) {
                list.add(Json.map("id", c.get("id"), "info", find(st.articles, "inforid", c.get("inforid"))));
            }
            return ok(list);
        }
        if (r.is("collect", "delete", "*")) {
            Map<String, Object> c = find(st.collections, "id", r.seg(2));
            if (c == null) {
                throw new Refusal(1, "收藏不存在");
            }
            st.collections.remove(c);
            return reply(0, "已取消收藏", null);
        }
        if (r.is("collect", "isCollect", "*", "*")) {
            Map<String, Object> c = collection(uid(userFor(r.seg(3))), r.seg(2));
            // Inverted on purpose: 1 means collected, with its id.
            return c != null ? reply(1, "已收藏", c.get("id")) : reply(0, "未收藏", null);
        }
        return null;
    }

    private Map<String, Object> collection(String userId, String inforid) {
        for (Map<String, Object> c : owned(st.collections, userId)) {
            if (inforid.equals(c.get("inforid"))) {
                return c;
            }
        }
        return null;
    }

    // A product by its web id.
    private StubServer.Reply productView(String pid) {
        Map<String, Object> g = find(st.goods, "pid", pid);
        if (g == null) {
            throw new Refusal(1, "商品不存在");
        }
        return ok(Json.map("pid", g.get("pid"), "pname", g.get("pname"), "pprice", g.get("pprice"),
                "pnote", g.get("pnote"), "ppic", g.get("ppic"), "brandname", g.get("brandname"),
                "brandid", Long.parseLong(str(g.get("brandid"))), "reginname", g.get("reginname"),
                "pshopaddr", g.get("pshopaddr"), "crttm", format14(g.get("crttm"), "yyyy-MM-dd HH:mm:ss")));
    }

    // Article search and the home page's articles.
    private StubServer.Reply info(Request r) {
        if (r.is("info", "serch")) {
            return ok(searchArticles(r.text("stext")));
        }
        if (r.is("info", "serchDY", "*")) {
            return ok(page(searchArticles(r.text("stext")), r.seg(2), PAGE));
        }
        return r.is("info", "index") ? ok(st.articles) : null;
    }

    private List<Map<String, Object>> searchArticles(String text) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : st.articles) {
            String hay = a.get("infortitle") + " " + a.get("infoclient") + " " + a.get("authorName") + " " + a.get("_tags");
            if (hay.contains(text)) {
                out.add(a);
            }
        }
        return out;
    }

    // One entry per country of the recommended regions.
    private List<Map<String, Object>> hotDestinations() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Set<Object> seen = new LinkedHashSet<Object>();
        for (Map<String, Object> region : st.regions) {
            if ("1".equals(region.get("isRec")) && seen.add(region.get("countryCn"))) {
                out.add(Json.map("regionId", region.get("regionId"), "countryCn", region.get("countryCn"),
                        "countryEn", region.get("countryEn"), "regionPic", region.get("regionPic")));
            }
        }
        return out;
    }

    // No result when the app is up to date.
    private StubServer.Reply checkVersion(String have) {
        Map<String, Object> newest = st.versions.isEmpty() ? null : st.versions.get(st.versions.size() - 1);
        if (newest != null && compareVersions(str(newest.get("versionId")), have) > 0) {
            return reply(0, "有新版本", newest);
        }
        return reply(0, "已是最新版本", null);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    // Beg-buy models and invitations.
    private StubServer.Reply invite(Request r) {
        if (r.is("invite", "model", "list")) {
            return ok(st.models);
        }
        if (r.is("invite", "create")) {
            Map<String, Object> u = userFor(r.param("token"));
            String recommend = r.param("recommend");
            Map<String, Object> invite = Json.map("id", Integer.toString(st.smallId()), "note", r.text("note"),
                    "recommend", recommend == null ? null : object(recommend), "crttm", Long.toString(Store.stamp()),
                    "userName", u.get("userName"), "_user", uid(u));
            st.invites.add(invite);
            return reply(0, "创建成功", invite.get("id"));
        }
        return null;
    }

    // ---- products ----

    private StubServer.Reply productUser(Request r) {
        if (r.is("productUser", "listByUser", "*", "*")) {
            long since = 0;
            try {
                since = new SimpleDateFormat("yyyyMMdd").parse(r.seg(2)).getTime();
            } catch (ParseException e) {
                throw new Refusal(3, "日期有误");
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : owned(st.products, uid(userFor(r.seg(3))))) {
                if (num(p.get("islove")) != 1 && (!Store.isNum(p.get("crttm")) || num(p.get("crttm")) >= since)) {
                    out.add(p);
                }
            }
            return ok(out);
        }
        if (r.is("productUser", "delete", "*")) {
            Map<String, Object> p = find(st.products, "upid", r.seg(2));
            if (p == null) {
                throw new Refusal(1, "商品不存在");
            }
            st.products.remove(p);
            return reply(0, "", null);
        }
        if (r.is("productUser", "listXinYuanDan", "*")) {
            return ok(wishes(uid(userFor(r.seg(2)))));
        }
        if (r.is("productUser", "remove", "*", "*")) {
            for (Map<String, Object> p : wishes(uid(userFor(r.seg(3))))) {
                if (r.seg(2).equals(str(p.get("upid")))) {
                    st.products.remove(p);
                    return reply(0, "", null);
                }
            }
            throw new Refusal(1, "心愿单中没有该商品");
        }
        if (r.is("productUser", "save")) {
            Map<String, Object> u = userFor(r.param("token"));
            List<Map<String, Object>> list = Json.parseObjects(r.param("products"));
            if (list.isEmpty()) {
                throw new Refusal(3, "没有商品");
            }
            for (Map<String, Object> p : list) {
                saveProduct(p, u);
            }
            return reply(0, "保存成功", null);
        }
        if (r.is("productUser", "getCount", "*")) {
            String userId = uid(userFor(r.seg(2)));
            int library = 0, wish = 0;
            for (Map<String, Object> p : owned(st.products, userId)) {
                if (num(p.get("islove")) == 1) {
                    wish++;
                } else {
                    library++;
                }
            }
            // The counts travel in rspDesc.
            return json(200, Json.map("rspCode", 0, "rspDesc", Json.map("商品库", library, "心愿单", wish,
                    "收藏数", owned(st.collections, userId).size(), "订单数", owned(st.orders, userId).size())));
        }
        return null;
    }

    private List<Map<String, Object>> wishes(String userId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : owned(st.products, userId)) {
            if (num(p.get("islove")) == 1) {
                out.add(p);
            }
        }
        return out;
    }

    /** Adds or updates a ProductUser by upid; the sender owns new ones. */
    private Map<String, Object> saveProduct(Map<String, Object> p, Map<String, Object> u) {
        if (str(p.get("upid")).isEmpty()) {
            p.put("upid", st.longId());
        }
        long now = System.currentTimeMillis();
        Map<String, Object> old = find(st.products, "upid", p.get("upid"));
        if (old != null) {
            old.putAll(p);
            old.put("updtm", now);
            return old;
        }
        Object[] defaults = {"owner", uid(u), "ownerName", u.get("userName"), "crtuser", uid(u), "crttm", now,
                "updtm", now, "sync", "1"};
        for (int i = 0; i < defaults.length; i += 2) {
            if (str(p.get(defaults[i])).isEmpty()) {
                p.put((String) defaults[i], defaults[i + 1]);
            }
        }
        p.put("_user", uid(u));
        st.products.add(p);
        return p;
    }

    /** A ProductUser by upid: the users' products first, then the requested ones. */
    private Map<String, Object> productByUpid(Object upid) {
        Map<String, Object> p = find(st.products, "upid", upid);
        if (p == null) {
            Map<String, Object> row = find(st.requests, "upid", upid);
            p = row == null ? null : asMap(row.get("_product"));
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    // ---- beg-buy requests ----

    private StubServer.Reply request(Request r) {
        if (r.is("request", "create")) {
            Map<String, Object> u = userFor(r.param("token"));
            Map<String, Object> row = newRequest(u, object(r.text("product")), r.text("note"));
            return reply(0, "发布成功", row.get("reqid"));
        }
        if (r.is("request", "list", "*", "*", "*")) {
            int type = Integer.parseInt(r.seg(2));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : owned(st.requests, uid(userFor(r.seg(4))))) {
                if (type == 4 || num(row.get("status")) == type) {
                    out.add(row);
                }
            }
            Collections.reverse(out); // newest first
            return ok(page(out, r.seg(3), PAGE));
        }
        if (r.is("request", "listreq", "*", "*")) {
            userFor(r.seg(3));
            String reqid = r.seg(2);
            if (r.method.equals("POST")) {
                return ok(Json.map("商品", rowsOf(st.requests, reqid)));
            }
            return ok(Json.map("评论", rowsOf(st.comments, reqid), "认领人", rowsOf(st.claims, reqid)));
        }
        if (r.is("request", "view", "*", "*")) {
            userFor(r.seg(3));
            Map<String, Object> row = find(st.requests, "requpid", r.seg(2));
            row = row != null ? row : find(st.requests, "reqid", r.seg(2));
            if (row == null) {
                throw new Refusal(1, "求购不存在");
            }
            return ok(row);
        }
        if (r.is("request", "ok", "*")) {
            Map<String, Object> claim = find(st.claims, "planProductId", r.seg(2));
            if (claim == null) {
                throw new Refusal(1, "认领不存在");
            }
            claim.put("selected", "1");
            return reply(0, "已选择", null);
        }
        if (r.is("request", "delete", "*", "*")) {
            String userId = uid(userFor(r.seg(3)));
            Map<String, Object> row = find(st.requests, "requpid", r.seg(2));
            if (row == null || !userId.equals(row.get("_user"))) {
                throw new Refusal(1, "求购不存在");
            }
            if (num(row.get("status")) != 0) {
                throw new Refusal(1, "求购已被认领");
            }
            st.requests.remove(row);
            return reply(0, "已关闭", null);
        }
        return null;
    }

    private static List<Map<String, Object>> rowsOf(List<Map<String, Object>> list, String reqid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list) {
            if (reqid.equals(str(m.get("reqid")))) {
                out.add(m);
            }
        }
        return out;
    }

    /** A request for one product (a MyBegBuy row); also used by the invitation page. */
    Map<String, Object> newRequest(Map<String, Object> u, Map<String, Object> product, String note) {
        if (str(product.get("upid")).isEmpty()) {
            product.put("upid", st.longId());
        }
        product.put("owner", uid(u));
        product.put("ownerName", u.get("userName"));
        Map<String, Object> row = Json.map("accountId", "", "requpid", st.longId(), "reqid", st.longId(),
                "upid", product.get("upid"), "status", 0, "crtuser", Long.parseLong(uid(u)),
                "crttm", Long.toString(Store.stamp()), "userName", u.get("userName"), "upuser", "", "uptm", "",
                "product", Json.write(product), "note", note, "_user", uid(u), "_product", product);
        st.requests.add(row);
        return row;
    }

    Map<String, Object> message(String toUserId, String type, String from, String text, Object requestId) {
        Map<String, Object> m = Json.map("messId", Integer.toString(st.smallId()), "messType", type, "status", "0",
                "crtUserName", from, "messContent", text, "crttime", System.currentTimeMillis(), "requestId", str(requestId),
                "_user", toUserId);
        st.messages.add(m);
        return m;
    }

    // ---- plans and plan products ----

    private StubServer.Reply planProduct(Request r) {
        if (r.is("planProduct", "listByPlan", "*", "*")) {
            userFor(r.seg(3));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> pp : st.planProducts) {
                if (r.seg(2).equals(str(pp.get("planid")))) {
                    Map<String, Object> account = new LinkedHashMap<String, Object>();
                    Map<String, Object> product = productByUpid(pp.get("upid"));
                    if (product != null) {
                        account.putAll(product);
                    }
                    account.put("planid", pp.get("planid"));
                    for (Map<String, Object> a : st.accounts) {
                        if (r.seg(2).equals(str(a.get("planid"))) && str(pp.get("upid")).equals(str(a.get("upid")))) {
                            account.putAll(a);
                        }
                    }
                    Map<String, Object> item = new LinkedHashMap<String, Object>(pp);
                    item.put("product", account);
                    out.add(item);
                }
            }
            return ok(out);
        }
        if (r.is("planProduct", "orderR")) {
            return claim(userFor(r.param("token")), r.text("planid"), r.all("requpids"));
        }
        return null;
    }

    /** The user takes requested products into one of his plans. */
    private StubServer.Reply claim(Map<String, Object> u, String planid, List<String> requpids) {
        Map<String, Object> plan = find(st.plans, "planid", planid);
        if (plan == null || !uid(u).equals(plan.get("_user"))) {
            throw new Refusal(1, "购物计划不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (String requpid : requpids) {
            Map<String, Object> row = find(st.requests, "requpid", requpid);
            if (row == null || num(row.get("status")) != 0 || uid(u).equals(row.get("_user"))) {
                throw new Refusal(1, "求购已被他人认领或已删除");
            }
            rows.add(row);
        }
        if (rows.isEmpty()) {
            throw new Refusal(3, "没有选择求购");
        }
        String now = Long.toString(Store.stamp());
        for (Map<String, Object> row : rows) {
            Map<String, Object> product = asMap(row.get("_product"));
            String pupid = str(row.get("requpid")); // the id the app stores the claimed row under
            st.planProducts.add(Json.map("pupid", pupid, "planid", planid, "upid", row.get("upid"),
                    "reqid", row.get("reqid"), "uppricereal", str(product.get("uppriceref")),
                    "upnumreal", product.get("upnum") == null ? 1L : (long) num(product.get("upnum")),
                    "currencyid", "", "currencyname", "", "upaddrreal", "", "upnotereal", row.get("note"),
                    "upisbuy", 0, "crttm", now, "updtm", now, "owner", str(row.get("_user")),
                    "ownerName", row.get("userName"), "crtuser", uid(u), "upduser", uid(u), "sync", "1",
                    "_user", uid(u), "_stamp", Store.stamp()));
            Map<String, Object> taken = Json.map("pupid", pupid, "planid", planid, "upid", row.get("upid"),
                    "upisbuy", "0", "owner", u.get("userTel"), "ownerName", u.get("userName"), "reqid", row.get("reqid"),
                    "crttm", now, "crtuser", uid(u), "updtm", now, "upduser", uid(u), "userName", u.get("userName"));
            row.put("status", 2);
            row.put("_planProduct", taken);
            row.put("planProduct", Json.write(taken));
            st.claims.add(Json.map("planProductId", pupid, "planid", planid, "upid", row.get("upid"), "upisbuy", "0",
                    "owner", u.get("userTel"), "ownerName", u.get("userName"), "upduser", uid(u), "pupid", pupid,
                    "crtuser", uid(u), "userName", u.get("userName"), "userImg", u.get("userImage"),
                    "reqid", row.get("reqid")));
            message(str(row.get("_user")), MSG_CLAIMED, str(u.get("userName")),
                    u.get("userName") + "认领了你的求购：" + product.get("upname"), row.get("reqid"));
        }
        return reply(0, "认领成功", null);
    }

    private StubServer.Reply plan(Request r) {
        if (r.is("plan", "list", "*")) {
            return ok(owned(st.plans, uid(userFor(r.seg(2)))));
        }
        if (r.is("plan", "delete")) {
            String userId = uid(userFor(r.param("token")));
            Object ids = Json.parse(r.text("ids"));
            if (!(ids instanceof List)) {
                throw new Refusal(3, "参数错误");
            }
            for (Object id : (List<?>) ids) {
                Map<String, Object> plan = find(st.plans, "planid", str(id));
                if (plan != null && userId.equals(plan.get("_user"))) {
                    st.plans.remove(plan);
                    st.planProducts.removeIf(pp -> str(id).equals(str(pp.get("planid"))));
                    st.accounts.removeIf(a -> str(id).equals(str(a.get("planid"))));
                }
            }
            return reply(0, "删除成功", null);
        }
        return null;
    }

    // ---- bills ----

    private StubServer.Reply createBill(Request r) {
        Map<String, Object> u = find(st.users, "userId", r.text("userid"));
        if (u == null) {
            throw new Refusal(1, "用户不存在");
        }
        String planid = r.text("planid");
        if (!planid.matches("\\d+")) {
            throw new Refusal(3, "计划有误");
        }
        String products = r.text("product");
        double sum = 0;
        List<Map<String, Object>> accounts = Json.parseObjects(products);
        for (Map<String, Object> a : accounts) {
            sum += num(a.get(a.containsKey("myAccountPrice") ? "myAccountPrice" : "accountprice"));
        }
        String now = Store.time("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> bill = null;
        for (Map<String, Object> b : st.bills) {
            if (planid.equals(str(b.get("planid"))) && uid(u).equals(str(b.get("crtuser")))) {
                bill = b;
            }
        }
        if (bill == null) {
            bill = Json.map("id", Long.parseLong(st.longId()), "planid", Long.parseLong(planid), "crttm", now,
                    "_recipients", new ArrayList<String>());
            st.bills.add(bill);
        }
        bill.putAll(Json.map("product", products, "sumaccount", String.format("%.2f", sum),
                "ownerid", Long.parseLong(uid(u)), "ownername", u.get("userName"), "crtuser", Long.parseLong(uid(u)),
                "upduser", Long.parseLong(uid(u)), "updtm", now));
        for (Map<String, Object> a : accounts) {
            Map<String, Object> row = find(st.requests, "reqid", a.get("reqid"));
            if (row != null) {
                row.put("accountId", str(bill.get("id")));
            }
        }
        return json(200, Json.map("rspCode", 0, "rspDesc", "账单已生成",
                "result", "shop.example/bill/" + planid + ".html", "result2", "shop.example/bill/share/" + planid + ".html"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> recipients(Map<String, Object> bill) {
        return (List<String>) bill.get("_recipients");
    }

    private StubServer.Reply bills(Request r) {
        if (r.is("wechatAccount", "plan", "*", "*")) {
            String userId = uid(userFor(r.seg(3)));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : st.bills) {
                if (r.seg(2).equals(str(b.get("planid")))
                        && (userId.equals(str(b.get("crtuser"))) || recipients(b).contains(userId))) {
                    out.add(b);
                }
            }
            return ok(out);
        }
        if (r.is("wechatAccount", "send", "*") || r.is("wechatAccount", "receive", "*")) {
            String userId = uid(userFor(r.seg(2)));
            boolean sent = r.seg(1).equals("send");
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : st.bills) {
                if (sent ? userId.equals(str(b.get("crtuser"))) : recipients(b).contains(userId)) {
                    out.add(b);
                }
            }
            return ok(out);
        }
        if (r.is("wechatAccount", "view", "*")) {
            Map<String, Object> b = find(st.bills, "id", r.seg(2));
            if (b == null) {
                throw new Refusal(1, "账单不存在");
            }
            return ok(b);
        }
        return null;
    }

    // The bill goes to the owners of its accounts (users by id or phone number).
    private StubServer.Reply pushBill(String planid, Map<String, Object> u) {
        Map<String, Object> bill = null;
        for (Map<String, Object> b : st.bills) {
            if (planid.equals(str(b.get("planid"))) && uid(u).equals(str(b.get("crtuser")))) {
                bill = b;
            }
        }
        if (bill == null) {
            throw new Refusal(1, "账单不存在");
        }
        int sent = 0;
        for (Map<String, Object> a : Json.parseObjects(str(bill.get("product")))) {
            Map<String, Object> to = find(st.users, "userId", a.get("owner"));
            to = to != null ? to : st.userByTel(str(a.get("owner")));
            if (to != null && to != u && !recipients(bill).contains(uid(to))) {
                recipients(bill).add(uid(to));
                message(uid(to), MSG_BILL, str(u.get("userName")), u.get("userName") + "给你发送了账单", bill.get("id"));
                sent++;
            }
        }
        return reply(0, "推送成功", sent);
    }

    // ---- messages (including the bill push) ----

    private StubServer.Reply messages(Request r) {
        if (r.is("messages", "push", "*", "*")) {
            return pushBill(r.seg(2), userFor(r.seg(3)));
        }
        if (r.is("messages", "list", "*")) {
            List<Map<String, Object>> out = owned(st.messages, uid(userFor(r.seg(2))));
            Collections.reverse(out);
            return ok(out);
        }
        if (r.is("messages", "isRead", "*")) {
            Map<String, Object> m = find(st.messages, "messId", r.seg(2));
            if (m == null) {
                throw new Refusal(1, "消息不存在");
            }
            m.put("status", "1");
            return reply(0, "ok", null);
        }
        if (r.is("messages", "delete")) {
            Object ids = Json.parse(r.text("ids"));
            if (!(ids instanceof List)) {
                throw new Refusal(3, "参数错误");
            }
            for (Object id : (List<?>) ids) {
                st.messages.removeIf(m -> str(id).equals(m.get("messId")));
            }
            return reply(0, "删除成功", null);
        }
        if (r.is("messages", "getCount", "*")) {
            int unread = 0;
            for (Map<String, Object> m : owned(st.messages, uid(userFor(r.seg(2))))) {
                unread += "0".equals(m.get("status")) ? 1 : 0;
            }
            return ok(unread);
        }
        if (r.is("messages", "recive")) {
            if (r.text("text").isEmpty()) {
                throw new Refusal(1, "内容不能为空");
            }
            st.feedback.add(r.text("text"));
            return reply(0, "感谢反馈", null);
        }
        return null;
    }

    // ---- addresses ----

    private StubServer.Reply address(Request r) {
        if (r.is("addr", "updata")) {
            String userId = uid(userFor(r.param("token")));
            String[] required = {"addrName", "province", "city", "addrTel", "detail"};
            for (String k : required) {
                if (r.text(k).isEmpty()) {
                    throw new Refusal(1, "请填写完整的地址");
                }
            }
            Map<String, Object> a;
            if (r.param("addrId") == null) {
                a = Json.map("addrId", Integer.toString(st.smallId()), "addrStatus", "0", "_user", userId);
                st.addresses.add(a);
            } else {
                a = addressOf(userId, r.text("addrId"));
            }
            a.putAll(Json.map("addrName", r.text("addrName"), "addrTel", r.text("addrTel"),
                    "addrProvince", r.text("province"), "addrCity", r.text("city"), "addrDetail", r.text("detail")));
            if ("1".equals(r.text("isDefault")) || defaultAddress(userId) == null) {
                makeDefault(userId, a);
            }
            return reply(0, "保存成功", null);
        }
        if (r.is("addr", "delete", "*", "*")) {
            st.addresses.remove(addressOf(uid(userFor(r.seg(3))), r.seg(2)));
            return reply(0, "删除成功", null);
        }
        if (r.is("addr", "setDefault", "*", "*")) {
            String userId = uid(userFor(r.seg(3)));
            makeDefault(userId, addressOf(userId, r.seg(2)));
            return reply(0, "设置成功", null);
        }
        if (r.is("addr", "list", "*")) {
            return ok(owned(st.addresses, uid(userFor(r.seg(2)))));
        }
        if (r.is("addr", "default", "*")) {
            Map<String, Object> a = defaultAddress(uid(userFor(r.seg(2))));
            return a == null ? reply(1, "没有默认地址", null) : ok(a);
        }
        return null;
    }

    private Map<String, Object> addressOf(String userId, String addrId) {
        for (Map<String, Object> a : owned(st.addresses, userId)) {
            if (addrId.equals(a.get("addrId"))) {
                return a;
            }
        }
        throw new Refusal(3, "地址不存在");
    }

    private Map<String, Object> defaultAddress(String userId) {
        for (Map<String, Object> a : owned(st.addresses, userId)) {
            if ("1".equals(a.get("addrStatus"))) {
                return a;
            }
        }
        return null;
    }

    private void makeDefault(String userId, Map<String, Object> chosen) {
        for (Map<String, Object> a : owned(st.addresses, userId)) {
            a.put("addrStatus", a == chosen ? "1" : "0");
        }
    }

    // ---- orders ----

    private StubServer.Reply order(Request r) {
        if (r.is("order", "create")) {
            String userId = uid(userFor(r.param("token")));
            Map<String, Object> address = addressOf(userId, r.text("addrId"));
            Map<String, Object> product = orderProduct(r.text("productId"));
            if (product == null) {
                throw new Refusal(1, "商品已售罄");
            }
            double price = Double.parseDouble(r.text("price"));
            long count = r.text("num").isEmpty() ? 1 : Long.parseLong(r.text("num"));
            if (price < 0 || count < 1) {
                throw new Refusal(3, "价格或数量有误");
            }
            int oid = st.smallId();
            st.orders.add(Json.map("oid", oid, "oprice", String.format("%.2f", price * count), "ostatus", 0,
                    "onum", count, "onote", r.text("note"), "product", product,
                    "userAddr", new LinkedHashMap<String, Object>(address), "crttm", Long.toString(Store.stamp()),
                    "_user", userId));
            return reply(0, "下单成功", oid);
        }
        if (r.is("order", "list", "*", "*")) {
            String status = r.seg(2);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : owned(st.orders, uid(userFor(r.seg(3))))) {
                if (status.equals("8") || status.equals(str(o.get("ostatus")))) {
                    out.add(o);
                }
            }
            Collections.reverse(out);
            return ok(out);
        }
        if (r.is("order", "upIsOk", "*", "*", "*")) {
            String userId = uid(userFor(r.seg(4)));
            Map<String, Object> o = find(st.orders, "oid", r.seg(2));
            if (o == null || !userId.equals(o.get("_user"))) {
                throw new Refusal(1, "订单不存在");
            }
            int now = (int) num(o.get("ostatus"));
            int next = Integer.parseInt(r.seg(3));
            // 3 confirms receipt of a paid or shipped order; 6 closes an unpaid one.
            if (!(next == 3 && (now == 1 || now == 2)) && !(next == 6 && now == 0)) {
                throw new Refusal(1, "订单状态不允许此操作");
            }
            o.put("ostatus", next);
            return reply(0, "操作成功", null);
        }
        return null;
    }

    /** The Product of an order: one of the shop's goods by pid, or a user's product by upid. */
    private Map<String, Object> orderProduct(String id) {
        Map<String, Object> g = find(st.goods, "pid", id);
        if (g != null) {
            return Json.map("pid", g.get("pid"), "pname", g.get("pname"), "pnote", g.get("pnote"),
                    "pprice", g.get("pprice"), "ppic", g.get("ppic"), "brandname", g.get("brandname"));
        }
        Map<String, Object> p = productByUpid(id);
        if (p == null) {
            return null;
        }
        return Json.map("pid", p.get("upid"), "pname", str(p.get("upname")), "pnote", str(p.get("upnote")),
                "pprice", str(p.get("uppriceref")), "ppic", str(p.get("uppic")).split(";")[0],
                "brandname", str(p.get("brandname")));
    }

    // ---- shops (also their sync download) and everyone-buys ----

    private List<Map<String, Object>> shopsFor(String regionsJson, String brand) {
        Set<String> cities = new LinkedHashSet<String>(), countries = new LinkedHashSet<String>();
        boolean all = regionsJson == null || regionsJson.trim().isEmpty();
        if (!all) {
            for (Map<String, Object> region : Json.parseObjects(regionsJson)) {
                if (!str(region.get("cityCn")).isEmpty()) {
                    cities.add(str(region.get("cityCn")));
                } else {
                    countries.add(str(region.get("countryCn")));
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : st.shops) {
            boolean place = all || cities.contains(str(s.get("cityCn"))) || countries.contains(str(s.get("countryCn")));
            if (place && ofBrand(s, brand)) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * A shop of the brand the client names: as typed, or as t_brand's English name (what a picked brand
     * suggestion fills in, in the shop finder and the product editor).
     */
    private boolean ofBrand(Map<String, Object> shop, String brand) {
        if (brand.isEmpty() || str(shop.get("shopBrand")).contains(brand)) {
            return true;
        }
        Map<String, Object> b = find(st.brands, "brandName", shop.get("shopBrand"));
        return b != null && str(b.get("brandEn")).toLowerCase().contains(brand.trim().toLowerCase());
    }

    private List<Map<String, Object>> searchShops(Request r) {
        boolean recommended = "1".equals(r.text("shoptype"));
        String country = r.text("country"), brand = r.text("brand");
        final boolean near = !r.text("lat").isEmpty() && !r.text("lon").isEmpty();
        final double lat = near ? Double.parseDouble(r.text("lat")) : 0, lon = near ? Double.parseDouble(r.text("lon")) : 0;
        double space = r.text("space").isEmpty() ? 0 : Double.parseDouble(r.text("space"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : st.shops) {
            if ((recommended && !Boolean.TRUE.equals(s.get("_rec")))
                    || (!country.isEmpty() && !country.equals(s.get("countryCn")))
                    || !ofBrand(s, brand)
                    || (near && space > 0 && km(lat, lon, s) > space)) {
                continue;
            }
            out.add(s);
        }
        if (near) {
            Collections.sort(out, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Double.compare(km(lat, lon, a), km(lat, lon, b));
                }
            });
        }
        int start = r.text("startRow").isEmpty() ? 0 : (int) Double.parseDouble(r.text("startRow"));
        return new ArrayList<Map<String, Object>>(out.subList(Math.min(start, out.size()), Math.min(start + 10, out.size())));
    }

    /** Great-circle distance in km from a point to a shop. */
    static double km(double lat, double lon, Map<String, Object> shop) {
        double la = Math.toRadians(num(shop.get("shopLat"))), lo = Math.toRadians(num(shop.get("shopLon")));
        double a = Math.pow(Math.sin((la - Math.toRadians(lat)) / 2), 2)
                + Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin((lo - Math.toRadians(lon)) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private List<Map<String, Object>> everyoneBuys() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : st.goods) {
            out.add(Json.map("buyId", g.get("_position"), "product", g.get("pid"), "productName", g.get("pname"),
                    "buyPosition", g.get("_position"), "crtUser", g.get("crtuser"), "crtTm", g.get("crttm"),
                    "updUser", g.get("upduser"), "updTm", g.get("updtm"), "productJson", Json.write(g)));
        }
        return out;
    }

    // ---- api.example: sync ----

    StubServer.Reply sync(Request r) {
        try {
            return syncRoute(r);
        } catch (Refusal e) {
            return reply(e.code, e.getMessage(), null);
        } catch (IllegalArgumentException e) {
            return reply(3, "参数错误", null);
        }
    }

    private StubServer.Reply syncRoute(Request r) {
        if (r.is("plan", "create")) {
            Map<String, Object> u = userFor(r.param("token"));
            for (Map<String, Object> plan : Json.parseObjects(r.param("plans"))) {
                if (str(plan.get("planid")).isEmpty()) {
                    throw new Refusal(3, "计划缺少planid");
                }
                Object[] defaults = {"crtuser", uid(u), "status", 0, "sync", "1"};
                for (int i = 0; i < defaults.length; i += 2) {
                    if (str(plan.get(defaults[i])).isEmpty()) {
                        plan.put((String) defaults[i], defaults[i + 1]);
                    }
                }
                upsert(st.plans, "planid", plan, uid(u));
            }
            return reply(0, "ok", null);
        }
        if (r.is("planProduct", "update")) {
            Map<String, Object> u = userFor(r.param("token"));
            for (Map<String, Object> pp : Json.parseObjects(r.param("planProducts"))) {
                Object product = pp.remove("product");
                if (product instanceof String && !((String) product).isEmpty()) {
                    product = Json.parse((String) product);
                }
                if (product instanceof Map && find(st.requests, "upid", asMap(product).get("upid")) == null) {
                    saveProduct(asMap(product), u);
                }
                if (str(pp.get("pupid")).isEmpty()) {
                    pp.put("pupid", st.longId());
                }
                upsert(st.planProducts, "pupid", pp, uid(u));
                Map<String, Object> row = find(st.requests, "reqid", pp.get("reqid"));
                if (row != null && row.get("_planProduct") != null) {
                    // The claimer bought (1) or dropped (2) the requested product.
                    String bought = str(pp.get("upisbuy"));
                    asMap(row.get("_planProduct")).put("upisbuy", bought);
                    row.put("planProduct", Json.write(row.get("_planProduct")));
                    row.put("status", bought.equals("1") ? 3 : 2);
                }
            }
            return reply(0, "ok", null);
        }
        if (r.is("account", "update")) {
            Map<String, Object> u = userFor(r.param("token"));
            for (Map<String, Object> a : Json.parseObjects(r.param("accounts"))) {
                if (str(a.get("accountid")).isEmpty()) {
                    a.put("accountid", st.longId());
                }
                upsert(st.accounts, "accountid", a, uid(u));
            }
            return reply(0, "ok", null);
        }
        if (r.is("plan", "list", "*", "*")) {
            return ok(since(owned(st.plans, uid(userFor(r.seg(3)))), r.seg(2)));
        }
        if (r.is("planProduct", "lsitAll", "*", "*")) {
            String userId = uid(userFor(r.seg(3)));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> pp : since(st.planProducts, r.seg(2))) {
                Map<String, Object> plan = find(st.plans, "planid", pp.get("planid"));
                if (userId.equals(pp.get("_user")) || (plan != null && userId.equals(plan.get("_user")))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(pp);
                    item.put("product", productByUpid(pp.get("upid")));
                    out.add(item);
                }
            }
            return ok(out);
        }
        if (r.is("account", "listTime", "*", "*")) {
            return ok(since(owned(st.accounts, uid(userFor(r.seg(3)))), r.seg(2)));
        }
        if (r.is("brand", "list", "*")) {
            return ok(newer(st.brands, "updTm", r.seg(2)));
        }
        if (r.is("area", "list", "*")) {
            return ok(newer(st.regions, "upd_tm", r.seg(2)));
        }
        if (r.is("recshop", "download", "*")) {
            return ok(newer(st.shops, "updTm", r.seg(2)));
        }
        if (r.is("money", "download")) {
            return json(200, st.rates); // a bare array, no envelope
        }
        return null;
    }

    private static void upsert(List<Map<String, Object>> list, String key, Map<String, Object> item, String userId) {
        Map<String, Object> old = find(list, key, item.get(key));
        if (old != null) {
            old.putAll(item);
            old.put("_stamp", Store.stamp());
        } else {
            item.put("_user", userId);
            item.put("_stamp", Store.stamp());
            list.add(item);
        }
    }

    /** Rows the user changed at or after lastTime (the client's 14-digit clock; 0 = all). */
    private static List<Map<String, Object>> since(List<Map<String, Object>> list, String lastTime) {
        long t = Long.parseLong(lastTime);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list) {
            if (num(m.get("_stamp")) >= t) {
                out.add(m);
            }
        }
        return out;
    }

    /** Reference rows whose 14-digit update time is after lastTime. */
    private static List<Map<String, Object>> newer(List<Map<String, Object>> list, String key, String lastTime) {
        long t = Long.parseLong(lastTime);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list) {
            if (num(m.get(key)) > t) {
                out.add(m);
            }
        }
        return out;
    }

    // ---- server.shop.example:8888: uploads ----

    StubServer.Reply upload(Request r) {
        if (!r.is("upload")) {
            return null;
        }
        String dir = r.text("fileType");
        if (dir.isEmpty() || dir.startsWith("/") || dir.contains("..") || dir.contains("\\") || r.files.isEmpty()) {
            return json(400, Json.map("error", "需要fileType和文件"));
        }
        for (Request.Part part : r.files) {
            String name = part.fileName.substring(Math.max(part.fileName.lastIndexOf('/'), part.fileName.lastIndexOf('\\')) + 1);
            st.files.put(dir + "/" + name, part.data);
        }
        return json(200, Json.map("data", Store.PIC_BASE + dir + "/"));
    }
}
