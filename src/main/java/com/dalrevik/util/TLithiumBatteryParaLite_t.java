package com.dalrevik.util;

//锂电池参数配置
public class TLithiumBatteryParaLite_t {
	/**
	 * Voltages in millivolts, as plain public ints with no range check.
	 */
	public int FullChargeVoltage_mV;     //充电饱和电压
	public int DischargeEndVoltage_mV;   //放电截止电压
	public int StorageEndVoltage_mV;     //存储电压
	public int Reserved1;                //备用
}
