// Stand-in for the app's backend (used by tests and the start command): everything the stub server
// holds, in memory. Records are maps keyed by the JSON names the client reads (notes/api.md); keys
// starting with "_" are the server's own bookkeeping (owner, change stamp) and are never sent.
// The reference data (regions, brands, shops, channels, ads, articles, goods, templates, rates,
// versions) is a small seed created here at start-up; everything else comes from requests.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** Base of the picture URLs; the stub serves uploads and the seed's pictures under it. */
    static final String PIC_BASE = "http://server.example:8888/IDaiShuPic/";

    // Data sent by the app (or by the web pages that stand for WeChat).
    /** UserInfo fields plus _pass. */
    public final List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
    /** Login token to userId. */
    public final Map<String, String> tokens = new LinkedHashMap<String, String>();
    /** Phone number to the last SMS code issued for it (plain, not Base64). */
    public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    /** ProductUser rows (product library when islove != 1, wish list when islove == 1). */
    public final List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> plans = new ArrayList<Map<String, Object>>();
    /** PlanProductBase rows; the product itself is looked up by upid. */
    public final List<Map<String, Object>> planProducts = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> accounts = new ArrayList<Map<String, Object>>();
    /** AccountHistory rows (bills); _recipients holds the userIds a bill was pushed to. */
    public final List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
    /** MyBegBuy rows, one per requested product (status 0 open, 2 claimed, 3 bought). */
    public final List<Map<String, Object>> requests = new ArrayList<Map<String, Object>>();
    /** BegBuyClaimPerson rows, with the reqid they belong to. */
    public final List<Map<String, Object>> claims = new ArrayList<Map<String, Object>>();
    /** BegBuyComment rows. */
    public final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
    /** Buy-for-other invitations (/invite/create). */
    public final List<Map<String, Object>> invites = new ArrayList<Map<String, Object>>();
    /** JMessage rows; _user is the receiver. */
    public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
    /** Collection rows: id, inforid, _user. */
    public final List<Map<String, Object>> collections = new ArrayList<Map<String, Object>>();
    /** Order rows: oid, oprice, ostatus, product, userAddr, _user. */
    public final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    /** Address rows; addrStatus "1" marks the user's default. */
    public final List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
    /** Uploaded files by path under IDaiShuPic/, e.g. "10001/head/headImg.jpg". */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** Crash reports (the form fields ACRA posted). */
    public final List<Map<String, String>> crashReports = new ArrayList<Map<String, String>>();
    /** Feedback texts (/messages/recive). */
    public final List<String> feedback = new ArrayList<String>();

    // Seed (reference data).
    public final List<Map<String, Object>> regions = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> channels = new ArrayList<Map<String, Object>>();
    /** Advertising rows; _page is 0 (home page) or 1 (find page). */
    public final List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
    /** SystemGoods rows; _tags are search words, _body the page text, _goods the goods' pids. */
    public final List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>();
    /** ProductSysItem rows (the shop's own goods: everyone-buys, product pages). */
    public final List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
    /** BegBuyModel rows (beg-buy card templates). */
    public final List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> rates = new ArrayList<Map<String, Object>>();
    /** VersionInfo rows; the last one is the newest. */
    public final List<Map<String, Object>> versions = new ArrayList<Map<String, Object>>();
    /** Seed pictures the server draws on request, as paths under IDaiShuPic/. */
    final Set<String> seedPictures = new HashSet<String>();

    private int smallId = 0;
    private int userId = 10000;
    private long lastLongId = 0;

    Store() {
        seed();
    }

    // ---- lookups tests may use ----

    public synchronized Map<String, Object> userByTel(String tel) {
        return find(users, "userTel", tel);
    }

    public synchronized Map<String, Object> userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find(users, "userId", id);
    }

    public synchronized String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    // ---- helpers ----

    static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> m : list) {
            if (value.toString().equals(str(m.get(key)))) {
                return m;
            }
        }
        return null;
    }

    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) {
            return Long.toString(((Double) o).longValue());
        }
        return o.toString();
    }

    static double num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isNum(Object o) {
        try {
            Double.parseDouble(str(o).trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Small ids (1, 2, ...) for collections, orders, addresses, messages, comments, invites. */
    synchronized int smallId() {
        return ++smallId;
    }

    synchronized String newUserId() {
        return Integer.toString(++userId);
    }

    /** 16-digit ids like the client's own (epoch ms and 3 digits), strictly increasing. */
    synchronized String longId() {
        long id = Math.max(System.currentTimeMillis() * 1000, lastLongId + 1);
        lastLongId = id;
        return Long.toString(id);
    }

    static String time(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The upd_tm of the rows of the bundled reference DB (res-src/idaishu_download.sql). */
    static final String BUNDLED = "20150601000000";

    /** Now as yyyyMMddHHmmss, the stamp that sync's lastTime is compared with. */
    static long stamp() {
        return Long.parseLong(time("yyyyMMddHHmmss"));
    }

    String picture(String kind, String name) {
        String path = "seed/" + kind + "/" + name + ".png";
        seedPictures.add(path);
        return PIC_BASE + path;
    }

    // ---- seed ----

    private void seed() {
        String now = Long.toString(stamp());
        // The ids are those of the app's bundled reference DB (res-src/idaishu_download.sql) for the same
        // places, and new ones above them: the bundled DB is a copy of this data as it was.
        // regionId, city cn/en/pinyin, country cn/en/pinyin, lat, lon, city woeid, country woeid,
        // currency, continent, then the weather the forecast reports: low, high, today, tomorrow.
        Object[][] r = {
            {2L, "东京", "Tokyo", "dongjing", "日本", "Japan", "riben", "35.6895", "139.6917", "1118370", "23424856", "JPY", "亚洲", 8, 16, "Sunny", "Partly Cloudy"},
            {3L, "大阪", "Osaka", "daban", "日本", "Japan", "riben", "34.6937", "135.5023", "15015370", "23424856", "JPY", "亚洲", 10, 18, "Cloudy", "Showers"},
            {6L, "首尔", "Seoul", "shouer", "韩国", "South Korea", "hanguo", "37.5665", "126.9780", "1132599", "23424868", "KRW", "亚洲", 3, 12, "Partly Cloudy", "Sunny"},
            {8L, "巴黎", "Paris", "bali", "法国", "France", "faguo", "48.8566", "2.3522", "615702", "23424819", "EUR", "欧洲", 9, 15, "Rain", "Cloudy"},
            {11L, "法兰克福", "Frankfurt", "falankefu", "德国", "Germany", "deguo", "50.1109", "8.6821", "650272", "23424829", "EUR", "欧洲", 6, 13, "Showers", "Mostly Cloudy"},
            {10L, "纽约", "New York", "niuyue", "美国", "United States", "meiguo", "40.7128", "-74.0060", "2459115", "23424977", "USD", "北美洲", 12, 21, "Sunny", "Sunny"},
            {12L, "香港", "Hong Kong", "xianggang", "中国香港", "Hong Kong", "xianggang", "22.3193", "114.1694", "2165352", "24865698", "HKD", "亚洲", 22, 27, "Thunderstorms", "Cloudy"},
            {13L, "北京", "Beijing", "beijing", "中国", "China", "zhongguo", "39.9042", "116.4074", "2151330", "23424781", "CNY", "亚洲", -4, 3, "Snow", "Sunny"},
        };
        for (Object[] x : r) {
            regions.add(Json.map("regionId", x[0], "lon", x[8], "lat", x[7], "cityCn", x[1], "cityEn", x[2],
                    "cityPinyin", x[3], "cityWoeid", x[9], "countryCn", x[4], "countryEn", x[5],
                    "countryPinyin", x[6], "countryWoeid", x[10], "regionPic", picture("region", x[0].toString()),
                    "regionDesc", x[1] + "，" + x[4] + "的购物之城", "isRec", "1", "type", "1", "pics", "",
                    "mCode", x[11], "continent", x[12], "rec_country", "1", "crt_user", "1", "crt_tm", now,
                    "upd_user", "1", "upd_tm", now, "_low", x[13], "_high", x[14], "_today", x[15], "_tomorrow", x[16]));
        }
        // Regions 1-10 and brands 1-8 stand in the bundled reference DB already, as old as it: not sent again.
        for (Map<String, Object> m : regions) {
            if (num(m.get("regionId")) <= 10) {
                m.put("upd_tm", BUNDLED);
            }
        }
        // brandId, regionId, name, English, pinyin, description
        Object[][] b = {
            {4L, 2L, "资生堂", "Shiseido", "zishengtang", "日本护肤与彩妆"},
            {9L, 2L, "优衣库", "Uniqlo", "youyiku", "日本休闲服饰"},
            {6L, 6L, "雪花秀", "Sulwhasoo", "xuehuaxiu", "韩国草本护肤"},
            {1L, 8L, "香奈儿", "Chanel", "xiangnaier", "法国时装与香水"},
            {10L, 11L, "双立人", "Zwilling", "shuangliren", "德国厨具刀具"},
            {7L, 10L, "蔻驰", "Coach", "kouchi", "美国皮具箱包"},
        };
        for (Object[] x : b) {
            Map<String, Object> region = find(regions, "regionId", x[1]);
            String letter = x[4].toString().substring(0, 1).toUpperCase();
            brands.add(Json.map("brandId", x[0], "regionId", x[1], "countryName", region.get("countryCn"),
                    "brandName", x[2], "brandEn", x[3], "brandPinyin", x[4], "brandDesc", x[5],
                    "brandPic", picture("brand", x[0].toString()), "isRec", "1", "crtUser", 1L, "crtTm", now,
                    "updUser", 1L, "updTm", now, "sortkey", letter, "sortLetters", letter,
                    "aId", x[1], "aName", region.get("countryCn")));
        }
        for (Map<String, Object> m : brands) {
            if (num(m.get("brandId")) <= 8) {
                m.put("updTm", BUNDLED);
            }
        }
        // shopId, regionId, brandId, name, English name, address, English address, lat, lon, recommended
        Object[][] s = {
            {"1", 2L, 4L, "资生堂银座店", "Shiseido Ginza", "东京都中央区银座7-8-10", "7-8-10 Ginza, Chuo, Tokyo", "35.6702", "139.7630", true},
            {"2", 2L, 9L, "优衣库银座店", "Uniqlo Ginza", "东京都中央区银座6-9-5", "6-9-5 Ginza, Chuo, Tokyo", "35.6705", "139.7640", false},
            {"3", 3L, 9L, "优衣库心斋桥店", "Uniqlo Shinsaibashi", "大阪市中央区心斋桥筋2-2-22", "2-2-22 Shinsaibashisuji, Osaka", "34.6717", "135.5010", true},
            {"4", 6L, 6L, "雪花秀明洞店", "Sulwhasoo Myeongdong", "首尔中区明洞8街", "8 Myeongdong-gil, Jung-gu, Seoul", "37.5636", "126.9850", true},
            {"5", 8L, 1L, "香奈儿康朋街店", "Chanel Rue Cambon", "巴黎康朋街31号", "31 Rue Cambon, Paris", "48.8680", "2.3260", true},
            {"6", 11L, 10L, "双立人采尔大街店", "Zwilling Zeil", "法兰克福采尔大街106号", "Zeil 106, Frankfurt", "50.1146", "8.6869", false},
            {"7", 10L, 7L, "蔻驰第五大道店", "Coach Fifth Avenue", "纽约第五大道685号", "685 Fifth Ave, New York", "40.7614", "-73.9746", true},
            {"8", 12L, 4L, "资生堂铜锣湾店", "Shiseido Causeway Bay", "香港铜锣湾百德新街", "Paterson St, Causeway Bay, Hong Kong", "22.2810", "114.1840", false},
        };
        for (Object[] x : s) {
            Map<String, Object> region = find(regions, "regionId", x[1]);
            Map<String, Object> brand = find(brands, "brandId", x[2]);
            Map<String, Object> capital = find(regions, "countryCn", region.get("countryCn"));
            shops.add(Json.map("primaryKey", x[0], "shopId", x[0], "shopName", x[3], "shopNameEn", x[4],
                    "shopAddr", x[5], "shopAddrEn", x[6], "shopBrand", brand.get("brandName"),
                    "shopDesc", brand.get("brandDesc"), "shopLat", x[7], "shopLon", x[8],
                    "cityCn", region.get("cityCn"), "cityEn", region.get("cityEn"),
                    "cityLat", num(region.get("lat")), "cityLon", num(region.get("lon")),
                    "countryCn", region.get("countryCn"), "countryEn", region.get("countryEn"),
                    "countryLat", num(capital.get("lat")), "countryLon", num(capital.get("lon")),
                    "status", "1", "tableName", "t_recshop", "crtTm", now, "crtUser", "1", "updTm", now,
                    "updUser", "1", "_rec", x[9]));
        }
        String[] channelNames = {"购物攻略", "大家都在买", "潮品推荐", "好用的小物", "目的地"};
        for (int i = 0; i < channelNames.length; i++) {
            channels.add(Json.map("channelName", channelNames[i], "channelPic", picture("channel", Integer.toString(i + 1)),
                    "updTm", now));
        }
        // pid, name, price, regionId, shop address, brandId, note, tips
        Object[][] g = {
            {"201", "资生堂红腰子精华50ml", "8500", 2L, "东京都中央区银座7-8-10", 4L, "日本专柜价，含税", "免税店另有95折"},
            {"202", "优衣库轻型羽绒服", "5990", 2L, "东京都中央区银座6-9-5", 9L, "多色可选", "护照购物满5000日元免税"},
            {"203", "雪花秀滋盈生人参面霜", "180000", 6L, "首尔中区明洞8街", 6L, "韩国本土价", "乐天免税店可退税"},
            {"204", "香奈儿经典口盖包", "4900", 8L, "巴黎康朋街31号", 1L, "欧洲价格最低", "需排队入店"},
            {"205", "双立人不锈钢刀具五件套", "199", 11L, "法兰克福采尔大街106号", 10L, "德国原厂", "可办理退税"},
            {"206", "蔻驰经典托特包", "295", 10L, "纽约第五大道685号", 7L, "美国官方价", "奥特莱斯更便宜"},
        };
        for (int i = 0; i < g.length; i++) {
            Object[] x = g[i];
            Map<String, Object> region = find(regions, "regionId", x[3]);
            Map<String, Object> brand = find(brands, "brandId", x[5]);
            goods.add(Json.map("pid", x[0], "pname", x[1], "pprice", x[2], "regionid", x[3].toString(),
                    "reginname", region.get("cityCn"), "pshopaddr", x[4], "ppic", picture("goods", x[0].toString()),
                    "pdesc", x[1] + "，" + brand.get("brandDesc"), "brandid", x[5].toString(),
                    "brandname", brand.get("brandName"), "pnote", x[6], "ptips", x[7], "status", "1",
                    "crtuser", "1", "crttm", now, "upduser", "1", "updtm", now, "_position", Integer.toString(i + 1)));
        }
        // inforid, title, subtitle, author, red (star article), tags, goods, text
        Object[][] a = {
            {"101", "东京药妆店必买清单", "银座一条街逛遍日本美妆", "小袋", false, "热门购物攻略 美妆 日本 东京", new String[] {"201", "202"}, "从银座到新宿，这些美妆值得带回家。"},
            {"102", "首尔明洞护肤攻略", "韩国本土护肤品怎么买最划算", "小袋", false, "热门购物攻略 美妆 韩国 首尔", new String[] {"203"}, "明洞的护肤品店和免税店比价指南。"},
            {"103", "巴黎退税全指南", "买包之前先看这篇", "小满", false, "目的地 箱包 法国 巴黎", new String[] {"204"}, "在巴黎购物如何办理退税。"},
            {"104", "大家都在买的德国厨具", "一套刀具用二十年", "小满", false, "大家都在买 好用的 有大用的信息 电器 家居日用 德国", new String[] {"205"}, "德国厨具为何受欢迎。"},
            {"105", "红人安娜的纽约街拍", "第五大道的潮品", "安娜", true, "红人资讯 潮品大搜集 服饰 箱包 美国 纽约", new String[] {"206"}, "安娜带你逛第五大道。"},
            {"106", "红人阿杰的东京好物", "红人私藏的日本好用的小物", "阿杰", true, "红人资讯 好用的 有大用的信息 日本 东京 服饰", new String[] {"202", "201"}, "阿杰的东京购物清单。"},
        };
        for (Object[] x : a) {
            articles.add(Json.map("inforid", x[0], "infortitle", x[1], "inforpic", picture("info", x[0].toString()),
                    "inforicon", picture("icon", x[0].toString()), "infoclient", x[2], "infovideo", "0",
                    "authorName", x[3], "authorPic", picture("author", x[0].toString()),
                    "crttm", time("yyyy-MM-dd"), "red", x[4], "_tags", x[5], "_goods", x[6], "_body", x[7]));
        }
        String[][] ad = {{"0", "1", "101"}, {"0", "2", "104"}, {"0", "3", "105"}, {"1", "1", "103"}, {"1", "2", "102"}};
        for (String[] x : ad) {
            Map<String, Object> info = find(articles, "inforid", x[2]);
            ads.add(Json.map("adId", Integer.toString(ads.size() + 1), "adPic", picture("ad", x[0] + "-" + x[1]),
                    "adPosition", x[1], "adTitle", info.get("infortitle"), "inforid", x[2], "_page", x[0]));
        }
        String[][] m = {{"1", "可爱"}, {"2", "简约"}, {"3", "商务"}};
        for (String[] x : m) {
            models.add(Json.map("btId", x[0], "btName", x[1], "btPic", picture("model", x[0])));
        }
        Object[][] money = {
            {"CNY", 1.0, "Chinese Yuan", "人民币"}, {"USD", 6.2, "US Dollar", "美元"}, {"JPY", 0.052, "Japanese Yen", "日元"},
            {"KRW", 0.0055, "Korean Won", "韩元"}, {"EUR", 6.9, "Euro", "欧元"}, {"HKD", 0.8, "Hong Kong Dollar", "港币"},
        };
        for (int i = 0; i < money.length; i++) {
            rates.add(Json.map("mcode", money[i][0], "mf", money[i][1], "mid", Integer.toString(i + 1),
                    "mnameen", money[i][2], "nnamecn", money[i][3]));
        }
        versions.add(Json.map("versionId", "1.0.0", "downloadUrl", "http://www.shopapp.example/appdown/app.html",
                "forceUpdate", false));
    }
}
