/*
 * Reads and writes plan_product rows. findPlanProduct maps the first row for a upid, or returns
 * null when there is none. savePlanProduct and savePlanProducts both go through
 * writePlanProductRow. The single save lets the row's existing state decide the syn flag, while
 * the batch save stores syn '0' and also writes each item's product_user row through
 * ProductUserWriter in the same transaction.
 */
package com.cyrodex.idaishu.db.plan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.mapper.PlanProductMapper;

import java.util.List;

public class PlanProductDao extends PlanProductMapper {

	/**
	 * These are values for plan_product.upisbuy. ProductUserExeDao sets the column to 2 once a
	 * product's remaining count renum falls to 0 or below.
	 */
	public static final int BUY_STATE_NONE = 0;
	public static final int BUY_STATE_PART = 1;
	public static final int BUY_STATE_DONE = 2;

	public static PlanProduct findPlanProduct(Context ctx, String upid) {
		Cursor cursor = DBInstence
				.getInstance(ctx)
				.getReadableDb()
				.rawQuery(
						"select * from plan_product where upid = ? ",
						new String[] { upid });
		PlanProduct plan = null;
		if (cursor.moveToFirst()) {
			plan = toPlanProduct(cursor);
		}
		DBInstence.closeCursor(cursor);
		return plan;
	}

	/**
	 * Setting syn to 'update' makes the row differ from '0', so
	 * ProductSyncDao.getUnsyncedPlanProducts picks it up for the next upload.
	 */
	public static void updatePlanProductBuyState(Context ctx, String upid,
			int upisbuy) {
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update plan_product set upisbuy=?,syn=? where upid=?",
						new String[] { upisbuy + "",
								"update", upid });

	}

	public static void savePlanProduct(Context ctx, PlanProduct planProduct) {
		writePlanProductRow(
				DBInstence.getInstance(ctx).getWritableDb(),
				planProduct,
				null);
	}

	/**
	 * An empty list returns before a transaction is opened. An exception is printed and not
	 * rethrown. Because setTransactionSuccessful is then skipped, endTransaction rolls back every
	 * row written in the batch.
	 */
	public static synchronized void savePlanProducts(Context ctx, List<PlanProduct> beans) {
		if (beans.size() == 0)
			return;
		SQLiteDatabase db = DBInstence.getInstance(ctx).getWritableDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < beans.size(); i++) {
				writePlanProductRow(db, beans.get(i), "0");
				ProductUserWriter.writeProductUserRow(db, beans.get(i).getProduct(), "0");
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The syn value is written into the SQL text rather than bound. With a null synvalue, an
	 * existing row with the same pupid and syn 'insert' yields 'update'. Any other syn, or no such
	 * row, yields 'insert'. Single quotes in pupid are doubled so they do not break the literal,
	 * and a null pupid becomes the text "null".
	 */
	private static void writePlanProductRow(SQLiteDatabase db, PlanProduct planProduct,
			String synvalue) {
		
		// 未指定syn时，由已有记录的syn决定写入的syn
		String keepSyn = "(case when (select syn from plan_product where pupid='"
				+ String.valueOf(planProduct.getPupid()).replace("'", "''")
				+ "')='"
				+ "insert"
				+ "' then '"
				+ "update"
				+ "' else '"
				+ "insert" + "' end )";
		
		// There are 11 placeholders, then the syn expression, then 6 more, for 18 columns in all.
		// The argument array must follow the table's column order exactly, with syn sitting in the
		// twelfth slot.
		String sql = "insert into plan_product values(?,?,?,?,?,?,?,?,?,?,?, "
				+ (synvalue == null ? keepSyn : "'" + synvalue + "'")
				+ " ,?,?,?,?,?,?)";
		db.execSQL(
				sql,
				new String[] {
						planProduct.getPupid(),
						planProduct.getOwner(),
						planProduct.getOwnerName(),
						planProduct.getPlanid(),
						planProduct.getCurrencyid() + "",
						planProduct.getCurrencyname(),
						planProduct.getUppricereal(),
						planProduct.getUpnumreal() + "",
						planProduct.getUpaddrreal(),
						planProduct.getUpnotereal(), planProduct.getUpisbuy()+"",
						planProduct.getReqid(), planProduct.getUpid(),
						planProduct.getCrttm(), planProduct.getCrtuser(),
						planProduct.getUpdtm(), planProduct.getUpduser() });
	}

}
