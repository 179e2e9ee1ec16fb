/*
 * Mutable holder for lead-acid discharge end and full-charge voltages, in millivolts.
 */
package com.dalrevik.util;

//铅酸电池参数配置
public class PbBatteryParaLite_t {
	public int DischargeEndVoltage_mV;   //放电截止电压
    public int FullChargeVoltage_mV;     //充电饱和电压
}
