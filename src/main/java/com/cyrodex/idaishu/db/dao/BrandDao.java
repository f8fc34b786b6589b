/*
 * Reads and fills t_brand in the DBLoadInstence database, which is separate from the DBInstence
 * one the other DAOs use. Each read method selects only some columns, so the Brand objects it
 * returns have only those fields set. New data arrives as a whole list through insertAll, which
 * wraps its insertRow calls in one transaction.
 */
package com.cyrodex.idaishu.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.db.DBLoadInstence;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌
 * 
 */
public class BrandDao {
	/** 获取最新的品牌更新时间 */
	public static long latestUpdateTime(Context context) {
		// Stays 0 when the table is empty: max() then yields NULL, which getLong reads as 0.
		long upd_tm = 0;
		String sql = "select max(upd_tm) as upd_tm  from t_brand";
		SQLiteDatabase db = DBLoadInstence.getInstance(context)
				.getReadableDb();
		Cursor mCursor = db.rawQuery(sql, null);
		
		if (mCursor.moveToFirst()) {
			upd_tm = mCursor.getLong(mCursor.getColumnIndex("upd_tm"));
		}
		DBLoadInstence.closeCursor(mCursor);
		
		return upd_tm;
	}
	
	/** 所有推荐品牌 */
	public static List<Brand> listRecommended(Context context){
		// Only brands flagged is_rec=1; the order is left to SQLite.
		String sql = "select brand_id,brand_name,brand_en from t_brand where is_rec=1 ";
		SQLiteDatabase db = DBLoadInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery(sql, null);
		
		List<Brand> list = new ArrayList<Brand>();
		
		while (mCursor.moveToNext()) {
			Brand brand = new Brand();
			brand.setBrandId( mCursor.getLong(mCursor.getColumnIndex("brand_id")));
			brand.setBrandName(mCursor.getString(mCursor.getColumnIndex("brand_name")));
			brand.setBrandEn(mCursor.getString(mCursor.getColumnIndex("brand_en")));
			list.add(brand);
		}
		DBLoadInstence.closeCursor(mCursor);
		
		return list;
	}
	
	/** 获取所有品牌 按拼音排序 */
	public static List<Brand> listSortedByPinyin(Context context) {
		// Sorted by the stored pinyin text, not by the Chinese name.
		String sql = "select brand_id,brand_name,brand_pinyin from t_brand order by brand_pinyin asc ";
		SQLiteDatabase db = DBLoadInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery(sql, null);
		
		List<Brand> list = new ArrayList<Brand>();		
		while (mCursor.moveToNext()) {
			Brand brand = new Brand();
			brand.setBrandId(mCursor.getLong(mCursor.getColumnIndex("brand_id")));
			brand.setBrandName(mCursor.getString(mCursor.getColumnIndex("brand_name")));
			brand.setBrandPinyin(mCursor.getString(mCursor.getColumnIndex("brand_pinyin")));
			list.add(brand);
		}
		DBLoadInstence.closeCursor(mCursor);
		
		return list;
	}
	
	/** 根据品牌字段 查询品牌 */
	public static ArrayList<Brand> search(Context context, String query) {
		String  sql = "select brand_id,brand_name,brand_en,brand_pinyin from t_brand where brand_name like ?"
			+ " or brand_en like ?"
			+ " or brand_pinyin like ? ";
		// 前缀匹配，参数绑定
		String pattern = query + "%";
		SQLiteDatabase db = DBLoadInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery(sql, new String[] { pattern, pattern, pattern });
		
		ArrayList<Brand> brandList = new ArrayList<Brand>();		
		while (mCursor.moveToNext()) {
			Brand brand = new Brand();
			brand.setBrandId(mCursor.getLong(mCursor.getColumnIndex("brand_id")));
			brand.setBrandName(mCursor.getString(mCursor.getColumnIndex("brand_name")));
			brand.setBrandEn(mCursor.getString(mCursor.getColumnIndex("brand_en")));
			brand.setBrandPinyin(mCursor.getString(mCursor.getColumnIndex("brand_pinyin")));
			
			brandList.add(brand);
		}
		DBLoadInstence.closeCursor(mCursor);
		
		return brandList;
	}
	
	/**
	 * Synchronized on the class, so batches from different threads cannot interleave through this
	 * method. An empty list returns before a transaction is opened. A failing row rolls back the
	 * whole batch, and its exception is only printed.
	 */
	public static synchronized void insertAll(Context context, List<Brand> brandList) {
		if (brandList.size() == 0) {
			return;
		}

		SQLiteDatabase db = DBLoadInstence.getInstance(context).getWritableDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < brandList.size(); i++) {
				insertRow(db, brandList.get(i));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}

		db.endTransaction();
	}

	public static void insertRow(SQLiteDatabase db,final Brand brand) {
		// 13 placeholders in t_brand column order; bindArgs must keep that order.
		final String sql = "insert into t_brand values(" + 
				"?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?" + ")";

		// Numeric ids and user fields become text by concatenation; the other values are passed as
		// the getters return them.
		String[] bindArgs = new String[] { 
				"" + brand.getBrandId(), "" + brand.getRegionId(),
				brand.getCountryName(), brand.getBrandDesc(),
				brand.getBrandName(), brand.getBrandEn(),
				brand.getBrandPinyin(), brand.getBrandPic(),
				brand.getIsRec(), brand.getCrtTm(),
				"" + brand.getCrtUser(), brand.getUpdTm(),
				"" + brand.getUpdUser() };
		db.execSQL(sql, bindArgs);
	}
}
