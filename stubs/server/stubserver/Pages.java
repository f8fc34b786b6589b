// Stand-in for the app's backend (used by tests and the start command): what the stub serves that
// is not the JSON API: the web pages the app opens in WebViews (and the share pages that stand for
// WeChat, with small forms for what a friend does there), the crash-report receiver, uploaded and
// seed pictures and the Yahoo weather forecast, all built from the Store.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Store.find;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class Pages {

    private final Store st;
    private final Api api;

    Pages(Store st, Api api) {
        this.st = st;
        this.api = api;
    }

    private static StubServer.Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new StubServer.Reply(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(Object o) {
        return str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String actionId(String segment) {
        return segment.endsWith(".action") ? segment.substring(0, segment.length() - 7) : segment;
    }

    // ---- shop.example, www.shop.example, 203.0.113.10 ----

    StubServer.Reply site(Request r) {
        if (r.is("exceptionReceiver", "report") && r.method.equals("POST")) {
            Map<String, String> report = new LinkedHashMap<String, String>();
            for (String k : r.params.keySet()) {
                report.put(k, r.param(k));
            }
            st.crashReports.add(report);
            return new StubServer.Reply(200, "text/plain; charset=UTF-8", "OK".getBytes(StandardCharsets.UTF_8));
        }
        if (r.is("info", "view", "*", "*", "*") || r.is("info", "viewMX", "*", "*", "*")) {
            return article(r.seg(1).equals("viewMX"), r.seg(2), r.seg(4));
        }
        if (r.is("info", "viewProduct", "*", "*", "*")) {
            Map<String, Object> g = find(st.goods, "pid", r.seg(2));
            return g == null ? null : html(str(g.get("pname")), goodsHtml(g, true));
        }
        if (r.is("purchase", "preview", "*", "*") || r.is("purchase", "showchase", "*", "*")) {
            return request(r, r.seg(1).equals("showchase"));
        }
        if (r.is("accept", "acceptByUser", "*")) {
            return invitation(r);
        }
        if (r.is("bill", "*") || r.is("bill", "share", "*")) {
            return bill(r.seg(-1), r.seg.length == 3);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private StubServer.Reply article(boolean star, String inforid, String token) {
        Map<String, Object> a = find(st.articles, "inforid", inforid);
        if (a == null) {
            return null;
        }
        Map<String, Object> viewer = st.userByToken(token);
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(a.get("infortitle"))).append("</h1><p class=\"client\">").append(esc(a.get("infoclient")))
                .append("</p><p class=\"author\">").append(esc(a.get("authorName"))).append(" · ").append(esc(a.get("crttm")))
                .append("</p><img src=\"").append(esc(a.get("inforpic"))).append("\"><p>").append(esc(a.get("_body")))
                .append("</p>");
        for (String pid : (String[]) a.get("_goods")) {
            Map<String, Object> g = find(st.goods, "pid", pid);
            if (g != null) {
                b.append(goodsHtml(g, star));
            }
        }
        b.append("<p class=\"viewer\">").append(viewer == null ? "未登录" : esc(viewer.get("userName"))).append("</p>");
        return html(str(a.get("infortitle")), b.toString());
    }

    /** One of the shop's goods, with the buttons that call the app's JavaScript bridges. */
    private static String goodsHtml(Map<String, Object> g, boolean star) {
        String id = "'" + esc(g.get("pid")) + "'";
        String bridge = star ? "window.mx" : "window.b";
        return "<div class=\"goods\"><img src=\"" + esc(g.get("ppic")) + "\"><h3>" + esc(g.get("pname")) + "</h3><p>"
                + esc(g.get("brandname")) + " " + esc(g.get("pprice")) + " · " + esc(g.get("reginname")) + "</p><p>"
                + esc(g.get("pnote")) + "</p>"
                + "<button onclick=\"" + bridge + "&&" + bridge + ".xinyuan(" + id + ")\">加入心愿单</button>"
                + (star ? "<button onclick=\"window.mx&&window.mx.viewProduct(" + id + ")\">查看商品</button>"
                        : "<button onclick=\"window.a&&window.a.viewProduct(" + id + ")\">加入商品库</button>")
                + "</div>";
    }

    /**
     * The beg-buy card (preview in the app, showchase for friends). On showchase a friend may
     * post tel (the request then reaches that user as a message) or commentnote (a comment).
     */
    private StubServer.Reply request(Request r, boolean forFriends) {
        String reqid = actionId(r.seg(3));
        Map<String, Object> row = find(st.requests, "reqid", reqid);
        if (row == null) {
            return null;
        }
        Map<String, Object> product = asMap(row.get("_product"));
        String notice = "";
        if (forFriends && r.method.equals("POST")) {
            notice = friendAction(r, row, product);
        }
        Map<String, Object> model = find(st.models, "btId", r.seg(2));
        StringBuilder b = new StringBuilder();
        b.append("<div class=\"card ").append(esc(model == null ? "" : model.get("btName"))).append("\"><h1>")
                .append(esc(row.get("userName"))).append("的求购</h1><p>").append(esc(row.get("note"))).append("</p><h3>")
                .append(esc(product.get("upname"))).append("</h3><p>").append(esc(product.get("brandname"))).append(" ")
                .append(esc(product.get("uppriceref"))).append("</p><p class=\"status\">")
                .append(num(row.get("status")) == 0 ? "等待认领" : "已被认领").append("</p></div>");
        if (forFriends) {
            b.append("<p class=\"notice\">").append(esc(notice)).append("</p><ul>");
            for (Map<String, Object> c : st.comments) {
                if (reqid.equals(str(c.get("reqid")))) {
                    b.append("<li>").append(esc(c.get("nickname"))).append("：").append(esc(c.get("commentnote"))).append("</li>");
                }
            }
            b.append("</ul><form method=\"post\"><input name=\"tel\" placeholder=\"手机号\"><button>我来帮买</button></form>")
                    .append("<form method=\"post\"><input name=\"nickname\"><input name=\"commentnote\"><button>评论</button></form>");
        }
        return html("求购", b.toString());
    }

    private String friendAction(Request r, Map<String, Object> row, Map<String, Object> product) {
        if (!r.text("commentnote").isEmpty()) {
            boolean anonymous = r.text("nickname").isEmpty();
            st.comments.add(Json.map("commentid", st.smallId(), "reqid", Long.parseLong(str(row.get("reqid"))),
                    "commentnote", r.text("commentnote"), "nickname", anonymous ? "匿名" : r.text("nickname"),
                    "isanonymous", anonymous ? "1" : "0", "openid", "", "headimg", "", "crtuser", ""));
            return "评论成功";
        }
        Map<String, Object> friend = st.userByTel(r.text("tel"));
        if (friend == null || str(friend.get("userName")).isEmpty()) {
            return "该手机号尚未注册";
        }
        if (str(friend.get("userId")).equals(row.get("_user"))) {
            return "不能认领自己的求购";
        }
        api.message(str(friend.get("userId")), Api.MSG_REQUEST, str(row.get("userName")),
                row.get("userName") + "请你帮忙代购：" + product.get("upname"), row.get("reqid"));
        return "已发送到你的袋鼠消息";
    }

    /**
     * The buy-for-other invitation. A friend posts tel and note (what to buy); that makes a
     * request of the friend's, which reaches the inviter as a message.
     */
    @SuppressWarnings("unchecked")
    private StubServer.Reply invitation(Request r) {
        Map<String, Object> invite = find(st.invites, "id", actionId(r.seg(2)));
        if (invite == null) {
            return null;
        }
        String notice = "";
        if (r.method.equals("POST")) {
            Map<String, Object> friend = st.userByTel(r.text("tel"));
            if (friend == null || r.text("note").isEmpty()) {
                notice = "请填写已注册的手机号和想买的东西";
            } else if (str(friend.get("userId")).equals(invite.get("_user"))) {
                notice = "不能回应自己的邀请";
            } else {
                Map<String, Object> product = invite.get("recommend") instanceof Map
                        ? new LinkedHashMap<String, Object>((Map<String, Object>) invite.get("recommend"))
                        : Json.map("upname", r.text("note"), "upnote", r.text("note"), "upnum", 1L);
                product.remove("upid");
                Map<String, Object> row = api.newRequest(friend, product, r.text("note"));
                api.message(str(invite.get("_user")), Api.MSG_INVITE, str(friend.get("userName")),
                        friend.get("userName") + "想请你代购：" + product.get("upname"), row.get("reqid"));
                notice = "已告诉" + invite.get("userName");
            }
        }
        return html("帮我代购", "<h1>" + esc(invite.get("userName")) + "可以帮你代购</h1><p>" + esc(invite.get("note"))
                + "</p><p class=\"notice\">" + esc(notice) + "</p><form method=\"post\"><input name=\"tel\">"
                + "<input name=\"note\"><button>请TA代购</button></form>");
    }

    private StubServer.Reply bill(String file, boolean share) {
        String planid = file.endsWith(".html") ? file.substring(0, file.length() - 5) : file;
        Map<String, Object> bill = null;
        for (Map<String, Object> b : st.bills) {
            if (planid.equals(str(b.get("planid")))) {
                bill = b;
            }
        }
        if (bill == null) {
            return null;
        }
        StringBuilder b = new StringBuilder("<h1>" + esc(bill.get("ownername")) + (share ? "分享的账单" : "的账单") + "</h1><table>");
        for (Map<String, Object> a : Json.parseObjects(str(bill.get("product")))) {
            b.append("<tr><td>").append(esc(a.get("upname"))).append("</td><td>").append(esc(a.get("ownerName")))
                    .append("</td><td>").append(esc(a.containsKey("myAccountPrice") ? a.get("myAccountPrice") : a.get("accountprice")))
                    .append("</td><td>").append(esc(a.containsKey("myRealNote") ? a.get("myRealNote") : a.get("realnote")))
                    .append("</td></tr>");
        }
        b.append("</table><p class=\"sum\">合计 ").append(esc(bill.get("sumaccount"))).append("</p>");
        return html("账单", b.toString());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    // ---- www.shopapp.example ----

    StubServer.Reply appPage(Request r) {
        if (!r.is("appdown", "app.html") || st.versions.isEmpty()) {
            return null;
        }
        Map<String, Object> v = st.versions.get(st.versions.size() - 1);
        return html("下载", "<h1>袋满满 v" + esc(v.get("versionId")) + "</h1>");
    }

    // ---- server.example:8888: uploaded and seed pictures ----

    StubServer.Reply file(Request r) {
        if (!r.seg(0).equals("IDaiShuPic") || r.seg.length < 2) {
            return null;
        }
        String path = r.path.substring(r.path.indexOf("IDaiShuPic/") + "IDaiShuPic/".length());
        byte[] data = st.files.get(path);
        if (data == null && st.seedPictures.contains(path)) {
            data = picture(path);
        }
        if (data == null) {
            return null;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
        return new StubServer.Reply(200, type, data);
    }

    /** A small picture in a colour taken from its path. */
    private static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() & 0xffffff).getRGB();
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- weather.yahooapis.com ----

    StubServer.Reply weather(Request r) {
        if (!r.is("forecastrss")) {
            return null;
        }
        Map<String, Object> region = find(st.regions, "cityWoeid", r.text("w"));
        if (region == null) {
            // The app asks by the country's woeid for a country destination: its first city's forecast.
            region = find(st.regions, "countryWoeid", r.text("w"));
        }
        if (region == null) {
            return null;
        }
        boolean fahrenheit = "f".equalsIgnoreCase(r.text("u"));
        // The feed written here holds only a location, the units and the forecast lines, whereas
        // the real Yahoo weather RSS feed also carries elements such as the current condition,
        // wind and atmosphere.
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>"
                + "<title>Yahoo! Weather - " + esc(region.get("cityEn")) + "</title>"
                + "<yweather:location city=\"" + esc(region.get("cityEn")) + "\" country=\"" + esc(region.get("countryEn")) + "\"/>"
                + "<yweather:units temperature=\"" + (fahrenheit ? "F" : "C") + "\"/><item>");
        SimpleDateFormat day = new SimpleDateFormat("EEE", Locale.US), date = new SimpleDateFormat("d MMM yyyy", Locale.US);
        String[] texts = {str(region.get("_today")), str(region.get("_tomorrow"))};
        // Exactly two forecast days are built from the region's stored low, high and texts, with
        // tomorrow one degree warmer than today. The real feed reports forecasts taken from its
        // own data instead. For example, a stored low of 10 and high of 18 gives today 10/18 and
        // tomorrow 11/19 in Celsius, or 50/64 and 52/66 in Fahrenheit.
        for (int i = 0; i < 2; i++) {
            Date d = new Date(System.currentTimeMillis() + i * 86400000L);
            // Attribute order matters to the app: low is the third, high the fourth, text the fifth.
            b.append("<yweather:forecast day=\"").append(day.format(d)).append("\" date=\"").append(date.format(d))
                    .append("\" low=\"").append(degrees(num(region.get("_low")) + i, fahrenheit))
                    .append("\" high=\"").append(degrees(num(region.get("_high")) + i, fahrenheit))
                    .append("\" text=\"").append(esc(texts[i])).append("\" code=\"").append(code(texts[i])).append("\"/>");
        }
        b.append("</item></channel></rss>");
        return new StubServer.Reply(200, "text/xml; charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static long degrees(double celsius, boolean fahrenheit) {
        return Math.round(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
    }

    private static int code(String text) {
        String[] names = {"Thunderstorms", "Showers", "Rain", "Snow", "Mostly Cloudy", "Cloudy", "Partly Cloudy", "Sunny"};
        int[] codes = {4, 11, 12, 16, 28, 26, 30, 32};
        for (int i = 0; i < names.length; i++) {
            if (text.equals(names[i])) {
                return codes[i];
            }
        }
        // Only the eight texts above get condition codes; any other text gives 3200, the code
        // Yahoo weather uses for a condition that is not available.
        return 3200;
    }
}
