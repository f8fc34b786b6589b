/*
 * Looks up currencies in t_money, in the DBInstence database, for one or more regions, and lets
 * the table be emptied and refilled. Both region queries select currencies whose mcode matches a
 * region's m_code, also include the rows named 人民币 and 美元, and sort 人民币 first. clear empties the
 * table, and insertAll adds rows in one transaction through insertRow.
 */
package com.cyrodex.idaishu.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.ExchangeRate;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.mapper.ExchangeRateMapper;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRateDao extends ExchangeRateMapper {
	/** 指定多个区域，获取区域的所有货币种类(按人民币，美元，其他的排序) */
	public static ArrayList<ExchangeRate> listByRegionCodes(
			Context context, String regionCode) {
		ArrayList<ExchangeRate> currList = new ArrayList<ExchangeRate>();
		// A null code returns an empty list, without even the 人民币 and 美元 rows.
		if (regionCode == null) {
			return currList;
		}

		// 按区域获取代码
		StringBuilder sql = new StringBuilder();
		sql.append("select * from t_money where ");
		sql.append(" mcode in ");
		sql.append("( select ");
		sql.append(" m_code  from t_region where ");
		// 增加多个国家
		List<String> regionArgs = new ArrayList<String>();
		// Codes separated by ";" each become one region_id test, joined with or. Example: "3; 7"
		// gives "region_id=? or region_id=?" with the arguments "3" and "7" after trim. split
		// drops a trailing empty piece, so "3;" acts like "3".
		if (regionCode.contains(";")) {
			String[] mulRegion = regionCode.split(";");
			for (int i = 0; i < mulRegion.length; i++) {
				if (i != 0) {
					sql.append(" or ");
				}
				sql.append(" region_id=?");
				regionArgs.add(mulRegion[i].trim());
			}
		} else {
			sql.append(" region_id=?");
			regionArgs.add(regionCode.trim());
		}
		sql.append(" group by m_code )");
		// These or terms sit outside the subquery, so the 人民币 and 美元 rows come back even when no
		// region matches.
		sql.append(" or nnamecn='人民币' or nnamecn='美元' ");
		// Only 人民币 is moved to the front; the other rows keep whatever order SQLite returns.
		sql.append("order by ( case  when nnamecn='人民币' then 0 else 1 end ) ");

		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery(sql.toString(),
				regionArgs.toArray(new String[regionArgs.size()]));

		while (mCursor.moveToNext()) {
			currList.add(toExchangeRate(mCursor));
		}

		DBInstence.closeCursor(mCursor);

		return currList;
	}

	/** 指定多个区域，获取区域的所有货币种类(按人民币，美元，其他的排序) */
	public static ArrayList<ExchangeRate> listByRegion(
			Context context, String query) {
		if (query == null) {
			return new ArrayList<ExchangeRate>();
		}

		// 国家
		ArrayList<Region> regionList = RegionDao.queryRegionsGroupedByMCode(context, query);

		// 地区
		if (regionList == null || regionList.size() == 0) {
			// With no matching region this returns an empty list, so unlike listByRegionCodes it
			// adds no 人民币 or 美元 rows.
			return new ArrayList<ExchangeRate>();
		}

		// 按区域获取代码
		StringBuilder sql = new StringBuilder();
		sql.append("select * from t_money where ");

		sql.append(" mcode in (");
		String[] codeArgs = new String[regionList.size()];
		// One placeholder per region, joined by commas and bound to that region's mCode; three
		// regions build "mcode in (?,?,?)".
		for (int i = 0; i < regionList.size(); i++) {
			if (i != 0) {
				sql.append(",");
			}
			sql.append("?");
			codeArgs[i] = String.valueOf(regionList.get(i).getmCode());
		}
		sql.append(")");

		sql.append(" or nnamecn='人民币' or nnamecn='美元' ");
		sql.append("order by ( case  when nnamecn='人民币' then 0 else 1 end ) ");

		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery(sql.toString(), codeArgs);

		ArrayList<ExchangeRate> currList = new ArrayList<ExchangeRate>();

		while (mCursor.moveToNext()) {
			currList.add(toExchangeRate(mCursor));
		}

		DBInstence.closeCursor(mCursor);

		return currList;
	}

	/** 汇率 mcode */
	public static ExchangeRate findByCode(Context context, String currCode) {

		String sql = "select * from t_money where mcode"
				+ "=? ";
		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery(sql, new String[] { currCode });

		ExchangeRate exchangeRate = null;
		// Only the first matching row is used; the result is null for an unknown code.
		if (mCursor.moveToFirst()) {
			exchangeRate = toExchangeRate(mCursor);
		}
		DBInstence.closeCursor(mCursor);

		return exchangeRate;
	}

	/** 清空汇率表 */
	public static void clear(Context context) {
		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		db.execSQL("delete from t_money");
	}

	/** 是否含有汇率记录 */
	public static boolean hasAny(Context context) {
		boolean state = false;

		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		// The whole table is queried just to count rows; any row makes the result true.
		Cursor mCursor = db.rawQuery("select * from t_money ", null);
		int num = mCursor.getCount();
		DBInstence.closeCursor(mCursor);

		if (num > 0) {
			state = true;
		}
		return state;
	}

	public static void insertAll(Context context, List<ExchangeRate> list) {
		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				insertRow(db, list.get(i));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}

		db.endTransaction();
	}

	/** 插入表格一行数据 */
	public static void insertRow(SQLiteDatabase db, final ExchangeRate rate) {
		// Five values in t_money column order: mcode, mf, mid, mnameen, nnamecn.
		final String sql = "insert into t_money values("
				+ "?,?,?,?,?" + ")";
		String[] bindArgs = new String[] { rate.getMcode(),
				rate.getMf() + "", rate.getMid(),
				rate.getMnameen(), rate.getNnamecn() };

		db.execSQL(sql, bindArgs);
	}

}
