/*
 * Holds three row readers that each turn the current Cursor row into a bean: a PlanProduct, a
 * ProductUser or a reduced Account. toProductUser and toAccount read the same 24 columns with the
 * same getters, so a query that feeds one can feed the other. The Account built here leaves unset
 * the eleven fields that AccountMapper.toAccount also fills, such as accountid, planid and the
 * currency and real columns. None of the methods moves or closes the cursor.
 */
package com.cyrodex.idaishu.db.mapper;

import android.database.Cursor;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.ProductUser;

public class PlanProductMapper {


    /**
     * Reads 18 columns from the row the cursor is on. All of them are strings except upnumreal, a
     * long, and upisbuy, an int. crttm, updtm and planid come out as strings here, whereas the
     * account readers read crttm and updtm as long and AccountMapper reads planid as long.
     */
    protected static PlanProduct toPlanProduct(Cursor cursor){
        PlanProduct planProduct=new PlanProduct();
        planProduct.setPupid(cursor.getString(cursor.getColumnIndex("pupid")));
        planProduct.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
        // Asks for the column as ownerName, while the two account readers below ask for ownername.
        planProduct.setOwnerName(cursor.getString(cursor.getColumnIndex("ownerName")));
        planProduct.setPlanid(cursor.getString(cursor.getColumnIndex("planid")));
        planProduct.setCurrencyid(cursor.getString(cursor.getColumnIndex("currencyid")));
        planProduct.setCurrencyname(cursor.getString(cursor.getColumnIndex("currencyname")));
        // The columns ending in real (uppricereal, upnumreal, upaddrreal, upnotereal) are
        // different columns from the upnum, upnote and upaddrref that the account readers use, and
        // the price stays a string.
        planProduct.setUppricereal(cursor.getString(cursor.getColumnIndex("uppricereal")));
        planProduct.setUpnumreal(cursor.getLong(cursor.getColumnIndex("upnumreal")));
        planProduct.setUpaddrreal(cursor.getString(cursor.getColumnIndex("upaddrreal")));
        planProduct.setUpnotereal(cursor.getString(cursor.getColumnIndex("upnotereal")));
        planProduct.setUpisbuy(cursor.getInt(cursor.getColumnIndex("upisbuy")));
        planProduct.setSync(cursor.getString(cursor.getColumnIndex("syn")));
        planProduct.setReqid(cursor.getString(cursor.getColumnIndex("reqid")));
        planProduct.setUpid(cursor.getString(cursor.getColumnIndex("upid")));
        planProduct.setCrttm(cursor.getString(cursor.getColumnIndex("crttm")));
        planProduct.setCrtuser(cursor.getString(cursor.getColumnIndex("crtuser")));
        planProduct.setUpdtm(cursor.getString(cursor.getColumnIndex("updtm")));
        planProduct.setUpduser(cursor.getString(cursor.getColumnIndex("upduser")));

        return planProduct;
    }


    /**
     * Fills a ProductUser from 24 columns. crttm, updtm, upnum, renum and brandid are read as
     * long, the flags isimport, islove and isgoods as int, and the rest as strings.
     */
    protected static ProductUser toProductUser(Cursor cursor){
        ProductUser account=new ProductUser();
        account.setUpid(cursor.getString(cursor.getColumnIndex("upid")));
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

        // After addreshop only the sync value is read. No plan, currency or real-value column is
        // touched, so this works on a product query that lacks them.
        account.setSync(cursor.getString(cursor.getColumnIndex("syn")));
        return account;
    }


    /**
     * Uses the same column list and getter types as toProductUser, but fills an Account. The other
     * eleven Account fields keep whatever value the Account constructor gives them.
     */
    protected static Account toAccount(Cursor cursor){
        Account account=new Account();
        account.setUpid(cursor.getString(cursor.getColumnIndex("upid")));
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

        // Unlike AccountMapper.toAccount, reading stops at syn, so accountid, planid and upisbuy
        // are never set on this path.
        account.setSync(cursor.getString(cursor.getColumnIndex("syn")));
        return account;
    }
}
