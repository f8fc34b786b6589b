/*
 * Turns a latitude/longitude into a street address and country through the Google geocode web
 * service, and builds a Google Maps place link. requestLocation picks UniqueIds.location or the
 * fixed fallback pair and calls geocode. geocode sends an HTTP GET whose reply reaches
 * handleGeocodeResponse through GeocodeForwarder. A non-null reply is handed to Tasks as a
 * LocationTask, which calls parseGeocodeResponse to pick one result entry. The caller's
 * ResultCallback therefore gets either the String "error" or an MLocation, and must check which.
 */
package com.cyrodex.idaishu.gps;

import com.alibaba.fastjson.JSON;
import com.cyrodex.idaishu.activity.executplan.helper.GeoMath;
import com.cyrodex.idaishu.client.HttpSender;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.task.Tasks;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientLocation extends ServerApi {

    /**
     * 默认经度值
     * 
     * @return
     */
    public static double getDefaultLongitude() {
        // Fixed fallback that requestLocation uses when UniqueIds.location is null; paired with
        // getDefaultLatitude.
        return 8.6817951;
    }

    /**
     * 默认纬度值
     * 
     * @return
     */
    public static double getDefaultLatitude() {
        return 50.1116057;
    }

    /**
     * 通过UniqueIds定位经纬度,无UniqueIds定位经纬度，采用默认的经纬度
     * 
     * @param callback
     */
    public static void requestLocation(ResultCallback callback) {
        // With UniqueIds.location null, the fixed pair from the two default getters is geocoded
        // instead.
        if (UniqueIds.location == null) {
            geocode(getDefaultLatitude(), getDefaultLongitude(), callback);
        } else {
            geocode(UniqueIds.location.getLatitude(), UniqueIds.location
                    .getLongitude(), callback);
        }
    }

    /**
     * 根据用户当前的经纬度, 通过google geocode api 获取地址和国家
     * 
     * @param locLatitude
     * @param locLongitude
     * @param callback
     */
    public static void geocode(final double locLatitude,
            final double locLongitude, final ResultCallback callback) {
        // Coordinates go in as Java's default double text, latitude first, e.g.
        // 50.1116057,8.6817951; results are asked for in zh-CN.
        String latlngUrl = "https://maps.google.com/maps/api/geocode/json?latlng="
                + locLatitude
                + ","
                + locLongitude
                + "&language=zh-CN&sensor=true";
        HttpSender.get(new GeocodeForwarder(callback), null, latlngUrl);
    }

    /**
     * 获取在谷歌地图上展示的URL字符串 格式：http://www.google.cn/maps/place/39
     * 度55分15.97秒N116 度24分35.77秒E/@39.9210252
     * ,116.411178/data=!3m1!4b1!4m2!3m1!1s0x0:0x0
     * 
     * @param locLatitude
     *            纬度
     * @param locLongitude
     *            经度
     * @return
     */
    public static String buildPlaceUrl(String locLatitude, String locLongitude) {
        StringBuilder builder = new StringBuilder(
                "http://www.google.cn/maps/place/");
        // Latitude's degree-minute-second text and hemisphere marker come before longitude's, and
        // the raw decimal strings follow after "/@" in the same latitude-then-longitude order.
        builder.append(GeoMath.toDegreeMinuteSecond(locLatitude)).append(
                GeoMath.getLatHemisphere(locLatitude));
        builder.append(GeoMath.toDegreeMinuteSecond(locLongitude)).append(
                GeoMath.getLonHemisphere(locLongitude));
        builder.append("/@").append(locLatitude).append(",")
                .append(locLongitude);
        builder.append("/data=!3m1!4b1!4m2!3m1!1s0x0:0x0");
        return builder.toString();
    }

    /**
     * 解析json格式字符串，获取address_components(地址、国家信息)
     * 
     * @param jsonText
     * @throws JSONException
     */
    static LocationBean parseGeocodeResponse(String jsonText)
            throws JSONException {
        JSONObject jobj = new JSONObject(jsonText);
        // Only a reply whose status is exactly "OK" and that has a results field is parsed;
        // anything else, including a result list with no matching entry, ends in null.
        if (jobj.has("status") && jobj.has("results")
                && jobj.getString("status").equals("OK")) {
            String compJson = jobj.getString("results");
            if (compJson != null) {
                ArrayList<LocationBean> data = (ArrayList<LocationBean>) JSON
                        .parseArray(compJson, LocationBean.class);
                for (int i = 0; i < data.size(); i++) {
                    // The first entry whose types text is exactly ["route"] or ["street_address"]
                    // wins, and later entries are never looked at.
                    if (data.get(i).getTypes().equals("[\"route\"]")
                            || data.get(i).getTypes()
                                    .equals("[\"street_address\"]")) {
                        // fastjson already fills address_components; raw text, when set, is
                        // parsed in their place.
                        if (data.get(i).getAddressComponentsJson() != null) {
                            data.get(i).setAddressComponents(
                                    (ArrayList<AddrCompBean>) JSON.parseArray(data
                                            .get(i).getAddressComponentsJson(),
                                            AddrCompBean.class));
                        }
                        return data.get(i);
                    }
                }
            }
        }
        return null;
    }

    // 处理geocode请求的返回结果
    static void handleGeocodeResponse(Object response, ResultCallback callback) {
        // A null reply skips Tasks and reports "error" straight away.
        if (response == null) {
            callback.onResult("error");
        } else {
            // 后续的解析交给Tasks执行
            Tasks.runWork(new LocationTask(response, callback));
        }
    }
}
