/*
 * Builds a Region from the current Cursor row by reading 21 snake_case columns by name. region_id
 * is the only numeric read, as a long. lon and lat stay strings, as do is_rec and the creation and
 * update fields, so code that needs numbers from them must parse them itself.
 */
package com.cyrodex.idaishu.db.mapper;

import android.database.Cursor;

import com.cyrodex.idaishu.bean.Region;

public class RegionMapper {

    protected static Region toRegion(Cursor cursor){
        Region region=new Region();
        // For a NULL or non-integer region_id, the result of getLong, whether a value such as 0 or
        // an error, depends on the Cursor implementation.
        region.setRegionId(cursor.getLong(cursor.getColumnIndex("region_id")));
        region.setLon(cursor.getString(cursor.getColumnIndex("lon")));
        region.setLat(cursor.getString(cursor.getColumnIndex("lat")));
        region.setCityCn(cursor.getString(cursor.getColumnIndex("city_cn")));
        region.setCityEn(cursor.getString(cursor.getColumnIndex("city_en")));
        region.setCityPinyin(cursor.getString(cursor.getColumnIndex("city_pinyin")));
        region.setCityWoeid(cursor.getString(cursor.getColumnIndex("city_woeid")));
        region.setCountryCn(cursor.getString(cursor.getColumnIndex("country_cn")));
        region.setCountryEn(cursor.getString(cursor.getColumnIndex("country_en")));
        region.setCountryPinyin(cursor.getString(cursor.getColumnIndex("country_pinyin")));
        region.setCountryWoeid(cursor.getString(cursor.getColumnIndex("country_woeid")));
        region.setRegionPic(cursor.getString(cursor.getColumnIndex("region_pic")));
        region.setRegionDesc(cursor.getString(cursor.getColumnIndex("region_desc")));
        region.setIsRec(cursor.getString(cursor.getColumnIndex("is_rec")));
        region.setType(cursor.getString(cursor.getColumnIndex("type")));
        // pics and region_pic are two separate string columns, and pics is passed to the setter as
        // one unsplit string.
        region.setPics(cursor.getString(cursor.getColumnIndex("pics")));
        region.setmCode(cursor.getString(cursor.getColumnIndex("m_code")));
        region.setCrt_user(cursor.getString(cursor.getColumnIndex("crt_user")));
        region.setCrt_tm(cursor.getString(cursor.getColumnIndex("crt_tm")));
        region.setUpd_user(cursor.getString(cursor.getColumnIndex("upd_user")));
        region.setUpd_tm(cursor.getString(cursor.getColumnIndex("upd_tm")));
        return region;
    }
}
