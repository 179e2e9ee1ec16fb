/*
 * Stores string settings in the config table, keyed by a type and name pair, and maps its rows to
 * plain objects. Each static method gets the database through DB.getInstance(), so
 * DB.getInstance(Context) must have run first. Any exception is caught and dropped, including the
 * null pointer raised when it has not run, so writes are left undone and reads fall back to their
 * defaults.
 */
package com.dalrevik.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBconfig
{
	private int autoid;//自增id
	private String type;//分类
	private String name;//键名
	private String value;//值
	
	
	
	public int getAutoid() {
		return autoid;
	}
	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Updates every row matching type and name if one exists, otherwise inserts one.
	 * String.valueOf turns a null argument into the text "null", which is then stored and matched
	 * as that string.
	 */
	public static void UpdateConfig(String type,String name,String value)
	{
		String select = "SELECT * FROM config WHERE type=? AND name=?";
		String insert = "INSERT INTO config(type,name,value) VALUES(?,?,?)";
		String update = "UPDATE config SET value=? WHERE type=? AND name=?";
		Cursor set = null;
		try
		{
			SQLiteDatabase db = DB.getInstance().getWritableDatabase();
			set = db.rawQuery(select, new String[]{String.valueOf(type), String.valueOf(name)});
			
			if (set.moveToNext()){
				db.execSQL(update, new Object[]{String.valueOf(value), String.valueOf(type), String.valueOf(name)});
			}
			else{
				db.execSQL(insert, new Object[]{String.valueOf(type), String.valueOf(name), String.valueOf(value)});
			}
		}
		catch(Exception e){
		}
		finally{
			if (set != null)
				set.close();
		}
	}
	
	public static void DeleteConfig(String type,String name)
	{
		String delete = "DELETE FROM config WHERE type=? AND name=?";
		try
		{
			SQLiteDatabase db = DB.getInstance().getWritableDatabase();
			db.execSQL(delete, new Object[]{String.valueOf(type), String.valueOf(name)});
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Returns def when nothing matches or a step throws; with duplicate keys the first row the
	 * cursor yields wins.
	 */
	public static String GetConfig(String type,String name,String def)
	{
		String select = "SELECT * FROM config WHERE type=? AND name=?";
		String result = def;
		try
		{
			SQLiteDatabase db = DB.getInstance().getReadableDatabase();
			Cursor set = db.rawQuery(select, new String[]{String.valueOf(type), String.valueOf(name)});
			
			if (set.moveToNext())
				result = set.getString(set.getColumnIndex("value"));
			set.close();
		}
		catch (Exception e)
		{
		}
		return result;
	}
	
	/**
	 * parameter is spliced in as raw SQL between the table name and ORDER BY, so it must be a
	 * whole clause such as WHERE type='x'; null selects all rows. A failure midway returns the
	 * rows read so far, sorted by type then name.
	 */
	public static List<DBconfig> GetConfigList(String parameter)
	{
		List<DBconfig> config = new ArrayList<DBconfig>();
		String sql = "SELECT * FROM config " + (parameter==null?"":parameter) + " ORDER BY type,name ";
		try
		{
			SQLiteDatabase db = DB.getInstance().getReadableDatabase();
			Cursor set = db.rawQuery(sql, null);
			while (set.moveToNext())
			{
				DBconfig p1 = new DBconfig();
				p1.autoid = set.getInt(set.getColumnIndex("autoid"));
				p1.type = set.getString(set.getColumnIndex("type"));
				p1.name = set.getString(set.getColumnIndex("name"));
				p1.value = set.getString(set.getColumnIndex("value"));
				config.add(p1);
			}
			set.close();
		}
		catch (Exception e)
		{
		}
		return config;
	}
	/**
	 * Removing every row does not reset SQLite's AUTOINCREMENT counter, so later rows get higher
	 * autoid values than the deleted ones.
	 */
	public static void Clear()
	{
		String del = "DELETE FROM config";
		
		try{
			SQLiteDatabase db = DB.getInstance().getWritableDatabase();
			db.execSQL(del);
		}
		catch (Exception e){
		}
	}
}
