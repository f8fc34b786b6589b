/*
 * Tracks t_plan rows whose syn marker is "insert" or "update", the values PlanDao writes for local
 * edits, and sets them back to "0" after upload. markSynced resets only the plans passed in, while
 * markAllSynced resets every pending row at once.
 */
package com.cyrodex.idaishu.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.mapper.PlanMapper;

import java.util.ArrayList;

/**
 * 访问未同步的 计划
 * 
 */
public class PendingPlanDao extends PlanMapper{
	
		/** 获取待上传的数据(但没同步到服务器的数据) */
		public static ArrayList<Plan> listUnsynced(Context context) {
			SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
			Cursor mCursor = db.rawQuery("select * from t_plan"
					+ " where syn=? or syn"
					+ "=? ", new String[] { "insert",
							"update" });

			ArrayList<Plan> plans = new ArrayList<Plan>();
			while (mCursor.moveToNext()) {
				plans.add(toPlan(mCursor));
			}
			DBInstence.closeCursor(mCursor);

			return plans;
		}

		/** 上传到服务器的数据 标记为已经同步 */
		public static void markSynced(Context context, ArrayList<Plan> plans) {
			SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
			db.beginTransaction();
			// One update per plan inside a single transaction; plans not in the list keep their
			// marker.
			for (int i = 0; i < plans.size(); i++) {
				db.execSQL("update t_plan set  syn"
						+ "=? where  " + " " + "plan_id=?", new String[] {
						"0", plans.get(i).getPlanid() });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		/** 同步完成后重置 */
		public static void markAllSynced(Context context) {
			SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
			
			// Unlike markSynced, this ignores which plans were uploaded and resets every "insert"
			// or "update" marker.
			db.execSQL("update t_plan set syn"
					+ "=? where syn=? or syn"
					+ "=?", new String[] { "0",
							"insert",
							"update" });
		}
}
