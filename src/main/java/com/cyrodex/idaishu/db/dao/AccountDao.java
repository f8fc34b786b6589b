/*
 * Reads and writes t_account, the purchase rows linked to a plan (planid) and a product (upid), in
 * the DBInstence database. Queries map each cursor row with the inherited toAccount, and every
 * write goes through insertRow, which stores a syn marker: "insert" or "update" for local edits,
 * "0" for insertAll batches, and "delete" (with upisbuy 0) from markDeleted. Because of that
 * upisbuy 0, listByUpid, listByPlan and isRemovable do not see deleted rows.
 */
package com.cyrodex.idaishu.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.mapper.AccountMapper;

import java.util.ArrayList;
import java.util.List;

public class AccountDao extends AccountMapper {
	/** 按计划 查询账单 按物品分组 求和 实付价格 与 数量 */
	public static ArrayList<Account> listSummaryByPlan(Context context,
			String planId) {
		StringBuilder sql = new StringBuilder();
		// The two sums come first so they sit at cursor positions 0 and 1, which is why they are
		// read by position below. t_account.* repeats realprice and realnum under the same names.
		// Example: rows (price 10, num 2) and (price 5, num 1) for one upid give realprice 25 and
		// realnum 3.
		sql.append("select sum(realprice*realnum) as realprice,")
				.append("sum(realnum) as realnum, reqid , ")
				.append("t_account.*  from t_account");
		sql.append("  where t_account.planid=?");
		// Bound to "delete", so rows removed by markDeleted are left out of the totals.
		sql.append(" and t_account.syn<>?");
		sql.append(" and t_account.upisbuy=2");
		// One result row per product; the plain t_account.* columns come from one of the grouped
		// rows.
		sql.append(" group by t_account.upid");

		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery(sql.toString(), new String[] { planId,
				"delete" });
		ArrayList<Account> accounts = new ArrayList<Account>();
		while (mCursor.moveToNext()) {
			Account account = toAccount(mCursor);
			// The group's total spend replaces the unit price, read as text.
			account.setRealprice(mCursor.getString(0));
			account.setRealnum(mCursor.getLong(1));
			account.setReqid(mCursor.getString(mCursor
					.getColumnIndex("reqid")));
			accounts.add(account);
		}
		DBInstence.closeCursor(mCursor);

		return accounts;
	}

	/** 购买要求的账单 */
	public static ArrayList<Account> listByUpid(Context context, String upid) {
		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery("select * from t_account"
				+ " where upid=? and upisbuy"
				+ "=2 order by accountid", new String[] { upid });
		ArrayList<Account> accounts = new ArrayList<Account>();
		while (mCursor.moveToNext()) {
			accounts.add(toAccount(mCursor));
		}
		DBInstence.closeCursor(mCursor);

		return accounts;
	}

	/** 购买要求的响应 */
	public static ArrayList<Account> listByPlan(Context context, String planId) {
		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		// upisbuy<>0 drops deleted rows; the newest accountid comes first.
		Cursor mCursor = db.rawQuery("select * from t_account"
				+ " where planid=? and upisbuy"
				+ "<>0 order by accountid desc",
				new String[] { planId });
		ArrayList<Account> list = new ArrayList<Account>();

		while (mCursor.moveToNext()) {
			Account acccount = toAccount(mCursor);

			// Each row with a shop key costs one extra lookup through ShopAddressDao. If no shop
			// is found, name and address stay as toAccount left them.
			if (acccount.getAddreshop() != null) {
				ShopAddress shopAddress = ShopAddressDao.getShopByPrimaryKey(
						context, acccount.getAddreshop());
				if (shopAddress != null) {
					// A null or empty Chinese name falls back to the English one; the address
					// below uses the same rule.
					acccount
							.setShopName((shopAddress.getShopName() == null || shopAddress
									.getShopName().equals("")) ? shopAddress
									.getShopNameEn() : shopAddress
									.getShopName());
					acccount.setShopAddr((shopAddress.getShopAddr() == null || shopAddress
							.getShopAddr().equals("")) ? shopAddress
							.getShopAddrEn() : shopAddress.getShopAddr());
				}
			}

			list.add(acccount);
		}
		DBInstence.closeCursor(mCursor);

		return list;
	}

