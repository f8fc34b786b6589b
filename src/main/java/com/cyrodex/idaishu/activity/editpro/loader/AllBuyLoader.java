/*
 * Fetches the all-buy product list with a GET to a fixed URL and hands the response to
 * ProductListCallback, which parses it before calling the supplied callback.
 */
package com.cyrodex.idaishu.activity.editpro.loader;

import com.cyrodex.idaishu.client.HttpSender;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;

/**
 * Load all buy products
 */
public class AllBuyLoader extends ServerApi {

    private static final String URL_LOAD_ALL_BUY = "http://shop.example/allbuy/getAll";

    public static void loadAll(String city, ResultCallback callback) {

        ProductListCallback convertedCallback = new ProductListCallback(callback);
        HttpSender.get(convertedCallback, null, URL_LOAD_ALL_BUY);
    }
}
