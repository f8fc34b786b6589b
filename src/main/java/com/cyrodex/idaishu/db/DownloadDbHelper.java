/*
 * Opens the download database under the same file name DbCopyThread fills from the bundled
 * resource, and defines its two tables, t_brand and t_region. SQLiteOpenHelper calls onCreate when
 * the database has no version yet, and onUpgrade when the stored version is below DB_VERSION. Both
 * builders use CREATE TABLE IF NOT EXISTS, so tables already present in a copied file are left as
 * they are. The static readableDatabase keeps its own helper, separate from the one DBLoadInstence
 * creates.
 */
package com.cyrodex.idaishu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper
{

	/**
	 * This name must match the file DbCopyThread writes, because SQLiteOpenHelper resolves it
	 * inside the app's databases directory.
	 */
	private static final String DB_NAME = "idaishu_download.db";
	private static final int DB_VERSION = 1;
	
	/** Keeps the only one DbHelper instance */
	private static DownloadDbHelper instance = null;

	/** Returns a readable database of the shared DbHelper, creating the helper if necessary */
	public static SQLiteDatabase readableDatabase(Context context)
	{
		if (instance == null)
		{
			instance = new DownloadDbHelper(context);
		}

		// Nothing in this class clears instance, so after the first call the same helper serves
		// every later call, and it returns its cached database once that database is open.
		return instance.getReadableDatabase();
	}
	
    public final String brandTable = "t_brand"; 
    private void createBrandTable(SQLiteDatabase db){
        StringBuilder builderBrand = new StringBuilder();  
        builderBrand.append("CREATE TABLE IF NOT EXISTS ");  
        builderBrand.append(brandTable);  
        // Every column is declared varchar(n). SQLite gives these TEXT affinity and does not
        // enforce the length, so a brand_desc longer than 1000 characters is still stored whole.
        builderBrand.append("(`brand_id` varchar(20) PRIMARY KEY ," );
        builderBrand.append("`region_id` varchar(20) ," );
        builderBrand.append("`country_name` varchar(255) ," );
        builderBrand.append("`brand_desc` varchar(1000) ," );
        builderBrand.append("`brand_name` varchar(600)  ,");
        builderBrand.append("`brand_en` varchar(600) ,");
        builderBrand.append("`brand_pinyin` varchar(600)  ," );
        builderBrand.append("`brand_pic` varchar(255)  ," );
        builderBrand.append("`is_rec` varchar(20)  ,");
        builderBrand.append("`crt_tm` varchar(100) ,");
        builderBrand.append("`crt_user` varchar(20) ,");
        builderBrand.append("`upd_tm` varchar(100) ," );
        builderBrand.append("`upd_user` varchar(20))" );
        db.execSQL(builderBrand.toString());
    };
    
    public final String regionTable = "t_region";
    private void createRegionTable(SQLiteDatabase db){
        StringBuilder builderRegion = new StringBuilder();  
        builderRegion.append("CREATE TABLE IF NOT EXISTS ");  
        builderRegion.append(regionTable);  
        // region_id is this table's key and also a column of t_brand, but no REFERENCES clause
        // links them, so SQLite enforces no relationship between the two.
        builderRegion.append("(`region_id` varchar(20) not null primary key," ); 
        builderRegion.append("`lon` varchar(20)," );
        builderRegion.append("`lat` varchar(20),"); 
        builderRegion.append("`city_cn` varchar(60)," );
        builderRegion.append("`city_en` varchar(60)," );
        builderRegion.append("`city_pinyin` varchar(60),"); 
        builderRegion.append("`city_woeid` varchar(20),"); 
        builderRegion.append("`country_cn` varchar(60),"); 
        builderRegion.append("`country_en` varchar(60)," );
        builderRegion.append("`country_pinyin` varchar(60),"); 
        builderRegion.append("`country_woeid` varchar(20),"); 
        builderRegion.append("`region_pic` varchar(255),");  
        builderRegion.append("`region_desc` varchar(200),"); 
        builderRegion.append("`is_rec` varchar(255),"); 
        builderRegion.append("`type` varchar(255),"); 
        builderRegion.append("`pics` varchar(255)," );
        builderRegion.append("`m_code` varchar(10),");
        builderRegion.append("`continent` varchar(20),");
        builderRegion.append("`rec_country` varchar(10),"); 
        builderRegion.append("`crt_user` varchar(20)," );
        builderRegion.append("`crt_tm` varchar(20)," );
        builderRegion.append("`upd_user` varchar(20)," );
        builderRegion.append("`upd_tm` varchar(20))" );
        db.execSQL(builderRegion.toString());
    };
	
	DownloadDbHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	public void onCreate(SQLiteDatabase db)
	{
		createBrandTable(db);
		createRegionTable(db);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// With DB_VERSION at 1, this runs only after the constant is raised. The drops lack IF
		// EXISTS, so a table missing from the file makes execSQL throw.
		if (oldVersion < newVersion)
		{
			db.execSQL("DROP TABLE t_brand");
			db.execSQL("DROP TABLE t_region");
		}
	}
	
}
