/*
 * Builds the requests for the app's server operations. Most public methods assemble a URL from one
 * of two base hosts plus path segments, and sometimes a RequestParams body. They then pass it to
 * HttpSender with a response-specific wrapper around the caller's ResultCallback, such as the
 * collection callbacks that turn the reply into data or one of the three status strings declared
 * here. The class also returns ready-made page URLs, sorts advertising by position and looks up
 * channels by name. It holds only constants, so its methods share no mutable state and need no
 * call order.
 */
package com.cyrodex.idaishu.client;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Advertising;
import com.cyrodex.idaishu.bean.FindPageItemBgUrl;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerApi {

    /**
     * Older host: only getPreviewUrl, getGoodDetailUrl_Normal and getGoodDetailUrl_Star build URLs
     * on it, while most other requests use PREFIX_NEW.
     */
    private static final String PREFIX = "http://203.0.113.10";
    private static final String PREFIX_NEW = "http://shop.example";
    /**
     * Status values passed to ResultCallback.onResult in place of data; RESULT_CONN_ERROR is also
     * used for replies that arrive but cannot be parsed, not only for missing ones.
     */
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILED = "failed";
    public static final String RESULT_CONN_ERROR = "error";

    public static String getWeChatVisitUrl_BuyForOther(String userId) {
        // userId is spliced raw into the percent-encoded redirect_uri, so it must hold only
        // characters that need no URL encoding.
        return "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID" +
                "&redirect_uri=http%3a%2f%2fwww.shop.example%2faccept%2facceptByUser%2f" + userId + ".action" +
                "&response_type=code" +
                "&scope=snsapi_userinfo" +
                "&state=123#wechat_redirect";
    }

    public static String getWeChatVisitUrl_BegBuy(String productId, String userId) {
        // Inside redirect_uri, %2f encodes the slash between userId and productId, so the decoded
        // path ends in userId/productId.action; both values go in unencoded.
        return "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID" +
                "&redirect_uri=http%3a%2f%2fwww.shop.example%2fpurchase%2fshowchase%2f" + userId + "%2f" + productId + ".action" +
                "&response_type=code" +
                "&scope=snsapi_userinfo" +
                "&state=123#wechat_redirect";
    }

    public static String getPreviewUrl(String planId, String productId) {
        // Example: planId "5" and productId "12" give PREFIX + /purchase/preview/5/12.action.
        return PREFIX + "/purchase/preview/" + planId + "/" + productId + ".action";
    }

    public static String getGoodDetailUrl_Normal(String productId, String userId) {
        // Builds PREFIX/info/view/{productId}/0/{userId}; the share variant below differs only in
        // host (PREFIX_NEW) and the segment 3 in place of 0.
        return PREFIX + "/info/view/" + productId + "/0/" + userId;
    }

    public static String getGoodDetailUrl_NormalShare(String productId, String userId) {
        return PREFIX_NEW + "/info/view/" + productId + "/3/" + userId;
    }

    public static String getGoodDetailUrl_Star(String productId, String userId) {
        // Same pattern as the normal detail URL but on the /info/viewMX/ path; the StarShare
        // variant swaps in PREFIX_NEW and segment 3.
        return PREFIX + "/info/viewMX/" + productId + "/0/" + userId;
    }

    public static String getGoodDetailUrl_StarShare(String productId, String userId) {
        return PREFIX_NEW + "/info/viewMX/" + productId + "/3/" + userId;
    }

    public static String getGoodDetailUrl_StarGoodDetail(String productId, String userId) {
        // Unlike the other Star URLs, this one uses /info/viewProduct/ on PREFIX_NEW with segment
        // 0.
        return PREFIX_NEW + "/info/viewProduct/" + productId + "/0/" + userId;
    }

    public static void reToken(String tel, ResultCallback callback, Runnable fallback) {
        // Logs in again by phone only. LoginCallback saves the user and calls callback only if the
        // login path delivers a UserInfo; otherwise fallback runs and callback is never called.
        login(tel, new LoginCallback(callback, fallback));
    }

    public static void getCode(final String tel, final ResultCallback callback) {
        // tel becomes a path segment as given, with no encoding or validation.
        HttpSender.get(new CodeResultCallback(callback), null, PREFIX_NEW + "/user/getCode/" + tel);
    }

    public static void regist(String userName, String passWord, String tel, String token, String headImg, String wechatId, String sex, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Null profile fields are sent as empty strings so every key is present in the form; token
        // gets no such default.
        params.put("userName", userName == null ? "" : userName);
        params.put("passWord", passWord == null ? "" : passWord);
        params.put("tel", tel == null ? "" : tel);
        params.put("headImg", headImg == null ? "" : headImg);
        params.put("wechatId", wechatId == null ? "" : wechatId);
        params.put("sex", sex == null ? "" : sex);
        params.put("token", token);
        HttpSender.post(new RspDescCallback(callback), params, PREFIX_NEW + "/user/change");
    }

    public static void login(String tel, ResultCallback callback) {
        // Phone-only login, posted as a single tel field; the two-argument overload adds passWord,
        // uses the password endpoint and keeps the same reply wrapper.
        RequestParams params = new RequestParams("tel", tel);
        HttpSender.post(new LoginResultCallback(callback), params, PREFIX_NEW + "/user/login/tel");
    }

    public static void login(String tel, String passWord, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("tel", tel);
        params.put("passWord", passWord);
        HttpSender.post(new LoginResultCallback(callback), params, PREFIX_NEW + "/user/login/pass");
    }

    /**
     * Decodes a login reply into one of three shapes: a UserInfo with its token set, a one-element
     * String[] holding the server's rspDesc message, or the RESULT_CONN_ERROR string. Callers tell
     * them apart by type.
     */
    static void parseLoginResult(Object response, ResultCallback callback) {
        if (response != null) {
            Object result;
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                // Success needs both a top-level token and a result object; the token sits beside
                // result rather than inside it, so it is copied onto the bean afterwards.
                String token = jsonObject.getString("token");
                UserInfo userInfo = JsonUtil.parseBean(jsonObject.getJSONObject("result").toString(), UserInfo.class);
                // If parseBean returned null, this throws NullPointerException, which the catch
                // treats like any other failed parse.
                userInfo.setToken(token);
                result = userInfo;
            } catch (Exception e) {
                try {
                    //登录失败，直接返回失败消息
                    JSONObject failResult = new JSONObject(response.toString());
                    String errorMsg = failResult.getString("rspDesc");
                    // Example: {"rspCode":1,"rspDesc":"bad password"} has no token, so the first
                    // parse fails and the callback gets {"bad password"}. Wrapping the message in
                    // an array keeps it distinct from the status strings.
                    result = new String[]{errorMsg};
                } catch (Exception e1) {
                    // Reached when the reply is not JSON or has neither token with result nor
                    // rspDesc.
                    result = RESULT_CONN_ERROR;
                }
            }
            callback.onResult(result);
        } else {
            callback.onResult(RESULT_CONN_ERROR);
        }
    }

    public static void loginWechat(String code, ResultCallback callback) {
        // The code goes into the path as given; the reply goes through the same wrapper as the
        // phone logins.
        HttpSender.get(new LoginResultCallback(callback), null, PREFIX_NEW + "/user/loginWeChat/" + code);
    }

    public static void upLoadImage(String imgPath, List<File> files, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // fileType carries the storage folder path chosen by the caller, such as userId/head for
        // avatars.
        params.put("fileType", imgPath);
        for (int i = 0; i < files.size(); i++) {
            try {
                // Files are keyed headImg0, headImg1 and so on in list order; an empty list sends
                // only fileType.
                params.put("headImg" + i, files.get(i));
            } catch (FileNotFoundException e) {
                // A missing file aborts the whole batch with RESULT_FAILED before anything is
                // sent, and no request follows.
                callback.onResult(RESULT_FAILED);
                return;
            }
        }
        // The upload goes to a separate upload host rather than either prefix, and FileUrlCallback
        // also receives the file list.
        HttpSender.post(new FileUrlCallback(files, callback), params, "http://server.shop.example:8888/upload");
    }

    public static void upLoadHead(final String userId, final File file, final ResultCallback callback) {
        // Wraps the single file in a one-element list so the avatar reuses the batch uploader and
        // is stored under userId/head.
        final List<File> fileList = new ArrayList<File>(1);
        fileList.add(file);
        upLoadImage(userId + "/head", fileList, new FirstItemCallback(callback));
    }

    public static void saveCollection(String productId, String userId, ResultCallback callback) {
        HttpSender.get(new IntArrayCallback(callback), null, PREFIX_NEW + "/collect/collect/" + productId + "/" + userId);
    }

    public static void getCollections(String userId, ResultCallback callback) {
        HttpSender.get(new CollectionListCallback(callback), null, PREFIX_NEW + "/collect/list/" + userId);
    }

    public static void deleteCollection(String productId, ResultCallback callback) {
        // Deletion is keyed by productId alone; no user id is sent.
        HttpSender.get(new CollectionDeleteCallback(callback), null, PREFIX_NEW + "/collect/delete/" + productId);
    }

    public static void isCollection(String productId, String userId, ResultCallback callback) {
        // The reply is decoded by IsCollectedCallback into an int pair {rspCode, collectId} or
        // RESULT_CONN_ERROR.
        HttpSender.get(new IsCollectedCallback(callback), null, PREFIX_NEW + "/collect/isCollect/" + productId + "/" + userId);
    }

    public static void getProductUserByWebId(String productId, ResultCallback callback) {
        // POST with no body; the product id travels only in the path.
        HttpSender.post(new ProductDetailCallback(callback), null, PREFIX_NEW + "/product/view/" + productId);
    }

    /**
     * Orders Advertising objects by numeric adPosition, ascending. As a raw Comparator it casts
     * both arguments, so sorting any other type throws ClassCastException.
     */
    static class AdPositionComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareAdPosition((Advertising) lhs, (Advertising) rhs);
        }

        public int compareAdPosition(Advertising advertising1, Advertising advertising2) {
            // Positions are strings parsed as ints, so "2" sorts before "10", which string order
            // would reverse. A non-numeric or null position throws NumberFormatException.
            int position1 = Integer.parseInt(advertising1.getAdPosition());
            int position2 = Integer.parseInt(advertising2.getAdPosition());
            // Explicit comparison rather than position1 - position2 avoids int overflow for
            // far-apart values.
            return position1 < position2 ? -1 : (position1 == position2 ? 0 : 1);
        }
    }

    private static void loadAd(int pageIndex, ResultCallback callback) {
        // pageIndex picks the ad page in the path: 0 for the home page and 1 for the find page,
        // per the two callers below.
        HttpSender.get(new AdvertisingListCallback(callback), null, PREFIX_NEW + "/ad/getAd/" + pageIndex);

    }

    public static void getHomePageAd(ResultCallback callback) {
        loadAd(0, callback);
    }

    public static void getFindPageAd(ResultCallback callback) {
        loadAd(1, callback);
    }

    /**
     * 获取发现页面中，商品池中各个频道的背景图片链接地址
     *
     * @param callback
     */
    public static void getFindPageItemBg(ResultCallback callback) {
        HttpSender.post(new FindPageCallback(callback), null, PREFIX_NEW + "/channel/first");
    }

    static FindPageItemBgUrl findChannelByName(String channelName, List<FindPageItemBgUrl> channelList) {
        // Returns the first channel in list order whose name contains channelName as a substring,
        // so "Bag" matches "Bags & Shoes"; it returns null when none matches. A null list or a
        // null channel name throws NullPointerException.
        FindPageItemBgUrl findPageItemBgUrl = null;
        for (FindPageItemBgUrl item : channelList) {
            if (item.getChannelName().contains(channelName)) {
                findPageItemBgUrl = item;
                break;
            }
        }
        return findPageItemBgUrl;
    }

    /**
     * 根据关键词搜索自营商品
     *
     * @param key
     */
    public static void search(String key, ResultCallback callback) {
        // The keyword goes in the stext form field; the overload below also puts planId in the
        // path and decodes with a different callback.
        HttpSender.post(new SystemGoodsCallback(callback), new RequestParams("stext", key), PREFIX_NEW + "/info/serch");
    }

    public static void search(String key, String planId, ResultCallback callback) {
        HttpSender.post(new SystemGoodsStrictCallback(callback), new RequestParams("stext", key), PREFIX_NEW + "/info/serchDY/" + planId);
    }

    public static void getHotDestinationData(int menuId, ResultCallback callback) {
        // menuId only selects the path segment; no body is sent.
        HttpSender.post(new HotDestinationCallback(callback), null, PREFIX_NEW + "/area/remen/" + menuId);
    }

    /**
     * 获取用户商品信息
     *
     * @param userId
     * @param callback
     */
    public static void getUserProducts(String userId, ResultCallback callback, final int dayToGet) {
        // 每个单位为30天（毫秒），用long计算避免溢出
        String date = DateUtils.formatDateCompact(System.currentTimeMillis() - dayToGet * 2592000000L);
        // Example: dayToGet 2 subtracts 5,184,000,000 ms (60 days) from now, and the formatted
        // date and userId then become path segments; dayToGet 0 uses the current date.
        HttpSender.get(new ProductUserListCallback(callback), null, PREFIX_NEW + "/productUser/listByUser/" + date + "/" + userId);
    }

    public static void delUserProducts(String productUserId, ResultCallback callback) {
        HttpSender.get(new TaskResultCallback2(callback), null, PREFIX_NEW + "/productUser/delete/" + productUserId);
    }

    public static void getUserWishes(String userId, ResultCallback callback) {
        HttpSender.get(new ProductUserListRetryCallback(callback), null, PREFIX_NEW + "/productUser/listXinYuanDan/" + userId);
    }

    public static void delUserWishes(String userId, String productId, ResultCallback callback) {
        // Path order is userId then productId, matching the argument order.
        HttpSender.get(new TaskResultRetryCallback(callback), null, PREFIX_NEW + "/productUser/remove/" + userId + "/" + productId);
    }

    /**
     * 代购
     *
     * @param userId
     * @param content
     * @param productUser
     * @param callback
     */
    public static void buyForOther(String userId, String content, ProductUser productUser, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The userId argument is sent under the key token.
        params.put("token", userId);
        params.put("note", content);
        // Without a productUser the recommend field is left out; with one, the whole bean is sent
        // as a fastjson string.
        if (productUser != null) {
            String str = JSON.toJSONString(productUser);
            params.put("recommend", str);
        }
        HttpSender.post(new ResultStringCallback(callback), params, PREFIX_NEW + "/invite/create");
    }

    /**
     * 请朋友代买
     *
     * @param userId
     * @param content
     * @param productUser
     * @param callback
     */
    public static void findFrdBuy(String userId, String content, ProductUser productUser, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("token", userId);
        params.put("note", content);
        // Unlike buyForOther, productUser is serialized with no null check and always sent as
        // product.
        String str = JSON.toJSONString(productUser);
        params.put("product", str);
        HttpSender.post(new ResultStringRetryCallback(callback), params, PREFIX_NEW + "/request/create");
    }

    /**
     * 获取模板列表
     *
     * @param callback
     */
    public static void getBegBuyModel(ResultCallback callback) {
        HttpSender.get(new BegBuyListCallback(callback), null, PREFIX_NEW + "/invite/model/list");
    }

    /**
     * 创建商品
     *
     * @param productUsers
     * @param token        登录token
     * @param callback
     */
    public static void createProduct(List<ProductUser> productUsers, String token, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("token", token);
        // The whole list is sent as one JSON array string under products, so two beans become
        // [{...},{...}].
        String productUserStr = JSON.toJSONString(productUsers);
        params.put("products", productUserStr);
        HttpSender.post(new SuccessErrorCallback(callback), params, PREFIX_NEW + "/productUser/save");
    }

    public static void getProduct(String planId, String guideId, ResultCallback callback) {
        // Path order is planId then guideId.
        HttpSender.get(new SyncDataCallback(callback), null, PREFIX_NEW + "/planProduct/listByPlan/" + planId + "/" + guideId);
    }

    public static void upProductLibImage(String userId, List<File> files, ResultCallback callback) {
        // The current time in the folder path gives each batch its own folder under
        // userId/productUser; upWishesProductImage builds the same path.
        upLoadImage(userId + "/productUser/" + System.currentTimeMillis(), files, callback);
    }

    public static void upWishesProductImage(String userId, List<File> files, ResultCallback callback) {
        upLoadImage(userId + "/productUser/" + System.currentTimeMillis(), files, callback);
    }

    /**
     * 获取首页信息
     *
     * @param callback
     */
    public static void getHomepageInfo(ResultCallback callback) {
        HttpSender.get(new SystemGoodsListCallback(callback), null, PREFIX_NEW + "/info/index");
    }

    public static void getShopAddress(String province, String brand, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Each filter is added only when non-null; with both null the POST carries an empty body.
        if (province != null) {
            params.put("regions", province);
        }
        if (brand != null) {
            params.put("brand", brand);
        }
        HttpSender.post(new ShopAddressCallback(callback), params, PREFIX_NEW + "/recshop/download/0");
    }

    public static void getSerchNeer(int shopType, String country, String brand, double lat, double lon, int space, long start, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // shoptype, country and startRow are always put; brand is skipped when null or empty.
        params.put("shoptype", shopType);
        params.put("country", country);
        if (brand != null && !brand.equals("")) {
            params.put("brand", brand);
        }
        // Location is sent only when both lat and space are non-zero. lon is not checked, so lat 0
        // drops lat, lon and space together.
        if (lat != 0 && space != 0) {
            params.put("lat", lat);
            params.put("lon", lon);
            params.put("space", space);
        }
        params.put("startRow", start);
        HttpSender.post(new ShopAddressObjectCallback(callback), params, PREFIX_NEW + "/recshop/serchNeer");
    }


    /**
     * 提交请求给服务器生成
     *
     * @param planId   行程id
     * @param userId   行程用户id
     * @param products
     * @param callback
     */
    public static void createBillData(String planId, String userId, ArrayList<Account> products, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Keys here are lowercase planid and userid, and the Account list is serialized as one
        // JSON array string under product.
        params.put("planid", planId);
        params.put("userid", userId);
        String str = JSON.toJSONString(products);
        params.put("product", str);
        HttpSender.post(new TaskResultCallback(callback), params, PREFIX_NEW + "/queryaccount/showaccount.action");
    }

    /**
     * 推送账单
     *
     * @param planId
     * @param userId
     * @param callback
     */
    public static void pushBillData(String planId, String userId, ResultCallback callback) {
        HttpSender.get(new TaskResultParseCallback(callback), null, PREFIX_NEW + "/messages/push/" + planId + "/" + userId);
    }

    /**
     * 获取我的乞求列表
     *
     * @param status
     * @param pageCount 请求个数
     * @param pageNo    页码
     * @param callback
     */
    public static void getMyBegBuy(String status, String pageCount, String pageNo, ResultCallback callback) {
        final StringBuffer order = new StringBuffer();
        // Path order is pageCount, pageNo, status, not the argument order; e.g. status "1",
        // pageCount "10" and pageNo "2" give /request/list/10/2/1.
        order.append(PREFIX_NEW).append("/request/list/").append(pageCount).append("/").append(pageNo).append("/").append(status);
        HttpSender.get(new MyBegBuyListCallback(callback), null, order.toString());
    }

    /**
     * 获取乞求商品的具体购买意向
     *
     * @param productId
     * @param callback
     */
    public static void getClaimDetailed(String productId, String userId, ResultCallback callback) {
        HttpSender.get(new BegBuyDetailCallback(callback), null, PREFIX_NEW + "/request/listreq/" + productId + "/" + userId);
    }

    /**
     * 选择其中一个代购人
     *
     * @param claimId
     * @param callback
     */
    public static void selectClaimPerson(String claimId, ResultCallback callback) {
        HttpSender.get(new RspCodeSuccessCallback(callback), null, PREFIX_NEW + "/request/ok/" + claimId);
    }

    /**
     * 关闭求购请求
     *
     * @param requestId
     * @param callback
     */
    public static void closeMyBegBuy(String requestId, String userId, ResultCallback callback) {
        // Path order is userId then requestId, the reverse of the arguments.
        HttpSender.get(new RspCodeFailedCallback(callback), null, PREFIX_NEW + "/request/delete/" + userId + "/" + requestId);
    }

    /**
     * 获取用户的各项计数
     *
     * @param userId
     * @param callback
     */
    public static void getFourNumbers(String userId, ResultCallback callback) {
        HttpSender.get(new CountsCallback(callback), null, PREFIX_NEW + "/productUser/getCount/" + userId);
    }

    /**
     * 获取 发送/接收 列表
     *
     * @param userId   用户id
     * @param isSended true=发送，false=接收
     * @param callback
     */
    public static void getAccountSend(String userId, boolean isSended, ResultCallback callback) {
        // isSended picks the path word: true gives /wechatAccount/send/{userId} and false gives
        // /wechatAccount/receive/{userId}.
        HttpSender.get(new AccountHistoryListCallback(callback), null, PREFIX_NEW + "/wechatAccount/" + (isSended ? "send" : "receive") + "/" + userId);
    }

    public static void getMessageList(String userId, ResultCallback callback) {
        HttpSender.post(new MessageListCallback(callback), null, PREFIX_NEW + "/messages/list/" + userId);
    }

    public static void setHasReadMessage(String messageId, ResultCallback callback) {
        HttpSender.post(new StringRspCodeCallback(callback), null, PREFIX_NEW + "/messages/isRead/" + messageId);
    }

    public static void deleteMessages(List<Long> messages, String userId, ResultCallback callback) {
        // Message ids are sent as one JSON array string under ids, e.g. [3,5].
        String msgArr = JSON.toJSONString(messages);
        HttpSender.post(new RspCodeErrorCallback(callback), new RequestParams("ids", msgArr), PREFIX_NEW + "/messages/delete");
    }

    public static void getMessageProducts(String requestId, String isEnd, ResultCallback callback) {
        // Same /request/listreq/ path shape as getClaimDetailed, but with isEnd as the second
        // segment and a different reply decoder.
        HttpSender.post(new MyBegBuyProductsCallback(callback), null, PREFIX_NEW + "/request/listreq/" + requestId + "/" + isEnd);
    }

    public static void getMessageProducts_3(String requestUserId, String userId, ResultCallback callback) {
        HttpSender.post(new MyBegBuySingleCallback(callback), null, PREFIX_NEW + "/request/view/" + requestUserId + "/" + userId);
    }

    public static void getMessageUnreadCount(String userId, ResultCallback callback) {
        HttpSender.get(new IntResultCallback(callback), null, PREFIX_NEW + "/messages/getCount/" + userId);
    }

    /**
     * 通知服务器，计划列表中，请求添加商品到正式订单中
     *
     * @param userId
     * @param planId
     * @param requestUserIds
     * @param callback
     */
    public static void createNotify_AddProductUserToPlan(String userId, String planId, List<String> requestUserIds, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // token carries the userId argument, as in the other create calls.
        params.put("token", userId);
        params.put("planid", planId);
        for (String id : requestUserIds) {
            // add, not put, so each id becomes its own requpids value instead of replacing the
            // previous one; an empty list sends no requpids at all.
            params.add("requpids", id);
        }
        HttpSender.post(new RspCodeFailCallback(callback), params, PREFIX_NEW + "/planProduct/orderR");
    }

    public static void getWeather(final String woeid, final ResultCallback callback) {
        // Requests an external weather feed by woeid on its own host, with the reply passed
        // through StringPassCallback.
        HttpSender.get(new StringPassCallback(callback), null, "http://weather.yahooapis.com/forecastrss?w=" + woeid + "&u=c");
    }

    public static void getAccountHistoryById(String id, ResultCallback callback) {
        HttpSender.get(new AccountHistoryCallback(callback), null, PREFIX_NEW + "/wechatAccount/view/" + id);
    }

    /**
     * 反馈信息
     *
     * @param content
     * @param callback
     */
    public static void sendSuggest(String content, ResultCallback callback) {
        HttpSender.post(new NullableRspCodeCallback(callback), new RequestParams("text", content), PREFIX_NEW + "/messages/recive");
    }

    /**
     * 增加或修改地址信息
     *
     * @param userId
     * @param name
     * @param province
     * @param city
     * @param phone
     * @param detail
     * @param defaultAddr
     * @param addrId
     * @param callback
     */
    public static void addOrUpdateAddress(String userId, String name, String province, String city, String phone, String detail,
                                          boolean defaultAddr, String addrId, ResultCallback callback) {
        // The boolean is sent as isDefault 1 or 0; userId goes under token, and addrId is put on
        // every call.
        RequestParams params = new RequestParams("isDefault", defaultAddr ? 1 : 0);
        params.put("addrName", name);
        params.put("province", province);
        params.put("addrTel", phone);
        params.put("city", city);
        params.put("detail", detail);
        params.put("addrId", addrId);
        params.put("token", userId);
        HttpSender.post(new RspCodeJsonErrorCallback(callback), params, PREFIX_NEW + "/addr/updata");
    }

    /**
     * 删除地址
     *
     * @param addrId   地址id
     * @param userId   用户id
     * @param callback
     */
    public static void deleteAddress(String addrId, String userId, ResultCallback callback) {
        // Path order is addrId then userId; setDefaultAddress below uses the same order.
        HttpSender.get(new RspCodeFailedJsonCallback(callback), null, PREFIX_NEW + "/addr/delete/" + addrId + "/" + userId);
    }

    /**
     * 设置默认地址
     *
     * @param addrId   地址id
     * @param userId   用户id
     * @param callback
     */
    public static void setDefaultAddress(String addrId, String userId, ResultCallback callback) {
        HttpSender.get(new RspCodeExceptionCallback(callback), null, PREFIX_NEW + "/addr/setDefault/" + addrId + "/" + userId);
    }

    /**
     * 获取地址列表
     *
     * @param userId   用户id
     * @param callback
     */
    public static void getAddressList(String userId, ResultCallback callback) {
        HttpSender.get(new AddressListCallback(callback), null, PREFIX_NEW + "/addr/list/" + userId);
    }

    public static void getDefaultAddress(String userId, ResultCallback callback) {
        HttpSender.get(new AddressCallback(callback), null, PREFIX_NEW + "/addr/default/" + userId);
    }

    /**
     * 创建订单
     *
     * @param productId 商品id
     * @param addrId    地址id
     * @param price     单价
     * @param count     个数
     * @param note
     * @param userId    用户id
     * @param callback
     */
    public static void commitOrder(String productId, String addrId, String price, String count, String note, String userId, ResultCallback callback) {
        // userId travels as token and count as num; every value, price included, is sent as the
        // caller's string.
        RequestParams params = new RequestParams("token", userId);
        params.put("productId", productId);
        params.put("addrId", addrId);
        params.put("price", price);
        params.put("num", count);
        params.put("note", note);
        HttpSender.post(new IntCallback(callback), params, PREFIX_NEW + "/order/create");
    }

    /**
     * 获取订单列表
     *
     * @param status
     * @param userId
     * @param callback
     */
    public static void getOrderListByState(String status, String userId, ResultCallback callback) {
        HttpSender.get(new OrderListCallback(callback), null, PREFIX_NEW + "/order/list/" + status + "/" + userId);
    }

    public static void sureOrCancleOrder(boolean isSure, String orderId, String userId, ResultCallback callback) {
        // Confirm maps to status 3 and cancel to 6; e.g. isSure false gives
        // /order/upIsOk/{userId}/6/{orderId}.
        int status = isSure ? 3 : 6;
        HttpSender.get(new StatusCallback(callback), null, PREFIX_NEW + "/order/upIsOk/" + userId + "/" + status + "/" + orderId);
    }

    public static void checkVersion(final ResultCallback callback, final Runnable runWithoutChange, Runnable runNull) {
        String versionName = CommonUtils.getVersionName(AppApplication.instance);
        // With no version name the only effect is hiding the loading dialog: no request is made,
        // and neither callback nor the runnables run here.
        if (versionName == null) {
            DialogUtils.hideLoading();
        } else {
            RequestParams params = new RequestParams("version", versionName);
            // runWithoutChange and runNull are handed to VersionInfoCallback together with
            // callback; the version name goes in the request params.
            HttpSender.get(new VersionInfoCallback(callback, runWithoutChange, runNull), params, PREFIX_NEW + "/version/checkNew/0");
        }
    }

    /**
     * 获取行程列表
     *
     * @param userId
     * @param callback
     */
    public static void getAllBuyPlan(String userId, ResultCallback callback) {
        HttpSender.post(new PlanListCallback(callback), null, PREFIX_NEW + "/plan/list/" + userId);
    }


    /**
     * 删除行程
     *
     * @param planIds
     * @param callback
     */
    public static void deleteBuyPlan(String token, List<String> planIds, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Ids are collected in an org.json JSONArray, so ids a and b are sent as ["a","b"], and an
        // empty list as [].
        JSONArray jsonArray = new JSONArray();
        for (String id : planIds) {
            jsonArray.put(id);
        }
        params.put("ids", jsonArray.toString());
        params.put("token", token);
        HttpSender.post(new SuccessCallback(callback), params, PREFIX_NEW + "/plan/delete");
    }

    public static void getAccountByPlanId(String planId, String token, ResultCallback callback) {
        // Path order is token then planId, the reverse of the arguments.
        HttpSender.post(new AccountHistoryCallback2(callback), null, PREFIX_NEW + "/wechatAccount/plan/" + token + "/" + planId);
    }
}
