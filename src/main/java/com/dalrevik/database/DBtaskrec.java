/*
 * Maps rows of the taskrec table to objects and back. A new object starts with fixed field
 * defaults and a timestamp taken when it is built. The two read methods fill objects column by
 * column, and Update inserts or rewrites a row depending on whether autoid is still 0. Every
 * method goes through DB.getInstance() and swallows any exception, so failures surface only as a
 * null, an empty or short list, or an unchanged table. Integer fields are written straight into
 * the SQL text, while dcserial and date are bound as parameters.
 */
package com.dalrevik.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrevik.MainApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class DBtaskrec
{
	/**
	 * Set only from a stored row or through setAutoid; Update picks insert or update by this
	 * value.
	 */
	private int autoid;
	private int channel = 0;
	private int tasktype = 1;
	private int dctype = 0;
	private int dcjs = 1;
	private int ma = 100;
	private int mv = 4000;
	private int w = 0;
	private String dcserial = "";
	/**
	 * Stamped with the creation time through MainApp.YMDHMS and replaced by the stored text on
	 * read. GetTaskrecList sorts this column as text, so list order follows the clock only when
	 * the format sorts that way.
	 */
	@SuppressLint("NewApi")
	private String date = MainApp.YMDHMS.format(Calendar.getInstance().getTime());
	
	public int getAutoid() {
		return autoid;
	}
	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}
	public int getTasktype() {
		return tasktype;
	}
	public void setTasktype(int tasktype) {
		this.tasktype = tasktype;
	}
	public int getDctype() {
		return dctype;
	}
	public void setDctype(int dctype) {
		this.dctype = dctype;
	}
	public int getDcjs() {
		return dcjs;
	}
	public void setDcjs(int dcjs) {
		this.dcjs = dcjs;
	}
	public int getMa() {
		return ma;
	}
	public void setMa(int ma) {
		this.ma = ma;
	}
	public int getMv() {
		return mv;
	}
	public void setMv(int mv) {
		this.mv = mv;
	}
	public String getDcserial() {
		return dcserial;
	}
	public void setDcserial(String dcserial) {
		this.dcserial = dcserial;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
	/**
	 * Returns the row with that autoid, or null when none matches or a read throws. As autoid is
	 * the primary key, at most one row matches, and the break stops after it.
	 */
	public static DBtaskrec GetTaskrecList(long autoid)
	{
		DBtaskrec p1 = null;
		String sql = "SELECT * FROM taskrec WHERE autoid=" + autoid;
		try
		{
			SQLiteDatabase db = DB.getInstance().getReadableDatabase();
			Cursor set = db.rawQuery(sql, null);
			while (set.moveToNext())
			{
				p1 = new DBtaskrec();
				p1.setAutoid(set.getInt(set.getColumnIndex("autoid")));
				p1.setChannel(set.getInt(set.getColumnIndex("channel")));
				p1.setTasktype(set.getInt(set.getColumnIndex("tasktype")));
				p1.setDctype(set.getInt(set.getColumnIndex("dctype")));
				p1.setDcjs(set.getInt(set.getColumnIndex("dcjs")));
				p1.setMa(set.getInt(set.getColumnIndex("ma")));
				p1.setMv(set.getInt(set.getColumnIndex("mv")));
				p1.setW(set.getInt(set.getColumnIndex("w")));
				p1.setDcserial(set.getString(set.getColumnIndex("dcserial")));
				p1.setDate(set.getString(set.getColumnIndex("date")));
				break;
			}
			set.close();
		}
		catch (Exception e)
		{
		}
		return p1;
	}
	
	
	
	/**
	 * Reads every row ordered by the date text; a failure midway returns the rows read so far.
	 */
	public static List<DBtaskrec> GetTaskrecList()
	{
		List<DBtaskrec> taskrec = new ArrayList<DBtaskrec>();
		String sql = "SELECT * FROM taskrec ORDER BY date";
		try
		{
			SQLiteDatabase db = DB.getInstance().getReadableDatabase();
			Cursor set = db.rawQuery(sql, null);
			while (set.moveToNext())
			{
				DBtaskrec p1 = new DBtaskrec();
				p1.setAutoid(set.getInt(set.getColumnIndex("autoid")));
				p1.setChannel(set.getInt(set.getColumnIndex("channel")));
				p1.setTasktype(set.getInt(set.getColumnIndex("tasktype")));
				p1.setDctype(set.getInt(set.getColumnIndex("dctype")));
				p1.setDcjs(set.getInt(set.getColumnIndex("dcjs")));
				p1.setMa(set.getInt(set.getColumnIndex("ma")));
				p1.setMv(set.getInt(set.getColumnIndex("mv")));
				p1.setW(set.getInt(set.getColumnIndex("w")));
				p1.setDcserial(set.getString(set.getColumnIndex("dcserial")));
				p1.setDate(set.getString(set.getColumnIndex("date")));
				taskrec.add(p1);
			}
			set.close();
		}
		catch (Exception e)
		{
		}
		return taskrec;
	}
	
	/**
	 * The new row id is not read back, so after an insert the object's autoid is still 0 and a
	 * second call inserts another row.
	 */
	public static void Update(DBtaskrec p1)
	{
		// autoid 0 means the record has not been stored yet
		if(p1.autoid==0)
		{
			// With the field defaults (channel 0, tasktype 1, dctype 0, dcjs 1, ma 100, mv 4000, w
			// 0) the text ends VALUES(0,1,0,1,100,4000,0,?,?), and dcserial then date fill the two
			// placeholders.
			String insert = "INSERT INTO taskrec(channel,tasktype,dctype,dcjs,ma,mv,w,dcserial,date) VALUES(" + 
								p1.channel + "," +
								p1.tasktype + "," +
								p1.dctype + "," +
								p1.dcjs + "," +
								p1.ma + "," +
								p1.mv + "," +
								p1.w + "," +
								"?," +
								"?" +
								")";
			try
			{
				SQLiteDatabase db = DB.getInstance().getWritableDatabase();
				db.execSQL(insert, new Object[]{String.valueOf(p1.dcserial), String.valueOf(p1.date)});
			}
			catch(Exception e){
			}
		}
		else
		{
			
			// Rewrites every column of the row with this autoid; if no row has it, nothing changes
			// and no error arises.
			String update = "UPDATE taskrec SET " + 
						 "channel=" + p1.channel + "," + 
                         "tasktype=" + p1.tasktype + "," + 
                         "dctype=" + p1.dctype + "," + 
                         "dcjs=" + p1.dcjs + "," + 
                         "ma=" + p1.ma + "," + 
                         "mv=" + p1.mv + "," + 
                         "w=" + p1.w + "," + 
                         "dcserial=?," + 
                         "date=? " + 
                         " WHERE autoid=" + p1.autoid;
			try
			{
				SQLiteDatabase db = DB.getInstance().getWritableDatabase();
				db.execSQL(update, new Object[]{String.valueOf(p1.dcserial), String.valueOf(p1.date)});
			}
			catch(Exception e){
			}
		}
		
	}
	
	
	
	/**
	 * An autoid with no matching row deletes nothing.
	 */
	public static void DeleteTaskrec(long autoid)
	{
		String delete = "DELETE FROM taskrec WHERE autoid=" + autoid;
		try
		{
			SQLiteDatabase db = DB.getInstance().getWritableDatabase();
			db.execSQL(delete);
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Like DBconfig.Clear, this keeps the AUTOINCREMENT counter, so new records never reuse old
	 * ids.
	 */
	public static void Clear()
	{
		String del = "DELETE FROM taskrec";
		
		try{
			SQLiteDatabase db = DB.getInstance().getWritableDatabase();
			db.execSQL(del);
		}
		catch (Exception e){
		}
	}
	public int getChannel() {
		return channel;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public int getW() {
		return w;
	}
	public void setW(int w) {
		this.w = w;
	}
}
