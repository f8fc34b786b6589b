/*
 * Queries and fills the shop_address table, going through DBInstence for the database and closing
 * each cursor with DBLoadInstence.closeCursor. Lookups filter by brand text, by coordinates, by
 * lists of Region objects, or by country and city names, and map each row to a ShopAddress with
 * the inherited toShopAddress. User text is passed as bound parameters, often wrapped in '%' for
 * substring LIKE matching, while the coordinate query embeds its numbers directly in the SQL.
 * saveShops inserts a batch inside one transaction through insertShop.
 */
package com.cyrodex.idaishu.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.db.mapper.ShopAddressMapper;

import java.util.ArrayList;
import java.util.List;

public class ShopAddressDao extends ShopAddressMapper{
	/**
	 * 根据品牌名和经纬度查询品牌在某个经纬度附近的shop
	 */
	public static ArrayList<ShopAddress> queryShopsNearby(Context context, String shopBrand, double lat, double lon){
		// A shop matches when its brand contains shopBrand and either its city or its country
		// coordinates pass a test. The coordinates must be on the same side of zero as lat and
		// lon, and within 100 of them on each axis. For lat 35.6 and lon 139.7, the city test is
		// cityLat > 0, a latitude difference below 100, cityLon > 0 and a longitude difference
		// below 100.
		StringBuilder sqlPkg = new StringBuilder();
		sqlPkg.append("select * from shop_address where ");
		sqlPkg.append(" shopBrand like ? and ");
		sqlPkg.append("(");
		sqlPkg.append(" (");
		// A lat of exactly 0 takes the else branch, so only rows with negative latitude qualify;
		// lon at 333 behaves the same way.
		if(lat > 0){
			sqlPkg.append("( cityLat > 0 ");
		}else{
			sqlPkg.append("( cityLat < 0 ");
		}
		sqlPkg.append(" and (case ");
		// The CASE computes an absolute difference without abs(): it subtracts lat when cityLat is
		// larger and subtracts cityLat from lat otherwise.
		sqlPkg.append(" when cityLat > ").append(lat).append(" then cityLat -").append(lat);
		sqlPkg.append(" else ").append(lat).append(" - cityLat");
		sqlPkg.append(" end) ");
		sqlPkg.append(" < ").append(100).append(")");
		sqlPkg.append(" and ");
		if(lon > 0){
			sqlPkg.append("( cityLon > 0 ");
		}else{
			sqlPkg.append("( cityLon < 0 ");
		}
		sqlPkg.append(" and (case ");
		sqlPkg.append(" when cityLon > ").append(lon).append(" then cityLon -").append(lon);
		sqlPkg.append(" else ").append(lon).append(" - cityLon");
		sqlPkg.append(" end) ");
		sqlPkg.append(" < ").append(100).append(")");
		// The city block and the country block are ORed, so a shop can match on its country's
		// coordinates even when its city coordinates fail.
		sqlPkg.append(" ) or ");
		sqlPkg.append(" (");
		if(lat > 0){
			sqlPkg.append("( countryLat > 0 ");
		}else{
			sqlPkg.append("( countryLat < 0 ");
		}
		sqlPkg.append(" and (case ");
		sqlPkg.append(" when countryLat > ").append(lat).append(" then countryLat -").append(lat);
		sqlPkg.append(" else ").append(lat).append(" - countryLat");
		sqlPkg.append(" end) ");
		sqlPkg.append(" < ").append(100).append(")");
		sqlPkg.append(" and ");
		if(lon > 0){
			sqlPkg.append("( countryLon > 0 ");
		}else{
			sqlPkg.append("( countryLon < 0 ");
		}
		sqlPkg.append(" and (case ");
		sqlPkg.append(" when countryLon > ").append(lon).append(" then countryLon -").append(lon);
		sqlPkg.append(" else ").append(lon).append(" - countryLon");
		sqlPkg.append(" end) ");
		sqlPkg.append(" < ").append(100).append(")");
		sqlPkg.append(" ) ");
		sqlPkg.append(" ) ");
		SQLiteDatabase sqliteDatabase = DBInstence.getInstance(context).getReadableDb();
		// The brand is the only bound parameter, and the '%' on both sides makes it a substring
		// match.
		Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), new String[]{"%" + shopBrand + "%"});
		ArrayList<ShopAddress> shopAddresses = new ArrayList<ShopAddress>();
		while(cursor.moveToNext()){
			shopAddresses.add(toShopAddress(cursor));
		}
		DBLoadInstence.closeCursor(cursor);
		return shopAddresses;
	}
	/**
	 * 查询某个region下的restoran
	 */
	public static ArrayList<ShopAddress> queryShopsByRegions(Context context, ArrayList<Region> regions, String shopBrand){
		// Null or empty regions return an empty list without querying. Each region adds one
		// equality test, on cityCn when set and otherwise on countryCn, ORed inside parentheses.
		// With brand "b", a city X and a country Y, the SQL reads "shopBrand like ? and ( cityCn =
		// ? or  countryCn = ?)" with arguments ["%b%", X, Y].
		ArrayList<ShopAddress> shops = new ArrayList<ShopAddress>();
		if(regions == null || regions.size() == 0){
			return shops;
		}
		StringBuilder sqlPkg = new StringBuilder();
		sqlPkg.append("select * from shop_address ");
		sqlPkg.append(" where ");
		List<String> args = new ArrayList<String>();
		if(shopBrand != null && !shopBrand.equals("")){
			sqlPkg.append(" shopBrand like ? and ");
			// The brand argument is added before any region argument so it lines up with the first
			// placeholder.
			args.add("%" + shopBrand + "%");
		}
		sqlPkg.append("(");
		for(int i = 0;i < regions.size();i ++){
			if(i != 0){
				sqlPkg.append(" or ");
			}
			if(regions.get(i).getCityCn() == null){
				sqlPkg.append(" countryCn = ?");
				// String.valueOf turns a null country into the text "null", which then becomes the
				// bound comparison value.
				args.add(String.valueOf(regions.get(i).getCountryCn()));
			}else{
				sqlPkg.append(" cityCn = ?");
				args.add(String.valueOf(regions.get(i).getCityCn()));
			}
		}
		sqlPkg.append(")");
		String[] selectionArgs = args.toArray(new String[args.size()]);
		SQLiteDatabase sqliteDatabase = DBInstence.getInstance(context).getReadableDb();
		Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), selectionArgs);
		while(cursor.moveToNext()){
			shops.add(toShopAddress(cursor));
		}
		DBLoadInstence.closeCursor(cursor);
		return shops;
	}
	/**
	 * 查询某个region下的restoran
	 */
	public static ArrayList<ShopAddress> queryShopsByRegionsAndBrand(Context context, String shopBrand, ArrayList<Region> regions){
		// Unlike queryShopsByRegions, the region tests form an inner query and the brand filter is
		// applied outside it. That outer filter matches the pattern against shopBrand, cityCn or
		// countryCn. Null or empty regions return an empty list.
		ArrayList<ShopAddress> shops = new ArrayList<ShopAddress>();
		if(regions == null || regions.size() == 0){
			return shops;
		}
		StringBuilder sqlPkgSecond = new StringBuilder();
		sqlPkgSecond.append("select * from shop_address ");
		sqlPkgSecond.append(" where ");
		List<String> args = new ArrayList<String>();
		for(int i = 0;i < regions.size();i ++){
			if(i != 0){
				sqlPkgSecond.append(" or ");
			}
			if(regions.get(i).getCityCn() == null){
				sqlPkgSecond.append(" countryCn = ?");
				args.add(String.valueOf(regions.get(i).getCountryCn()));
			}else{
				sqlPkgSecond.append(" cityCn = ?");
				args.add(String.valueOf(regions.get(i).getCityCn()));
			}
		}
		StringBuilder sqlPkg = new StringBuilder();
		sqlPkg.append("select * from ");
		sqlPkg.append("(").append(sqlPkgSecond.toString()).append(")");
		if(shopBrand != null && !shopBrand.equals("")){
			sqlPkg.append(" where ").append(" shopBrand like ? or cityCn like ? or countryCn like ?  ");
			String brandPattern = "%" + shopBrand + "%";
			// The pattern is added three times after all region arguments, following the
			// placeholder order of the final SQL.
			args.add(brandPattern);
			args.add(brandPattern);
			args.add(brandPattern);
		}
		String[] selectionArgs = args.toArray(new String[args.size()]);
		SQLiteDatabase sqliteDatabase = DBInstence.getInstance(context).getReadableDb();
		Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), selectionArgs);
		while(cursor.moveToNext()){
			shops.add(toShopAddress(cursor));
		}
		DBLoadInstence.closeCursor(cursor);
		return shops;
	}
	/**
	 * 根据country和city查询
	 */
	public static ArrayList<ShopAddress> queryShopsByCountryAndCity(Context context, String countryCn, String cityCn){
		// Either non-empty name alone filters by that column. Both together give "countryCn=? or
		// cityCn = ?", so a shop matching either one is returned.
		ArrayList<ShopAddress> shopAddresses = new ArrayList<ShopAddress>();
		StringBuilder sqlPkg = new StringBuilder();
		sqlPkg.append("select * from shop_address where ");
		List<String> args = new ArrayList<String>();
		if(countryCn != null && !countryCn.equals("")){
			sqlPkg.append(" countryCn=?");
			args.add(countryCn);
		}
		if(countryCn != null && !countryCn.equals("") && cityCn != null && !cityCn.equals("")){
			sqlPkg.append(" or ");
		}
		if(cityCn != null && !cityCn.equals("")){
			sqlPkg.append(" cityCn = ?");
			args.add(cityCn);
		}
		// With both names null or empty, the method returns an empty list before the query text,
		// which ends in "where ", is ever run.
		if(args.isEmpty()){
			return shopAddresses;
		}
		SQLiteDatabase sqliteDatabase = DBInstence.getInstance(context).getReadableDb();
		Cursor cursor = sqliteDatabase.rawQuery(sqlPkg.toString(), args.toArray(new String[args.size()]));
		while(cursor.moveToNext()){
			shopAddresses.add(toShopAddress(cursor));
		}
		DBLoadInstence.closeCursor(cursor);
		return shopAddresses;
	}
	/**
	 * 通过primaryKey查询店铺
	 */
	public static ShopAddress getShopByPrimaryKey(Context context, String primaryKey){
		// Returns the first row whose primaryKey equals the argument, or null when none matches.
		SQLiteDatabase sqliteDatabase = DBInstence.getInstance(context).getReadableDb();
		String sql = "select * from shop_address where primaryKey=? ";
		Cursor cursor = sqliteDatabase.rawQuery(sql, new String[]{primaryKey});
		ShopAddress shopAddress = null;
		if(cursor.moveToFirst()){
			shopAddress = toShopAddress(cursor);
		}
		DBLoadInstence.closeCursor(cursor);
		return shopAddress;
	}
	/**
	 * 获取搜索到的结果
	 */
	public static ArrayList<ShopAddress> searchShops(Context context, String key) {
		StringBuilder firstSqlPkg = new StringBuilder();
		firstSqlPkg.append("select * from shop_address");
		firstSqlPkg.append(" where cityEn like  ?")
				.append(" or cityCn like ? ");
		firstSqlPkg.append(" or countryCn like  ? ");
		firstSqlPkg.append(" or countryEn like ? ");
		// Substring search: key "ky" becomes "%ky%" and is bound to all four LIKE placeholders,
		// whereas RegionDao.searchRegions only matches prefixes.
		String keyPattern = "%" + key + "%";
		SQLiteDatabase sqliteDatabase = DBInstence.getInstance(context).getReadableDb();
		Cursor cursor = sqliteDatabase.rawQuery(firstSqlPkg.toString(),
				new String[]{keyPattern, keyPattern, keyPattern, keyPattern});
		ArrayList<ShopAddress> futureAddresses = new ArrayList<ShopAddress>();
		while (cursor.moveToNext()) {
			futureAddresses.add(toShopAddress(cursor));
		}
		DBLoadInstence.closeCursor(cursor);
		return futureAddresses;
	}

	/**
	 * A null list returns without opening the database, while an empty list opens it and commits
	 * an empty transaction.
	 */
	public static void saveShops(Context context, List<ShopAddress> list) {
		if (list == null) {
			return;
		}
		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				ShopAddressDao.insertShop(db, list.get(i));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.endTransaction();

	}

	public static void insertShop(SQLiteDatabase database, ShopAddress address) {
		// The insert names no columns, so the 24 positions must follow shop_address's column
		// order. The city and country coordinates are turned into text with + "", while shop
		// coordinates are passed as returned. The caller supplies the database and any
		// transaction.
		String sql = "insert into shop_address values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		String[] bindArgs = new String[24];
		bindArgs[0] = address.getPrimaryKey();
		bindArgs[1] = address.getCityCn();
		bindArgs[2] = address.getCityEn();
		bindArgs[3] = address.getCityLat() + "";
		bindArgs[4] = address.getCityLon() + "";
		bindArgs[5] = address.getCountryCn();
		bindArgs[6] = address.getCountryEn();
		bindArgs[7] = address.getCountryLat() + "";
		bindArgs[8] = address.getCountryLon() + "";
		bindArgs[9] = address.getCrtTm();
		bindArgs[10] = address.getCrtUser();
		bindArgs[11] = address.getShopAddr();
		bindArgs[12] = address.getShopAddrEn();
		bindArgs[13] = address.getShopBrand();
		bindArgs[14] = address.getShopDesc();
		bindArgs[15] = address.getShopId();
		bindArgs[16] = address.getShopLat();
		bindArgs[17] = address.getShopLon();
		bindArgs[18] = address.getShopName();
		bindArgs[19] = address.getShopNameEn();
		bindArgs[20] = address.getStatus();
		bindArgs[21] = address.getTableName();
		bindArgs[22] = address.getUpdTm();
		bindArgs[23] = address.getUpdUser();

		database.execSQL(sql, bindArgs);

	}
}
