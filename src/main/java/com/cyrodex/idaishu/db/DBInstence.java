/*
 * Hands out one shared manager for the current user's database, whose helper is built once from
 * UserSession's user id when the instance is constructed. Callers open handles with getReadableDb
 * or getWritableDb and close them with closeDatabase. release closes the helper and clears the
 * singleton, so the next getInstance call builds a fresh helper for whatever user id is then in
 * the session.
 */
package com.cyrodex.idaishu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrodex.idaishu.utils.UserSession;

/**
 * 
 * @describe 当前用户的Id的DB的操作管理类
 *
 */
public class DBInstence {
	
	private static DBInstence instance = null;
	private IDaishuDbHelper helper = null;
	
	public static synchronized DBInstence getInstance(Context context) {
		if (instance == null) {
			instance = new DBInstence(context);
		}
		return instance;
	}
	
	public DBInstence(Context context) {
		helper = new IDaishuDbHelper(context, UserSession.getUserId());
	}
	
	public SQLiteDatabase getReadableDb() {
		return helper.getReadableDatabase();
	}
	
	public SQLiteDatabase getWritableDb() {
		return helper.getWritableDatabase();
	}
	
	public void closeDatabase(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
	
	public void release()
	{
		if (helper != null) {
			helper.close();
			helper = null;
		}
		instance = null;
	}
	
	public static void closeCursor(Cursor cursor)
	{
		if (cursor != null) {
			cursor.close();
		}
	}
	
}