	/** 标记为删除 */
	public static void markDeleted(Context context, String accountId) {
		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		// The row is kept rather than removed, so its "delete" marker still shows up in
		// PendingAccountDao's unsynced list.
		db.execSQL("update t_account set upisbuy"
				+ "=0,syn=?  where accountid=? ", new String[] {
				"delete", accountId });
	}

	/** 是否可以删除 账单/物品/物品的可购买状态 */
	public static boolean isRemovable(Context context, String upid) {
		// The subquery counts the product's account rows whose upisbuy is not 0. The left join
		// keeps the product_user row when there are none, leaving isum NULL, which getLong reads
		// as 0.
		String sql = "select t.isum,product_user.renum from product_user left join (select count(upid) as isum,t_account.* from t_account where upid=? and upisbuy<>0 group by upid) as t on product_user.upid=t.upid where product_user.upid=?";
		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		Cursor mCursor = db.rawQuery(sql, new String[] { upid, upid });

		long isum = 0;
		long renum = 0;
		if (mCursor.moveToFirst()) {
			isum = mCursor.getLong(mCursor.getColumnIndex("isum"));
			renum = mCursor.getLong(mCursor.getColumnIndex("renum"));// 剩余 可购买状态的数量
		}
		DBInstence.closeCursor(mCursor);

		// Example: no live accounts and renum 0 gives true; two live accounts or renum 3 gives
		// false. With no product_user row both values stay 0, so the result is true.
		if (isum == 0 && renum <= 0) {// 删除该物品的可购买状态
			return true;
		}

		return false;
	}

	public static void insert(Context context, Account account) {

		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		insertRow(db, account, "insert");
	}

	public static void update(Context context, Account account) {

		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		// Uses the same insert statement as insert(); only the "update" marker differs.
		insertRow(db, account, "update");
	}

	public static void insertAll(Context context, List<Account> list) {
		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		db.beginTransaction();
		try {
			// Rows get syn "0" and so are not listed as unsynced. If any row throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back the whole batch;
			// the exception is only printed.
			for (int i = 0; i < list.size(); i++) {
				insertRow(db, list.get(i), "0");
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}

		db.endTransaction();
	}

	/** 插入表格一行数据 */
	public static void insertRow(SQLiteDatabase db, final Account account,
			String syn) {

		// 36 placeholders, matched by position to the t_account column order, so this string and
		// bindArgs must change together.
		final String sql = "insert into t_account values("
				+ "?,?,?,?,?," + "?,?,?,?,?," + "?,?,?,?,?," + "?,?,?,?,?,"
				+ "?,?,?,?,?," + "?,?,?,?,?,"
				+ "?,?,?,?,?,?" + ")";

		// syn is the 25th value; numeric fields become text by concatenation.
		String[] bindArgs = new String[] { // 订单明细表 账单表
				account.getAccountid(), account.getUpid(), "" + account.getCrttm(),
				account.getCrtuser(), "" + account.getUpdtm(), account.getUpduser(),
				account.getUpname(), account.getUppriceref(), account.getIsimport()+"",
				account.getBrandid()+"", account.getUppic(), account.getBrandname(),

				account.getUpnum()+"", account.getRenum()+"", account.getUpnote(), account.getUpaddrref(),
				account.getRegionid(), account.getRegionname(), account.getIslove()+"", account.getIsgoods()+"",
				account.getUpstauts(), account.getOwner(), account.getOwnerName(), account.getAddreshop(),
				syn, "" + account.getPlanid(), account.getCurrencyid(), account.getCurrencyname(),
				"" + account.getCurrencymf(), "" + account.getRealnum(), account.getRealprice(),
				account.getRealaddr(), account.getRealnote(), account.getAccountprice(),
				"" + account.getUpisbuy(), account.getReqid() };

		db.execSQL(sql, bindArgs);
	}

}
