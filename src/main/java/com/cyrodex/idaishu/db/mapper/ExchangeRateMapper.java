/*
 * Turns the current Cursor row into an ExchangeRate by copying five columns by name: mf is read as
 * a double and the rest as strings, and the cursor is left where it stands.
 */
package com.cyrodex.idaishu.db.mapper;

import android.database.Cursor;

import com.cyrodex.idaishu.bean.ExchangeRate;

public class ExchangeRateMapper {

    protected static ExchangeRate toExchangeRate(Cursor cursor){
        ExchangeRate exchangeRate=new ExchangeRate();
        exchangeRate.setMcode(cursor.getString(cursor.getColumnIndex("mcode")));
        exchangeRate.setMf(cursor.getDouble(cursor.getColumnIndex("mf")));
        exchangeRate.setMid(cursor.getString(cursor.getColumnIndex("mid")));
        exchangeRate.setMnameen(cursor.getString(cursor.getColumnIndex("mnameen")));
        exchangeRate.setNnamecn(cursor.getString(cursor.getColumnIndex("nnamecn")));
        return exchangeRate;
    }

}
