/*
 * Defines a database named from a user id and builds six tables in it: t_plan, plan_product,
 * product_user, shop_address, t_account and t_money. DBInstence constructs it with UserSession's
 * user id, so each distinct id maps to its own database file. onCreate runs the six builders on a
 * new database, and onUpgrade drops them when DB_VERSION rises. Every table's key is declared with
 * ON CONFLICT REPLACE, so inserting a row whose key already exists replaces the stored row instead
 * of failing.
 */
package com.cyrodex.idaishu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class IDaishuDbHelper extends SQLiteOpenHelper
{

	private static final String DB_NAME_BASE = "iDaishu";
	private static final int DB_VERSION = 1;
	
	/**
	 * Table names are instance fields, and onUpgrade drops tables through the same fields, so
	 * renaming one here changes both the create and the drop.
	 */
	public final String planTable = "t_plan"; 
    private void createPlanTable(SQLiteDatabase db){
    	// plan_id is both the key and a UNIQUE constraint resolved by REPLACE: writing plan_id
    	// "p1" twice leaves one row with the second write's values. plandate_from, plandate_to and
    	// the status columns are bigint, which gives them INTEGER affinity, whereas crt_tm and
    	// upd_tm are text.
    	db.execSQL("CREATE TABLE IF NOT EXISTS " + planTable + "("
        		+ "plan_id varchar(50) not null  primary key unique on conflict replace," 
        		+ "plan_title varchar(60),"
        		+ "region_id varchar(200)," 
        		+ "plan_name varchar(200), "
        		+ "plandate_from  bigint,"
        		+ "plandate_to   bigint,"
        		+ "plan_desc  varchar(200)," 
        		+ "status  bigint,"
        		+ "crt_tm    varchar(200), "
        		+ "crt_user  varchar(200), "
        		+ "upd_user  varchar(200), "
        		+ "upd_tm  varchar(200),"
        		+ "syn char(10)," 
        		+ "plan_status bigint," 
        		+ "region_name char(200))");  
    };
	
    public final String planProductTable = "plan_product"; 
    /**
     * Rows carry planid and upid, the same names as the keys of t_plan and product_user, but with
     * no REFERENCES clause SQLite does not check that those rows exist.
     */
    private void createPlanProductTable(SQLiteDatabase db){
        StringBuilder builderPlanProduct = new StringBuilder();  
        builderPlanProduct.append("CREATE TABLE IF NOT EXISTS ");  
        builderPlanProduct.append(planProductTable);  
        builderPlanProduct.append("(pupid varchar(50) not null  primary key unique on conflict replace,"  );
        builderPlanProduct.append("owner varchar(50)," ); 
        builderPlanProduct.append("ownerName varchar(200),"); 
        builderPlanProduct.append("planid varchar(50)," );
        builderPlanProduct.append("currencyid varchar(20)," );
        builderPlanProduct.append("currencyname varchar(200)," );
        builderPlanProduct.append("uppricereal varchar(200)," );
        builderPlanProduct.append("upnumreal bigint,");
        builderPlanProduct.append("upaddrreal varchar(200),");
        builderPlanProduct.append("upnotereal varchar(200),");
        builderPlanProduct.append("upisbuy integer,");
        builderPlanProduct.append("syn varchar(10)," );
        builderPlanProduct.append("reqid varchar(200)," );  
        // upid is NOT NULL even though pupid is the key, so an insert that omits upid violates the
        // constraint; SQLiteDatabase.insert then returns -1.
        builderPlanProduct.append("upid varchar(50) not null ," );
        builderPlanProduct.append("crttm varchar(20)," );
        builderPlanProduct.append("crtuser varchar(50)," );
        builderPlanProduct.append("updtm varchar(20)," ); 
        builderPlanProduct.append("upduser varchar(50))" ); 
        db.execSQL(builderPlanProduct.toString());
    };
	
    public final String productUserTable = "product_user";
    /**
     * product_user is keyed by upid. Its product columns, upname through syn, reappear with the
     * same names in t_account.
     */
    private void createProductUserTable(SQLiteDatabase db){
        StringBuilder builderUserProduct = new StringBuilder();  
        builderUserProduct.append("CREATE TABLE IF NOT EXISTS ");  
        builderUserProduct.append(productUserTable);  
        builderUserProduct.append( "(upid varchar(50) not null  primary key unique on conflict replace,"); 
        builderUserProduct.append("crttm varchar(20),"); 
        builderUserProduct.append("crtuser varchar(50),"); 
        builderUserProduct.append("updtm varchar(20)," ); 
        builderUserProduct.append("upduser varchar(50),");
        builderUserProduct.append("upname varchar(20),");
        builderUserProduct.append("uppriceref varchar(200),");
        builderUserProduct.append("isimport varchar(20),");
        builderUserProduct.append("brandid varchar(20),");
        builderUserProduct.append("uppic text,");
        builderUserProduct.append("brandname varchar(200)," );
        builderUserProduct.append("upnum varchar(200),"); 
        // renum is bigint here but varchar(200) in t_account. The same number is therefore kept as
        // an integer in this table and converted to text in the other, because TEXT affinity
        // stores numbers as text.
        builderUserProduct.append("renum bigint,"); 
        builderUserProduct.append("upnote varchar(200),");
        builderUserProduct.append("upaddrref text,");
        builderUserProduct.append("regionid text,");
        builderUserProduct.append("regionname text,");
        builderUserProduct.append("islove varchar(20),");
        builderUserProduct.append("isgoods varchar(20),");
        builderUserProduct.append("upstauts varchar(20),");
        builderUserProduct.append("owner varchar(20),");
        builderUserProduct.append("ownername varchar(20),");
        builderUserProduct.append("addreshop varchar(200),");
        builderUserProduct.append("syn varchar(10))");
        db.execSQL(builderUserProduct.toString());
    }
    
    public final String shopAddressTable = "shop_address";
    private void createShopAddressTable(SQLiteDatabase db){
        // primaryKey is declared bigint, not INTEGER, so it is an ordinary NOT NULL unique key
        // rather than an alias of SQLite's rowid. Callers must supply it, because it is never
        // assigned automatically.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + shopAddressTable + "("
        		+ "primaryKey bigint not null  primary key unique on conflict replace," 
        		+ "cityCn varchar(200),"
        		+ "cityEn varchar(200)," 
        		+ "cityLat DOUBLE,"
        		+ "cityLon DOUBLE," 
        		+ "countryCn varchar(200),"
        		+ "countryEn varchar(200),"
        		+ "countryLat DOUBLE,"
        		+ "countryLon DOUBLE," 
        		+ "crtTm varchar(200),"
        		+ "crtUser varchar(200),"
        		+ "shopAddr varchar(500),"
        		+ "shopAddrEn varchar(500)," 
        		+ "shopBrand varchar(200),"
        		+ "shopDesc varchar(200)," 
        		+ "shopId varchar(200)," 
        		+ "shopLat varchar(200)," 
        		+ "shopLon varchar(200),"
        		+ "shopName varchar(200)," 
        		+ "shopNameEn varchar(200)," 
        		+ "status varchar(200)," 
        		+ "tableName varchar(200),"
        		+ "updTm varchar(200),"
        		+ "updUser varchar(200))");  
    }
    
    public final String accountTable = "t_account";
    private void createAccountTable(SQLiteDatabase db){
        StringBuilder builderAccount = new StringBuilder();  
        builderAccount.append("CREATE TABLE IF NOT EXISTS ");  
        builderAccount.append(accountTable);  
        // t_account is keyed by accountid and requires upid. It joins product_user's columns with
        // plan_product's plan and currency columns, and adds the real*, currencymf and
        // accountprice fields.
        builderAccount.append("(accountid varchar(50) not null  primary key unique on conflict replace,");
        builderAccount.append("upid varchar(50) not null,");
        builderAccount.append("crttm varchar(20),");
        builderAccount.append( "crtuser varchar(50),");
        builderAccount.append("updtm varchar(20)," ); 
        builderAccount.append("upduser varchar(50),");
        builderAccount.append("upname varchar(20)," );
        builderAccount.append("uppriceref varchar(200)," );
        builderAccount.append("isimport varchar(20)," );
        builderAccount.append("brandid varchar(20)," );
        builderAccount.append("uppic text," );
        builderAccount.append("brandname varchar(200)," );
        builderAccount.append("upnum varchar(200)" );
        // The leading comma here stands in for the comma missing after upnum, so the concatenated
        // SQL still separates the two columns.
        builderAccount.append(",renum varchar(200)," );
        builderAccount.append("upnote varchar(200),");
        builderAccount.append("upaddrref text," );
        builderAccount.append("regionid text," );
        builderAccount.append("regionname text," );
        builderAccount.append("islove varchar(20)," );
        builderAccount.append("isgoods varchar(20)," );
        builderAccount.append("upstauts varchar(20)," );
        builderAccount.append("owner varchar(20)," );
        builderAccount.append("ownername varchar(20)," );
        builderAccount.append("addreshop varchar(200)," );
        builderAccount.append("syn varchar(10)," );
        builderAccount.append("planid varchar(200)," );
        builderAccount.append("currencyid varchar(200)," );
        builderAccount.append("currencyname varchar(200)," );
        builderAccount.append("currencymf varchar(200)," );
        builderAccount.append("realnum varchar(200)," );
        builderAccount.append("realprice varchar(200)," );
        builderAccount.append("realaddr varchar(200)," );
        builderAccount.append("realnote varchar(200)," );
        builderAccount.append("accountprice varchar(200)," );
        builderAccount.append("upisbuy integer," );
        builderAccount.append("reqid varchar(200))" );
        db.execSQL(builderAccount.toString());
    }
    
    public final String moneyTable = "t_money";
    private void createMoneyTable(SQLiteDatabase db){
        StringBuilder builderMoney = new StringBuilder();  
        builderMoney.append("CREATE TABLE IF NOT EXISTS ");  
        builderMoney.append(moneyTable);  
        // mcode is a text key. mf is a double with REAL affinity and mid is a bigint with INTEGER
        // affinity, so these two come back as numbers.
        builderMoney.append("(mcode varchar(50) not null  primary key unique on conflict replace," );
        builderMoney.append("mf double,");
        builderMoney.append("mid bigint,");
        builderMoney.append("mnameen varchar(200),");
        builderMoney.append("nnamecn varchar(200))");
        db.execSQL(builderMoney.toString());
    } 
	
	IDaishuDbHelper(Context context, String userId)
	{
		// A user id "42" gives the file name "iDaishu_42". A null id concatenates to
		// "iDaishu_null", so every session without an id shares that one file.
		super(context, DB_NAME_BASE + "_" + userId, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// No table references another, so the order of these calls does not matter. They run only
		// when the database has no version yet.
		createPlanTable(db);
		createPlanProductTable(db);
		createProductUserTable(db);
		createShopAddressTable(db);
		createAccountTable(db);
		createMoneyTable(db);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if (oldVersion < newVersion)
		{
			// Runs only once DB_VERSION exceeds 1. Each DROP lacks IF EXISTS, so a table missing
			// from the file makes execSQL throw, which skips the remaining drops and rolls back
			// the transaction SQLiteOpenHelper wraps around onUpgrade.
			db.execSQL("DROP TABLE " + planTable);
			db.execSQL("DROP TABLE " + planProductTable);
			db.execSQL("DROP TABLE " + productUserTable);
			db.execSQL("DROP TABLE " + shopAddressTable);
			db.execSQL("DROP TABLE " + accountTable);
			db.execSQL("DROP TABLE " + moneyTable);
		}
	}
	
}
