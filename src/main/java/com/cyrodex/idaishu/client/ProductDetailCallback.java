/*
 * Wraps another ResultCallback and builds a single ProductUser from the reply's "result" object.
 * It copies fields that sit under different key names in the reply and fills some fields with
 * fixed values. A null reply, a missing required key or any other exception forwards "error";
 * otherwise the filled bean is forwarded.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.utils.DateUtils;

import org.json.JSONObject;

class ProductDetailCallback implements ResultCallback {
    private final ResultCallback callback;

    ProductDetailCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                JSONObject productObject = resultObject.getJSONObject("result");
                ProductUser productUser = new ProductUser();
                productUser.setUppic(productObject.getString("ppic"));
                // brandid is the only optional key here; each getString call below throws when its
                // key is absent, and that abandons the whole conversion.
                if (productObject.has("brandid")) {
                    productUser.setBrandid(productObject.getLong("brandid"));
                }
                productUser.setBrandname(productObject.getString("brandname"));
                productUser.setIsgoods(1);
                productUser.setUppriceref(productObject.getString("pprice"));
                productUser.setUpnum(1L);
                productUser.setUpnote(productObject.getString("pnote"));
                productUser.setUpname(productObject.getString("pname"));
                productUser.setUpid(productObject.getString("pid"));
                productUser.setUpaddrref("");
                // The key read here is reginname, used exactly as the reply names it.
                productUser.setRegionname(productObject.getString("reginname"));
                // The creation time text is read with the pattern yyyy-MM-dd HH:mm:ss and stored
                // as milliseconds.
                productUser.setCrttm(DateUtils.parseDateToMillisSafe(productObject.getString("crttm"), "yyyy-MM-dd HH:mm:ss"));
                productUser.setShopAddr(productObject.getString("pshopaddr"));
                outcome = productUser;
            } catch (Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
