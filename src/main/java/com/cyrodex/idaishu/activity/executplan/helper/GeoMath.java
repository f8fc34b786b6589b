/*
 * Works with shop and device coordinates. It can open a map view for a latitude and longitude,
 * test whether a shop lies within a range given in km, format a coordinate as degrees, minutes and
 * seconds with a hemisphere letter, and compute distances in metres with two spherical formulas.
 * isWithinRange picks the shop's city coordinates, falling back to its country coordinates, and
 * passes them to isWithinDistance. isWithinDistance then compares the calculateArcDistance result
 * in metres against the km limit.
 */
package com.cyrodex.idaishu.activity.executplan.helper;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.gps.ClientLocation;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.math.BigDecimal;

public class GeoMath {

    /**
     * Radius in metres, which is why calculateArcDistance returns metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * This method takes latitude first, but openMapIntent takes longitude first, so the call
     * passes the arguments in swapped order. Both values must pass the signed-decimal check;
     * otherwise only a long toast is shown.
     */
    public static void navigateToAddress(Context context, String latitude, String longitude) {
        if (ValidateUtils.isSignedDecimal(longitude)
                && ValidateUtils.isSignedDecimal(latitude)) {
            openMapIntent(context, longitude, latitude);
        } else {
            ToastUtils.showLongToast("经纬度异常");
        }
    }

