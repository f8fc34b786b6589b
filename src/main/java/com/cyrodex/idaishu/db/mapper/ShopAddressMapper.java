/*
 * Builds a ShopAddress from the current Cursor row using camelCase column names that match the
 * setter names one to one. All 24 columns must be in the result set, because getColumnIndex
 * returns -1 for a name that is absent. The cursor is neither advanced nor closed here.
 */
package com.cyrodex.idaishu.db.mapper;

import android.database.Cursor;

import com.cyrodex.idaishu.bean.ShopAddress;

public class ShopAddressMapper {

    protected static ShopAddress toShopAddress(Cursor cursor) {
        ShopAddress shopAddress = new ShopAddress();
        shopAddress.setCityCn(cursor.getString(cursor.getColumnIndex("cityCn")));
        shopAddress.setCityEn(cursor.getString(cursor.getColumnIndex("cityEn")));
        // City and country coordinates are read as doubles, while shopLat and shopLon below are
        // read as strings, so the two kinds of coordinates have different types on the bean.
        shopAddress.setCityLat(cursor.getDouble(cursor.getColumnIndex("cityLat")));
        shopAddress.setCityLon(cursor.getDouble(cursor.getColumnIndex("cityLon")));
        shopAddress.setCountryCn(cursor.getString(cursor.getColumnIndex("countryCn")));
        shopAddress.setCountryEn(cursor.getString(cursor.getColumnIndex("countryEn")));
        shopAddress.setCountryLat(cursor.getDouble(cursor.getColumnIndex("countryLat")));
        shopAddress.setCountryLon(cursor.getDouble(cursor.getColumnIndex("countryLon")));
        shopAddress.setCrtTm(cursor.getString(cursor.getColumnIndex("crtTm")));
        shopAddress.setCrtUser(cursor.getString(cursor.getColumnIndex("crtUser")));
        // primaryKey and shopId are separate string columns read independently, and neither is
        // checked for null here.
        shopAddress.setPrimaryKey(cursor.getString(cursor.getColumnIndex("primaryKey")));
        shopAddress.setShopAddr(cursor.getString(cursor.getColumnIndex("shopAddr")));
        shopAddress.setShopAddrEn(cursor.getString(cursor.getColumnIndex("shopAddrEn")));
        shopAddress.setShopBrand(cursor.getString(cursor.getColumnIndex("shopBrand")));
        shopAddress.setShopDesc(cursor.getString(cursor.getColumnIndex("shopDesc")));
        shopAddress.setShopId(cursor.getString(cursor.getColumnIndex("shopId")));
        shopAddress.setShopLat(cursor.getString(cursor.getColumnIndex("shopLat")));
        shopAddress.setShopLon(cursor.getString(cursor.getColumnIndex("shopLon")));
        shopAddress.setShopName(cursor.getString(cursor.getColumnIndex("shopName")));
        shopAddress.setShopNameEn(cursor.getString(cursor.getColumnIndex("shopNameEn")));
        shopAddress.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        // tableName is read from the row like any other column, so the query must return a column
        // with exactly that name.
        shopAddress.setTableName(cursor.getString(cursor.getColumnIndex("tableName")));
        shopAddress.setUpdTm(cursor.getString(cursor.getColumnIndex("updTm")));
        shopAddress.setUpdUser(cursor.getString(cursor.getColumnIndex("updUser")));
        return shopAddress;
    }
}
