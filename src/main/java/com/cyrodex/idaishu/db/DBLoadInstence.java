/*
 * Uses the same singleton pattern as the per-user manager, but over DownloadDbHelper's fixed-name
 * download database. getInstance creates it once, and the get methods open handles. release closes
 * the helper and clears the singleton, so a later getInstance starts over.
 */
package com.cyrodex.idaishu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * @describe 下载DB的操作管理类
 *
 */
public class DBLoadInstence {
	
	private static DBLoadInstence instance = null;
	private DownloadDbHelper helper = null;
	
	/**
	 * The constructor is public, so an instance built directly bypasses the singleton and owns a
	 * separate helper.
	 */
	public DBLoadInstence(Context context) {
		helper = new DownloadDbHelper(context);
	}
	
	public static synchronized DBLoadInstence getInstance(Context context) {
		if (instance == null) {
			instance = new DBLoadInstence(context);
		}
		return instance;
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
		}
		helper = null;
		instance = null;
	}
	
	public static void closeCursor(Cursor cursor)
	{
		if (cursor != null) {
			cursor.close();
		}
	}
	
}
