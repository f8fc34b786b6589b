/*
 * Converts price strings by dividing them by an exchange rate's mf value using BigDecimal
 * arithmetic, then trims trailing zeros from the result text. convertPrice looks the rate up by
 * currency code and returns the price unchanged whenever a step cannot apply.
 */
package com.cyrodex.idaishu.activity.executplan.helper;

import android.content.Context;

import com.cyrodex.idaishu.bean.ExchangeRate;
import com.cyrodex.idaishu.db.dao.ExchangeRateDao;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RateConverter {

    /**
     * Price / Exchange rate
     * 
     * @param context
     * @param currencyCode
     * @param price
     */
    public static String convertPrice(Context context, String currencyCode, String price) {
        // The price comes back unchanged if the code is null, no rate is stored for it, the price
        // is null or not decimal, or mf is 0.
        if (currencyCode != null) {
            ExchangeRate rate = ExchangeRateDao.findByCode(context, currencyCode);
            if (rate != null) {
                if (price != null && ValidateUtils.isDecimal(price)) {
                    if (rate.getMf() != 0.0) {
                        price = divideByRate(price, rate.getMf());
                    }
                }
            }
        }
        return price;
    }

    /**
     * Quantity * Price / Exchange rate; a rate of 0 skips the division
     * 
     * @param quantity
     * @param price
     * @param rate
     */
    public static String convertAmount(String quantity, double price, double rate) {
        // new BigDecimal(double) keeps the exact binary value, so a price of 3.1 is slightly above
        // 3.1. The rate branch's two-place HALF_UP rounding hides that, and the rate-0 branch does
        // not round. For example, quantity "2", price 3.1 and rate 5 give "1.24".
        BigDecimal a = new BigDecimal(quantity);
        BigDecimal b = new BigDecimal(price);
        if (rate == 0) {
            double net = a.multiply(b).doubleValue();
            // The pattern strips a trailing ".0" or a single trailing "0", so "5.0" becomes "5"
            // while "0.6" stays as it is.
            return String.valueOf(net).replaceAll("(\\.0)?0?$", "");
        } else {
            BigDecimal c = new BigDecimal(rate);
            double net = a.multiply(b).divide(c, 2, RoundingMode.HALF_UP).doubleValue();
            return String.valueOf(net).replaceAll("(\\.0)?0?$", "");
        }
    }

    /**
     * Price / Exchange rate <br/>
     * 3.1 / 5 = 0.62
     * 
     * @param price
     * @param rate
     */
    public static String divideByRate(String price, double rate) {
        // A rate of 0 returns the price unchanged. A price that is not a number makes BigDecimal
        // throw NumberFormatException.
        if (rate != 0.0) {
            double result = new BigDecimal(price).divide(new BigDecimal(rate), 2,
                    RoundingMode.HALF_UP).doubleValue();
            return String.valueOf(result).replaceAll("(\\.0)?0?$", "");
        }
        return price;
    }

    public static String formatAmount(String amount) {
        // Rounds to two places with HALF_UP, then trims, so "3.456" gives "3.46", "3.10" gives
        // "3.1" and "3.00" gives "3". Empty input returns an empty string.
        if (!amount.equals("")) {
            BigDecimal bd = new BigDecimal(amount);
            return bd.setScale(2, RoundingMode.HALF_UP).toString().replaceAll("(\\.0)?0?$", "");
        } else {
            return "";
        }
    }
}
