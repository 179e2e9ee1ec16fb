/*
 * Mutable holder for the NiMH/NiCd discharge end voltage in millivolts and the -▲V value.
 */
package com.dalrevik.util;

//镍镉镍氢电池参数配置
public class NimhCdBatteryParaLite_t {
	public int DischargeEndVoltage_mV;   //放电截止电压
    public int DeltaV;                   //-▲V
}
