/*
 * Maps a Chinese country name to a predefined Locale by exact string match, with Locale.US as the
 * fallback.
 */
package com.cyrodex.idaishu.utils;

import java.util.Locale;

/**
 * utils to map country names to locales
 */
public class LocaleUtils {

    public static Locale toLocale(String country) {
        // A null country throws NullPointerException. A name that contains both the Canada and
        // France names maps to CANADA_FRENCH.
        return country.equals("中国") ? Locale.CHINA : country.equals("中华人民共和国") ? Locale.PRC : country
                .equals("台湾") ? Locale.TAIWAN : country.equals("英国") ? Locale.UK : country.equals("美国") ? Locale.US
                : country.equals("日本") ? Locale.JAPAN : country.equals("韩国") ? Locale.KOREA : country.equals("法国") ? Locale.FRANCE
                : country.equals("德国") ? Locale.GERMANY : country.equals("意大利") ? Locale.ITALY : country.equals("加拿大") ? Locale.CANADA
                : country.contains("加拿大") && country.contains("法国") ? Locale.CANADA_FRENCH : Locale.US;
    }
}
