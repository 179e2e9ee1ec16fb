package com.dalrevik.util;

//自检状态：充电器自检的状态信息
public class SelfTestState_t {
	/**
	 * Plain public ints that stay 0 until set; the class adds no checks.
	 */
	public int bTesting;       //是否正在自检
	public int ErrCode;        //错误代码
	public int ReservedByte1;  //备用
	public int ReservedByte2;  //备用
	public int ReservedByte3;  //备用
	public int ReservedInt0;   //备用
	public int ReservedInt1;   //备用
}