    public static void openMapIntent(Context context, String longitude, String latitude) {
        Uri uri = Uri.parse(ClientLocation.buildPlaceUrl(latitude, longitude));
        // startActivity throws ActivityNotFoundException if no installed app handles the view
        // intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 判定卖家是否在指定范围下<br/>
     * 
     * @param shopAddress
     * @param location - null counts as in range
     * @param range
     * @return true - valid
     */
    public static boolean isWithinRange(ShopAddress shopAddress, Location location, int range) {
        // With no location fix, the shop counts as in range.
        if (location == null) {
            return true;
        }
        // Each axis falls back on its own: a city longitude of 0 takes the country longitude even
        // when the city latitude is set.
        double currLon = shopAddress.getCityLon() != 0 ? shopAddress.getCityLon() : shopAddress
                .getCountryLon();
        double currLat = shopAddress.getCityLat() != 0 ? shopAddress.getCityLat() : shopAddress
                .getCountryLat();
        double curLon = location.getLongitude();
        double curLat = location.getLatitude();
        return isWithinDistance(currLon, currLat, curLon, curLat, range);
    }

    public static boolean isWithinRange(ShopAddress shopAddress, double myLongitude,
            double myLatitude, int range) {
        double currLon = shopAddress.getCityLon() != 0 ? shopAddress.getCityLon() : shopAddress
                .getCountryLon();
        double currLat = shopAddress.getCityLat() != 0 ? shopAddress.getCityLat() : shopAddress
                .getCountryLat();
        // Unlike the Location overload, a range of 0 here means no limit and always returns true,
        // and -1 always returns false. Any other value is a limit in km.
        if (range == 0) {
            return true;
        }
        if (range == -1) {
            return false;
        }
        return isWithinDistance(currLon, currLat, myLongitude, myLatitude, range);
    }

    /**
     * Any minus sign is dropped, so the hemisphere must come from getLatHemisphere or
     * getLonHemisphere, and coord needs a decimal point. For example, with "116.5" the fraction
     * 0.5 times 60 gives 30.0 minutes, the minutes' fraction 0.0 times 60 gives 0.0 seconds, and
     * the result is "116°30′0.0″". ROUND_DOWN cuts minutes to whole units and seconds to one
     * place, so values are never rounded up.
     */
    public static String toDegreeMinuteSecond(String coord) {
        if (coord.contains("-")) {
            coord = coord.replace("-", "");
        }
        BigDecimal minute = new BigDecimal(60);
        BigDecimal bd = new BigDecimal(coord.replaceAll("^\\d+.", "0."));
        bd = bd.multiply(minute);
        BigDecimal second = new BigDecimal(bd.toString().replaceAll("^\\d+.", "0."))
                .multiply(minute);

        StringBuilder sb = new StringBuilder();
        sb.append(coord.replaceAll(".\\d+$", "")).append("°");
        sb.append(bd.setScale(0, BigDecimal.ROUND_DOWN)).append("′");
        sb.append(second.setScale(1, BigDecimal.ROUND_DOWN)).append("″");
        return sb.toString();
    }

    public static String getLatHemisphere(String latitude) {
        return latitude.contains("-") ? "S" : "N";
    }

    public static String getLonHemisphere(String longitude) {
        return longitude.contains("-") ? "W" : "E";
    }

    public static boolean isWithinDistance(double currLon, double currLat, double prevLon,
            double prevLat, int distance) {
        double currentDistance = calculateArcDistance(currLon, currLat, prevLon, prevLat);
        // The test is inclusive, so a point exactly at the limit counts as within. The limit is in
        // km (the distance buttons), while calculateArcDistance returns metres (EARTH_RADIUS).
        return currentDistance <= distance * 1000.0;
    }

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * Turns each latitude into its angle from the north pole and each negative longitude into the
     * 0 to 2π range. Both points are then placed in Cartesian form on a sphere of EARTH_RADIUS and
     * the straight chord c between them is measured. The law of cosines gives the central angle as
     * acos((2R² − c²) / 2R²), and the angle times R is the arc length in metres. Equal points give
     * c = 0, acos(1) = 0 and a distance of 0. Longitude comes before latitude in the arguments.
     */
    public static double calculateArcDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double radLng1 = toRadians(lng1);
        double radLng2 = toRadians(lng2);
        if (radLat1 < 0) {
            radLat1 = Math.PI / 2 + Math.abs(radLat1);// south
        } else {
            radLat1 = Math.PI / 2 - Math.abs(radLat1);// north
        }
        if (radLng1 < 0) {
            radLng1 = Math.PI * 2 - Math.abs(radLng1);// west
        }
        if (radLat2 < 0) {
            radLat2 = Math.PI / 2 + Math.abs(radLat2);// south
        } else {
            radLat2 = Math.PI / 2 - Math.abs(radLat2);// north
        }
        if (radLng2 < 0) {
            radLng2 = Math.PI * 2 - Math.abs(radLng2);// west
        }
        double x1 = EARTH_RADIUS * Math.cos(radLng1) * Math.sin(radLat1);
        double y1 = EARTH_RADIUS * Math.sin(radLng1) * Math.sin(radLat1);
        double z1 = EARTH_RADIUS * Math.cos(radLat1);

        double x2 = EARTH_RADIUS * Math.cos(radLng2) * Math.sin(radLat2);
        double y2 = EARTH_RADIUS * Math.sin(radLng2) * Math.sin(radLat2);
        double z2 = EARTH_RADIUS * Math.cos(radLat2);

        double chord = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2)
                * (z1 - z2));
        return Math.acos((EARTH_RADIUS * EARTH_RADIUS * 2 - chord * chord)
                / (EARTH_RADIUS * EARTH_RADIUS * 2))
                * EARTH_RADIUS;

    }

    /**
     * 根据经纬度，在地球上计算出两个地点之间的距离大概需要多少米(以经纬度为圆心，忽略地球的椭圆度)
     * 
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return 单位：米
     */
    public static float sphericalDistance(double lng1, double lat1, double lng2, double lat2) {
        // The radius implied by this diameter differs from EARTH_RADIUS, so this method and
        // calculateArcDistance give slightly different results for the same points.
        double earthDiameter = 1.27420015798544E07;
        lng1 *= 0.01745329251994329;
        lat1 *= 0.01745329251994329;
        lng2 *= 0.01745329251994329;
        lat2 *= 0.01745329251994329;

        double sa1 = Math.sin(lat1);
        double sb1 = Math.sin(lng1);
        double ca1 = Math.cos(lat1);
        double cb1 = Math.cos(lng1);

        double sa2 = Math.sin(lat2);
        double sb2 = Math.sin(lng2);
        double ca2 = Math.cos(lat2);
        double cb2 = Math.cos(lng2);

        double[] t1 = new double[3];
        double[] t2 = new double[3];

        t1[0] = ca1 * cb1;
        t1[1] = ca1 * sb1;
        t1[2] = sa1;

        t2[0] = ca2 * cb2;
        t2[1] = ca2 * sb2;
        t2[2] = sa2;

        // t1 and t2 are unit vectors, so a is the squared chord on a unit sphere.
        double a = (t1[0] - t2[0]) * (t1[0] - t2[0]) + (t1[1] - t2[1]) * (t1[1] - t2[1])
                + (t1[2] - t2[2]) * (t1[2] - t2[2]);
        // asin(chord / 2) is half the central angle, so multiplying by the diameter equals the
        // full angle times the radius.
        double d = Math.asin(Math.sqrt(a) / 2);
        return (float) (d * earthDiameter);
    }
}
