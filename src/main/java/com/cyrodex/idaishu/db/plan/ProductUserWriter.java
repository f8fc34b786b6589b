/*
 * Inserts product_user rows. insertProductUser writes one row and lets the matching plan_product
 * row decide its syn flag, while insertProductUsers writes a list with syn '0' in one transaction.
 * Both go through writeProductUserRow, which PlanProductDao.savePlanProducts also calls inside its
 * own transaction.
 */
package com.cyrodex.idaishu.db.plan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.db.DBInstence;

import java.util.ArrayList;

public class ProductUserWriter {

	public static void insertProductUser(Context ctx, ProductUser product) {
		writeProductUserRow(DBInstence.getInstance(ctx).getWritableDb(),
				product, null);
	}

	/**
	 * An exception from any insert propagates after endTransaction in the finally block rolls back
	 * the whole list. An empty list commits an empty transaction.
	 */
	public static void insertProductUsers(Context ctx,
			ArrayList<ProductUser> productUsers) {
		SQLiteDatabase db = DBInstence.getInstance(ctx).getWritableDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < productUsers.size(); i++) {
				writeProductUserRow(db, productUsers.get(i), "0");
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * synchronized locks on the class, which serialises calls to this method but not other writes.
	 * A null synvalue derives the flag from plan_product by upid. For example, syn 'insert' there
	 * gives 'update', while any other value, or no row, gives 'insert'. Quotes in upid are doubled
	 * for the literal.
	 */
	public static synchronized void writeProductUserRow(SQLiteDatabase db,
			ProductUser product, String synvalue) {
		// 未指定syn时，由清单商品已有记录的syn决定写入的syn
		String keepSyn = "(case when (select syn from plan_product where upid='"
				+ String.valueOf(product.getUpid()).replace("'", "''")
				+ "')='"
				+ "insert"
				+ "' then '"
				+ "update"
				+ "' else '"
				+ "insert" + "' end )";
		// There are 23 placeholders with syn as the 24th and last column. The argument order must
		// match the table's column order, and numeric fields are bound as strings.
		db.execSQL(
				"insert into product_user values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
						+ (synvalue == null ? keepSyn : "'" + synvalue + "'")
						+ ")",
				new String[] {
						product.getUpid(),
						product.getCrttm() + "",
						product.getCrtuser(),
						product.getUpdtm() + "",
						product.getUpduser(),
						product.getUpname(),
						product.getUppriceref(),
						product.getIsimport() + "",
						product.getBrandid() + "",
						product.getUppic(),
						product.getBrandname(),
						product.getUpnum() + "",
						product.getRenum() + "",
						product.getUpnote(),
						product.getUpaddrref(),
						product.getRegionid(),
						product.getRegionname(),
						product.getIslove() + "",
						product.getIsgoods() + "",
						product.getUpstauts(),
						product.getOwner(),
						product.getOwnerName(),
						product.getAddreshop() });

	}
}
