/*
 * Opens the app's SQLite database "db" at schema version 6 and keeps one shared helper that the
 * record classes reach through the no-argument getInstance, which returns null until the
 * context-taking form has run. Creating or upgrading the schema drops and rebuilds the config and
 * taskrec tables, so stored rows do not survive a version change.
 */
package com.dalrevik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB extends SQLiteOpenHelper
{
	private static final String DB_NAME = "db";//数据库名称
    private static final int DB_VERSION = 6;//数据库版本

    private static DB DBdb = null;
    private DB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }
    public static DB getInstance(Context context)
    {
		// Only the first call builds the helper; later calls ignore their context and return the
		// same instance.
		if(DBdb==null)
			DBdb = new DB(context,DB_NAME,null,DB_VERSION);
		return DBdb;
	}
    public static DB getInstance()
    {
		return DBdb;
	}
    public void onCreate(SQLiteDatabase db) {
    	String s0 = "CREATE TABLE config (" + 
                "  autoid integer primary key autoincrement," + 
                "  type VARCHAR(50)," + //分类
                "  name VARCHAR(50)," + //键名
                "  value VARCHAR(50))"; //键值
    	
    	String s1 = "CREATE TABLE taskrec (" + 
                "  autoid integer primary key autoincrement," + 
                "  channel integer," + //单管 双管 0：单管 1:双管
                "  tasktype integer," + //剂量类型
                "  dctype integer," + //机器类型
                "  dcjs integer," + 
                "  ma integer," + //毫安
                "  mv integer," + 
                "  w integer," + //射量
                "  dcserial VARCHAR(50)," + //剂量仪序列号
                "  date VARCHAR(12))"; //时间
    	// Each statement has its own try, so one failure does not stop the later ones, and no
    	// failure is reported.
    	try{
    		db.execSQL("drop table if exists config");
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	try{
    		db.execSQL("drop table if exists taskrec");
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	try{
    		db.execSQL(s0);
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	try{
    		db.execSQL(s1);
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    /**
     * Rebuilds through onCreate, whose own drops then find nothing left to remove.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	db.execSQL("DROP TABLE IF EXISTS config");
    	db.execSQL("DROP TABLE IF EXISTS taskrec");
        onCreate(db);
    }
}
