/*
 * Mutable holder for three strings, with plain getters and setters and no validation. The version
 * defaults to V1.0.0, while bt_sn and bt_data start empty.
 */
package com.dalrevik.util;

public class ScanCode {
	String ver = "V1.0.0";
	String bt_sn = "";
	String bt_data = "";
	
	public String getVer()
	{
		return ver;
	}
	
	public void setVer(String ver_str)
	{
		ver = ver_str;
	}
	
	public String getBt_sn()
	{
		return bt_sn;
	}
	
	public void setBt_sn(String bt)
	{
		bt_sn = bt;
	}
	
	public String getBt_data()
	{
		return bt_data;
	}
	
	public void setBt_data(String bt)
	{
		bt_data = bt;
	}
}
