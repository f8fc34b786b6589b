/*
 * Reads and writes rows of the t_region table through the helper returned by
 * DBLoadInstence.getInstance. Each query builds its SQL text in a StringBuilder and runs it with
 * rawQuery. It then turns each cursor row into a Region, mostly with the inherited toRegion
 * mapper, and closes the cursor through DBLoadInstence.closeCursor before returning. Several
 * lookups take region ids as one string separated by ';' and expand it into OR-joined region_id
 * tests. Writes go through saveRegions, which wraps a batch of insertRegion calls in a single
 * transaction.
 */
package com.cyrodex.idaishu.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.db.mapper.RegionMapper;

import java.util.ArrayList;
import java.util.List;

public class RegionDao extends RegionMapper {

	/**
	 * Returns the largest upd_tm in t_region, falling back to 0 only when moveToFirst finds no row
	 * at all.
	 */
	public static long getLastUpdateTime(Context context) {
		long time = 0;
		SQLiteDatabase db = DBLoadInstence.getInstance(context).getReadableDb();
		String sql = "select max(upd_tm) as upd_tm  from t_region";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			time = cursor.getLong(cursor.getColumnIndex("upd_tm"));
		}
		DBLoadInstence.closeCursor(cursor);
		return time;
	}

	/**
	 * A null regionIds skips the query and yields an empty list. For "3;7" the clause becomes "
	 * region_id=3 or  region_id=7". Each piece is pasted into the SQL text unquoted, so it must
	 * already be a valid SQL value.
	 */
	public static ArrayList<Region> queryRegions(Context context,
			String regionIds) {
		ArrayList<Region> regions = new ArrayList<Region>();
		if (regionIds != null) {
			StringBuilder sqlPkg = new StringBuilder();
			sqlPkg.append("select *  from ").append("t_region");
			sqlPkg.append(" where ");
			if (regionIds.contains(";")) {
				String[] str = regionIds.split(";");
				for (int i = 0; i < str.length; i++) {
					// The first term gets no leading "or", so n ids produce n-1 connectors.
					if (i != 0) {
						sqlPkg.append(" or ");
					}
					sqlPkg.append(" region_id=").append(str[i]);
				}
			} else {
				sqlPkg.append(" region_id=").append(regionIds);
			}
			SQLiteDatabase sqliteDatabase = DBLoadInstence
					.getInstance(context).getReadableDb();
			Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), null);
			while (cursor.moveToNext()) {
				regions.add(RegionDao.toRegion(cursor));
			}
			DBLoadInstence.closeCursor(cursor);
		}
		return regions;
	}

	/**
	 * Finds the country of the given region through the inner select, then returns region_pic from
	 * that country's type-0 row. regionids is bound as one parameter, so a single id is expected
	 * here, not a ';' list. The method returns null when regionids is null or no such country row
	 * exists. If there are several type-0 rows, the first row the cursor yields is used.
	 */
	public static String getCountryRegionPic(Context context,String regionids){

		String regionPic = null;
		if (regionids != null) {

			StringBuilder sqlPkg = new StringBuilder();
			sqlPkg.append("select * from t_region where country_cn=(select country_cn from t_region where region_id=?)");
			sqlPkg.append(" and  type=0");

			SQLiteDatabase sqliteDatabase = DBLoadInstence.getInstance(context).getReadableDb();
			Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), new String[]{regionids});

			if(cursor != null && cursor.moveToFirst()){
				regionPic = toRegion(cursor).getRegionPic();
			}
			DBLoadInstence.closeCursor(cursor);
		}
		return regionPic;
	}

	/**
	 * Uses the same id filter as queryRegions, then joins one display name per row. Type-0 rows
	 * contribute country_cn and other rows contribute city_cn. For example, a type-0 row named A
	 * followed by a type-1 row named B gives "A、B". A null regionIds returns "".
	 */
	public static String getCountryCityNames(Context context, String regionIds) {
		StringBuilder countryCityNames = new StringBuilder();
		int count = 0;
		if (regionIds != null) {
			StringBuilder sqlPkg = new StringBuilder();
			sqlPkg.append("select *  from ").append("t_region");
			sqlPkg.append(" where ");
			if (regionIds.contains(";")) {
				String[] str = regionIds.split(";");
				for (int i = 0; i < str.length; i++) {
					if (i != 0) {
						sqlPkg.append(" or ");
					}
					sqlPkg.append(" region_id=").append(str[i]);
				}
			} else {
				sqlPkg.append(" region_id=").append(regionIds);
			}
			SQLiteDatabase sqliteDatabase = DBLoadInstence
					.getInstance(context).getReadableDb();
			Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), null);
			while (cursor.moveToNext()) {

				// count holds the number of names already written, so the separator goes only
				// between names and never before the first one.
				if (count != 0) {
					countryCityNames.append("、");
				}

				if (cursor.getInt(cursor.getColumnIndex("type")) == 0) {// 国家

					countryCityNames.append(cursor.getString(cursor.getColumnIndex("country_cn")));
				} else {
					countryCityNames.append(cursor.getString(cursor
							.getColumnIndex("city_cn")));
				}
				count++;
			}
			DBLoadInstence.closeCursor(cursor);
		}
		return countryCityNames.toString();
	}

	/**
	 * 获取不重复圈的region
	 */
	static ArrayList<Region> queryRegionsGroupedByMCode(Context context,
			String regionIds) {
		// Uses the same ';'-separated id filter as queryRegions, with a null regionIds giving an
		// empty list.
		ArrayList<Region> regions = new ArrayList<Region>();
		if (regionIds != null) {
			StringBuilder sqlPkg = new StringBuilder();
			sqlPkg.append("select *  from ").append("t_region");
			sqlPkg.append(" where ");
			if (regionIds.contains(";")) {
				String[] str = regionIds.split(";");
				for (int i = 0; i < str.length; i++) {
					if (i != 0) {
						sqlPkg.append(" or ");
					}
					sqlPkg.append(" region_id=").append(str[i]);
				}
			} else {
				sqlPkg.append(" region_id=").append(regionIds);
			}
			// Grouping by m_code returns one row per distinct m_code among the matched ids. The
			// code does not choose which row within each group supplies the other columns.
			sqlPkg.append(" group by ").append("m_code ");
			SQLiteDatabase sqliteDatabase = DBLoadInstence
					.getInstance(context).getReadableDb();
			Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), null);
			while (cursor.moveToNext()) {
				regions.add(RegionDao.toRegion(cursor));
			}
			DBLoadInstence.closeCursor(cursor);
		}
		return regions;
	}

	/**
	 * 获取一级地址
	 */
	public static ArrayList<Region> queryCountryRegions(Context context,
			String type) {
		// Always restricts rows to rec_country=2. A non-null type is appended unquoted as "and
		// type=<type>", and a null type returns every rec_country=2 row.
		StringBuilder sqlPkg = new StringBuilder();
		sqlPkg.append("select *  from ").append("t_region");
		sqlPkg.append(" where rec_country=2 ");
		if (type != null) {
			sqlPkg.append(" and ");
			sqlPkg.append("type=").append(type);
		}
		SQLiteDatabase sqliteDatabase = DBLoadInstence.getInstance(context)
				.getReadableDb();
		Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), null);
		ArrayList<Region> regionsList = new ArrayList<Region>();
		while (cursor.moveToNext()) {
			regionsList.add(RegionDao.toRegion(cursor));
		}
		DBLoadInstence.closeCursor(cursor);
		return regionsList;
	}

	/**
	 * 如果参数为空传入全部region，否则返回对应的list
	 */
	public static ArrayList<Region> queryRegionsOrdered(Context context,
			String type) {
		// With a type, returns rows of that type plus any row whose city_cn equals the fixed
		// literal; a null type returns the whole table.
		StringBuilder sqlPkg = new StringBuilder();
		sqlPkg.append("select * from ").append("t_region");
		if (type != null) {
			sqlPkg.append(" where ").append("type=").append(type);
			sqlPkg.append(" or city_cn='").append("冲绳").append("' ");
		}
		// The sort key falls back to country_pinyin when city_pinyin is null or empty. Rows
		// without a city pinyin therefore sort in with the cities under their country's pinyin.
		sqlPkg.append(" order by (case when city_pinyin is null then country_pinyin when city_pinyin='' then country_pinyin else city_pinyin end )");
		SQLiteDatabase sqliteDatabase = DBLoadInstence.getInstance(context).getReadableDb();
		Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), null);
		ArrayList<Region> regionsList = new ArrayList<Region>();
		while (cursor.moveToNext()) {
			regionsList.add(RegionDao.toRegion(cursor));
		}
		DBLoadInstence.closeCursor(cursor);
		return regionsList;
	}

	/**
	 * 获取搜索到的结果
	 */
	public static ArrayList<Region> searchRegions(Context context, String key,
			String type) {
		StringBuilder sqlPkg = new StringBuilder();
		StringBuilder firstSqlPkg = new StringBuilder();
		firstSqlPkg.append("select *  from ").append("t_region");
		firstSqlPkg.append(" where city_en like  ?")
				.append(" or city_cn like ? ");
		firstSqlPkg.append(" or country_cn like  ? ");
		firstSqlPkg.append(" or country_en like ? ");
		// Prefix match: key "to" becomes "to%". It is bound four times, once for each LIKE
		// placeholder, in the order city_en, city_cn, country_cn, country_en.
		String keyPattern = key + "%";
		sqlPkg.append("select "
				+ "region_id,city_cn,city_en,city_woeid ,country_cn,country_en"
				+ " from ");
		sqlPkg.append("(").append(firstSqlPkg.toString()).append(")");
		// The type filter sits on the outer select and works because the inner select * still
		// carries the type column.
		if (type != null) {
			sqlPkg.append(" where ").append("type=").append(type);
			sqlPkg.append(" or city_cn='").append("冲绳").append("' ");
		}
		SQLiteDatabase sqliteDatabase = DBLoadInstence.getInstance(context)
				.getReadableDb();
		Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(),
				new String[]{keyPattern, keyPattern, keyPattern, keyPattern});
		ArrayList<Region> region = new ArrayList<Region>();
		while (cursor.moveToNext()) {
			// Rows are mapped by hand because the outer select returns only six columns, so the
			// other Region fields stay unset.
			Region region_tmp = new Region();
			region_tmp.setRegionId(cursor.getLong(cursor
					.getColumnIndex("region_id")));
			region_tmp.setCityCn(cursor.getString(cursor
					.getColumnIndex("city_cn")));
			region_tmp.setCityEn(cursor.getString(cursor
					.getColumnIndex("city_en")));
			region_tmp.setCityWoeid(cursor.getString(cursor
					.getColumnIndex("city_woeid")));
			region_tmp.setCountryCn(cursor.getString(cursor
					.getColumnIndex("country_cn")));
			region_tmp.setCountryEn(cursor.getString(cursor
					.getColumnIndex("country_en")));
			region.add(region_tmp);
		}
		DBLoadInstence.closeCursor(cursor);
		return region;
	}

	/**
	 * Synchronized on the class, so concurrent callers insert one batch at a time. An empty list
	 * returns before the writable database is opened; the list must be non-null.
	 */
	public synchronized static void saveRegions(
			Context context, List<Region> list) {
		if (list.size() == 0) {
			return;
		}

		SQLiteDatabase db = DBLoadInstence.getInstance(context).getWritableDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				RegionDao.insertRegion(db, list.get(i));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	public static void insertRegion(SQLiteDatabase database, Region region) {
		// The insert names no columns, so the 23 bindArgs positions must follow t_region's column
		// order exactly. The caller supplies the database and any surrounding transaction.
		String sql = "insert into t_region values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		String[] bindArgs = new String[23];
		bindArgs[0] = region.getRegionId() + "";
		bindArgs[1] = region.getLon();
		bindArgs[2] = region.getLat();
		bindArgs[3] = region.getCityCn();
		bindArgs[4] = region.getCityEn();
		bindArgs[5] = region.getCityPinyin();
		bindArgs[6] = region.getCityWoeid();
		bindArgs[7] = region.getCountryCn();
		bindArgs[8] = region.getCountryEn();
		bindArgs[9] = region.getCountryPinyin();
		bindArgs[10] = region.getCountryWoeid();
		bindArgs[11] = region.getRegionPic();
		bindArgs[12] = region.getRegionDesc();
		bindArgs[13] = region.getIsRec();
		bindArgs[14] = region.getType();
		bindArgs[15] = region.getPics();
		bindArgs[16] = region.getmCode();
		bindArgs[17] = region.getContinent();
		bindArgs[18] = region.getRec_country();
		bindArgs[19] = region.getCrt_user();
		bindArgs[20] = region.getCrt_tm();
		bindArgs[21] = region.getUpd_user();
		bindArgs[22] = region.getUpd_tm();

		database.execSQL(sql, bindArgs);

	}

}
