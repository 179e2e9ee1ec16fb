package com.dalrevik.util;

public class Action {
	/**
	 * Stamped at construction, so two actions built in the same millisecond get the same code.
	 */
	public long code = System.currentTimeMillis();//命令的编号
	public byte ctrlcmd[] = null;//命令的内容
	public boolean issended = false;//命令是否已经发出到充电器
	public boolean isrecied = false;//命令 是否收到了充电器的返回
	public byte retcmd[] = null;//收到的 返回命令内容
	public long date = System.currentTimeMillis();//命令 发出的 时间
	public int timeoutclear = 2000;//命令超过这个时间就会被清除
}
