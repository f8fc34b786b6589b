/*
 * Removes local plan data by deleting rows outright. Expired plans go together with their
 * plan_product and product_user rows, and rows whose syn flag is 'delete' are removed from
 * plan_product, product_user and t_account. deleteExpiredPlans reads the ids of plans whose
 * plandate_to is earlier than today and passes each one to deletePlan. The syn-based cleanups
 * stand alone and need no plan id.
 */
package com.cyrodex.idaishu.db.plan;

import android.content.Context;
import android.database.Cursor;

import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.utils.DateUtils;

public class PlanCleaner {

	// 删除过期的清单及其商品
	public static void deleteExpiredPlans(Context ctx) {
		// Today's value from DateUtils.todayAsLong is bound as a string, so plandate_to must be
		// stored in the same long form for the comparison to mean anything.
		Cursor cursor = DBInstence
				.getInstance(ctx)
				.getReadableDb()
				.rawQuery(
						"select plan_id from t_plan where plandate_to < ? ",
						new String[] {
								DateUtils.todayAsLong() + ""});
		while (cursor.moveToNext()) {
			deletePlan(ctx, cursor.getString(cursor.getColumnIndex("plan_id")));
		}
		DBInstence.closeCursor(cursor);
	}

	public static void deletePlan(Context ctx, String planid) {
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL("delete from t_plan where  plan_id=? ",
						new String[] { planid });
		// This must run before the plan_product delete below, because the subquery finds the upids
		// through this plan's plan_product rows. If the order were reversed, it would match
		// nothing and the product_user rows would be left behind.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"delete from product_user where product_user.upid in (select upid from plan_product where planid=?)",
						new String[] { planid });
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL("delete from plan_product where  planid=? ",
						new String[] { planid });
	}

	// 删除被标记为删除的清单商品
	public static void deleteSyncedPlanProducts(Context ctx) {
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL("delete from plan_product where  syn=? ",
						new String[] { "delete" });
		// 删除被标记为删除的现物
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL("delete from product_user where  syn=? ",
						new String[] { "delete" });

	}

	// 删除被标记为删除的账目
	public static void deleteSyncedAccounts(Context ctx) {
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL("delete from t_account where  syn=? ",
						new String[] { "delete" });
	}

}
