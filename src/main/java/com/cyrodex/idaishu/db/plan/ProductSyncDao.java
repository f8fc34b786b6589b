/*
 * Supports uploading changes. getUnsyncedPlanProducts gathers joined plan_product and product_user
 * rows whose syn is not '0', and markPlanProductsSynced and resetUnsyncedRows set flags back to
 * '0'. getProductPicMap lists products whose picture is not yet an http URL. updateProductPic
 * stores the uploaded URL and flags both tables 'update', so the product is collected again.
 */
package com.cyrodex.idaishu.db.plan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.mapper.PlanProductMapper;

import java.util.ArrayList;
import java.util.HashMap;

/* 读写清单商品与现物的同步状态 */
public class ProductSyncDao extends PlanProductMapper {

	/** 获取未同步的，或者发生了变动的plan&product */
	public static ArrayList<PlanProduct> getUnsyncedPlanProducts(Context ctx) {
		// The inner join leaves out plan_product rows that have no product_user row. Both mappers
		// read from the same joined cursor row.
		Cursor cursor = DBInstence
				.getInstance(ctx)
				.getReadableDb()
				.rawQuery(
						"select * from plan_product inner join  product_user on plan_product.upid=product_user.upid where plan_product.syn<>? ",
						new String[] { "0" });
		ArrayList<PlanProduct> beans = new ArrayList<PlanProduct>();
		while (cursor.moveToNext()) {
			PlanProduct planProduct = toPlanProduct(cursor);
			planProduct.setProduct(toProductUser(cursor));
			beans.add(planProduct);
		}
		DBInstence.closeCursor(cursor);
		return beans;
	}

	/** 标记清单商品已经同步 */
	public static void markPlanProductsSynced(Context ctx, ArrayList<PlanProduct> planProducts) {
		SQLiteDatabase db = DBInstence.getInstance(ctx).getWritableDb();
		db.beginTransaction();
		// Rows are matched by planid, so every plan_product row in each listed plan is reset, not
		// only the listed items. Items from the same plan simply repeat the update.
		for (int i = 0; i < planProducts.size(); i++) {
			db.execSQL(
					"update plan_product set  syn=? where   planid=?",
					new String[] { "0", planProducts.get(i).getPlanid() });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/** 将标记为更新的清单商品与现物标记为已同步 */
	public static void resetUnsyncedRows(Context ctx) {
		// Only rows flagged 'update' are reset. Rows flagged 'insert' or 'delete' keep their
		// flags.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update plan_product set syn=? where syn=?",
						new String[] { "0", "update" });
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update product_user set syn=? where syn=?",
						new String[] { "0", "update" });
	}

	/** 获取尚未上传图片的商品 */
	public static HashMap<String, String> getProductPicMap(Context ctx) {
		HashMap<String, String> result = new HashMap<String, String>();
		// A null uppic does not match NOT LIKE, so products with no picture are left out. The map
		// is keyed by upid.
		Cursor cursor = DBInstence
				.getInstance(ctx)
				.getReadableDb()
				.rawQuery(
						"select * from product_user where uppic not like 'http%' ",
						null);
		while (cursor.moveToNext()) {
			result.put(cursor.getString(cursor.getColumnIndex("upid")),
					cursor.getString(cursor.getColumnIndex("uppic")));
		}
		DBInstence.closeCursor(cursor);
		return result;
	}

	public static void updateProductPic(Context ctx, String upid, String url) {
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update product_user set uppic=?,syn=? where upid=?",
						new String[] { url, "update", upid });
		// The plan_product row is flagged as well because getUnsyncedPlanProducts filters on
		// plan_product.syn.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update plan_product set syn=? where upid=?",
						new String[] { "update", upid });
	}

}
