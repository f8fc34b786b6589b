/*
 * Builds an Account from the current row of an Android Cursor by looking up each column by name
 * and passing its value to the matching setter. The row is read where the cursor already stands
 * and the cursor is not moved, so the caller must first move it onto a row and remains in charge
 * of closing it. The method is protected static, so only this package and subclasses can call it.
 */
package com.cyrodex.idaishu.db.mapper;

import android.database.Cursor;

import com.cyrodex.idaishu.bean.Account;

public class AccountMapper {

    /**
     * Reads 35 named columns. getColumnIndex returns -1 for a name that is not in the result set,
     * so every one of these columns must be in the query's projection, not just the ones a caller
     * cares about.
     */
    protected static Account toAccount(Cursor cursor){
        Account account=new Account();
        account.setUpid(cursor.getString(cursor.getColumnIndex("upid")));
        // crttm and updtm come out as long here, while PlanMapper reads its crt_tm and upd_tm as
        // strings.
        account.setCrttm(cursor.getLong(cursor.getColumnIndex("crttm")));
        account.setCrtuser(cursor.getString(cursor.getColumnIndex("crtuser")));
        account.setUpdtm(cursor.getLong(cursor.getColumnIndex("updtm")));
        account.setUpduser(cursor.getString(cursor.getColumnIndex("upduser")));
        account.setUpname(cursor.getString(cursor.getColumnIndex("upname")));
        account.setUppriceref(cursor.getString(cursor.getColumnIndex("uppriceref")));
        account.setIsimport(cursor.getInt(cursor.getColumnIndex("isimport")));
        account.setBrandid(cursor.getLong(cursor.getColumnIndex("brandid")));
        account.setUppic(cursor.getString(cursor.getColumnIndex("uppic")));
        account.setBrandname(cursor.getString(cursor.getColumnIndex("brandname")));
        account.setUpnum(cursor.getLong(cursor.getColumnIndex("upnum")));
        account.setRenum(cursor.getLong(cursor.getColumnIndex("renum")));
        account.setUpnote(cursor.getString(cursor.getColumnIndex("upnote")));
        account.setUpaddrref(cursor.getString(cursor.getColumnIndex("upaddrref")));
        account.setRegionid(cursor.getString(cursor.getColumnIndex("regionid")));
        account.setRegionname(cursor.getString(cursor.getColumnIndex("regionname")));
        account.setIslove(cursor.getInt(cursor.getColumnIndex("islove")));
        account.setIsgoods(cursor.getInt(cursor.getColumnIndex("isgoods")));
        account.setUpstauts(cursor.getString(cursor.getColumnIndex("upstauts")));
        account.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
        account.setOwnerName(cursor.getString(cursor.getColumnIndex("ownername")));
        account.setAddreshop(cursor.getString(cursor.getColumnIndex("addreshop")));

        // The sync value comes from a column named syn, the same name the Plan and PlanProduct
        // readers use.
        account.setSync(cursor.getString(cursor.getColumnIndex("syn")));
        account.setAccountid(cursor.getString(cursor.getColumnIndex("accountid")));
        account.setPlanid(cursor.getLong(cursor.getColumnIndex("planid")));

        account.setCurrencyid(cursor.getString(cursor.getColumnIndex("currencyid")));
        account.setCurrencyname(cursor.getString(cursor.getColumnIndex("currencyname")));
        // currencymf is the only double. Whether a NULL in this or in an int or long column comes
        // back as 0 or throws is left to the Cursor implementation.
        account.setCurrencymf(cursor.getDouble(cursor.getColumnIndex("currencymf")));
        account.setRealnum(cursor.getLong(cursor.getColumnIndex("realnum")));
        account.setRealprice(cursor.getString(cursor.getColumnIndex("realprice")));
        account.setRealaddr(cursor.getString(cursor.getColumnIndex("realaddr")));
        account.setRealnote(cursor.getString(cursor.getColumnIndex("realnote")));
        account.setAccountprice(cursor.getString(cursor.getColumnIndex("accountprice")));
        account.setUpisbuy(cursor.getInt(cursor.getColumnIndex("upisbuy")));
        return account;
    }
}
