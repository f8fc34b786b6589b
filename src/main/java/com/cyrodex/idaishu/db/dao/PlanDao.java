/*
 * Reads and writes t_plan in the DBInstence database, filtering plans by comparing plandate_from
 * and plandate_to with today's value from DateUtils.todayAsLong. Local creates and edits go
 * through insertRow with syn "insert" or "update", which PendingPlanDao later picks up, while
 * insertAll stores lists with syn "0". touch raises upd_tm so that listCurrent, ordered by upd_tm,
 * shows that plan first.
 */
package com.cyrodex.idaishu.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.mapper.PlanMapper;
import com.cyrodex.idaishu.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PlanDao extends PlanMapper{
	/** 当前计划数量（ 过期时间>=今天 ）*/
	public static long countCurrent(Context context){
		long numPlan = 0;
		Cursor mCursor = null;
		// A failing query is printed and leaves the count at 0; the cursor is closed on both
		// paths.
		try {
			SQLiteDatabase db = DBInstence.getInstance(context)
					.getReadableDb();
			// Only the row count is used; the rows themselves are never read.
			mCursor = db.rawQuery("select * from t_plan where plandate_to"
					+ ">=? ", new String[] { DateUtils.todayAsLong()+"" });
			numPlan = mCursor.getCount();
			DBInstence.closeCursor(mCursor);
		} catch (Exception e) {
			e.printStackTrace();
			DBInstence.closeCursor(mCursor);
		}
		return numPlan;
	}
	
	/* 当前生效的计划 （ 过期时间>=今天  ）*/
	public static ArrayList<Plan> listCurrent(Context context) {
		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		// Plans ending today or later, most recently updated first.
		Cursor mCursor = db.rawQuery("select * from t_plan where plandate_to"
				+ " >= ? order by upd_tm desc",
				new String[] { DateUtils.todayAsLong()+"" });
		
		ArrayList<Plan> list = new ArrayList<Plan>();
		while (mCursor.moveToNext()) {
			list.add(toPlan(mCursor));
		}
		DBInstence.closeCursor(mCursor);
		
		return list;
	}
	
	/**
	 * 按计划生效时间 倒序 查询
	 */
	public static ArrayList<Plan> listAll(Context context) {
		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery("select * from t_plan" +
				" order by plandate_from desc", null);
		
		ArrayList<Plan> list = new ArrayList<Plan>();
		while (mCursor.moveToNext()) {
			list.add(toPlan(mCursor));
		}
		DBInstence.closeCursor(mCursor);
		
		return list;
	}

	/**
	 * 查询所有计划 (即将生效(1) / 生效中(2) / 过期后(3)，组内按生效时间降序)
	 */
	public static ArrayList<Plan> listByDateGroups(Context context) {
		// Example with today = 100: a plan running from 120 to 150 falls in the first group, one
		// from 90 to 110 in the second, and one ending at 95 in the third.
		String today = DateUtils.todayAsLong()+"";

		// 查询顺序 即将生效 生效中 然后 过期。 用union 来保持查询顺序和 组内排序。
		StringBuilder sql = new StringBuilder();
		sql.append("select * from (");
		sql.append("select * from ")
				.append("t_plan")
				.append("  where plandate_to>=? and plandate_from"
						+ ">? order by plandate_from desc");
		sql.append(") union all ");

		sql.append("select * from (");
		sql.append("select * from ")
				.append("t_plan")
				.append("  where plandate_to>=? and plandate_from"
						+ "<=? order by plandate_from desc");
		sql.append(") union all ");

		sql.append("select * from (");
		sql.append("select * from ")
				.append("t_plan")
				.append("  where plandate_to<? order by plandate_from"
						+ " desc");
		sql.append(")");

		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		// Five arguments, one per ? in order: two for the first group, two for the second and one
		// for the third.
		Cursor mCursor = db.rawQuery(sql.toString(), new String[] { today,
				today, today, today, today });

		ArrayList<Plan> list = new ArrayList<Plan>();
		while (mCursor.moveToNext()) {
			list.add(toPlan(mCursor));
		}
		DBInstence.closeCursor(mCursor);

		return list;
	}
	
	public static Plan findById(Context context, String planId) {
		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		// The result is null when no plan has this id.
		Cursor mCursor = db.rawQuery("select * from t_plan"
				+ "  where plan_id=?", new String[] { planId });
		Plan plan = null;
		if (mCursor.moveToFirst()) {
			plan = toPlan(mCursor);
		}
		DBInstence.closeCursor(mCursor);
		
		return plan;
	}
	
	/** 保证upd_tm 最大，影响排序状态 */
	public static void touch(Context context, String planId) {
		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		// Sets upd_tm to the current timestamp so this plan sorts first in listCurrent.
		db.execSQL("update t_plan set upd_tm=? where "
				+ "plan_id=?", new String[] {
				com.cyrodex.idaishu.utils.DateUtils.currentTimestamp(),
				planId });
	}
	
	/** 取消全部选中状态，列表只有一个状态 */
	public static void resetStatus(Context context) {
		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		// Turns every status 1 back to 0, so a plan set to 1 afterwards is the only one holding
		// it.
		db.execSQL("update t_plan set status"
				+ "=0 where status=1");
	}
	
	public static void insert(Context context, Plan plan){

		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		insertRow(db, plan, "insert");
	}

	public static void update(Context context, Plan plan){

		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		insertRow(db, plan, "update");
	}
	
	/**
	 * Rows are stored with syn "0". An empty list returns before a transaction is opened, and a
	 * failing row rolls back the batch with its exception only printed.
	 */
	public static synchronized void insertAll(Context context, List<Plan> planList){
		if (planList.size() == 0) {
			return;
		}

		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		db.beginTransaction();
		try {
			for (int i = 0; i < planList.size(); i++) {
				insertRow(db, planList.get(i), "0");
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}

		db.endTransaction();
	}
	
	/** 插入表格一行数据 */
	private static void insertRow(SQLiteDatabase db, final Plan plan,String syn) {

		// 15 placeholders in t_plan column order. The third and fourteenth values are always an
		// empty string, and the 13th carries syn.
		final String sql = "insert into t_plan values("
				 + "?,?,?,?,?,"
				 + "?,?,?,?,?,"
				 + "?,?,?,?,?" + ")";

		String[] bindArgs = new String[] { // 计划表

		plan.getPlanid() + "", plan.getPlantitle(), "",
				plan.getPlanname(), plan.getPlandatefrom() + "",

				plan.getPlandateto() + "", plan.getPlandesc(),
				plan.getStatus() + "", plan.getCrttm(), plan.getCrtuser() + "",
				plan.getUpduser() + "", plan.getUpdtm(),syn,"",
				plan.getRegionname()
		};

		db.execSQL(sql, bindArgs);
	}
}
