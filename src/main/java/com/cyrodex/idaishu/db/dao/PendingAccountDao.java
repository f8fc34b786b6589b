/*
 * Lists t_account rows waiting for upload and resets their markers afterwards, reusing the row
 * mapping it inherits through AccountDao.
 */
package com.cyrodex.idaishu.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.db.DBInstence;

import java.util.ArrayList;

public class PendingAccountDao extends AccountDao{
	/** 未同步的数据 */
	public static ArrayList<Account> listUnsynced(Context context) {
		SQLiteDatabase db = DBInstence.getInstance(context).getReadableDb();
		// Any syn other than "0" counts, so rows marked "delete" are listed along with "insert"
		// and "update".
		Cursor mCursor = db.rawQuery("select t_account.* from "
				+ "t_account where syn<>?",
				new String[] { "0" });
		ArrayList<Account> accounts = new ArrayList<Account>();
		while (mCursor.moveToNext()) {
			accounts.add(toAccount(mCursor));
		}
		DBInstence.closeCursor(mCursor);

		return accounts;
	}
	
	/** 同步成功 */
	public static void markAllSynced(Context context){
		SQLiteDatabase db = DBInstence.getInstance(context).getWritableDb();
		db.beginTransaction();
		// Only "insert" and "update" go back to "0"; rows marked "delete" stay pending.
		db.execSQL("update t_account set syn"
				+ "=? where syn=? or syn"
				+ "=?", new String[] { "0",
						"insert",
						"update" });
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
