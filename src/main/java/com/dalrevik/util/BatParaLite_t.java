/*
 * Holds one set of battery parameters as public mutable fields: two-slot default selectors,
 * currents in milliamps, and one parameter block per battery chemistry, all allocated up front so
 * none of the object fields starts as null.
 */
package com.dalrevik.util;

import java.util.ArrayList;
import java.util.List;

public class BatParaLite_t {
	/**
	 * Each two-element array starts as zeros.
	 */
	public int[] DefBatType = new int[2];
	public int[] DefBatCellS = new int[2];
	public int[] DefSmartBatteryIndex = new int[2];
	public int[] DefTaskType = new int[2]; //内部保留
	public int BalanceCurrent_mA;  //内部使用
	public int DefChargeCurrent_mA; //充电电流
	public int DisChargeCurrent_mA; //充电工作站放电
	public int ExtDisChargeCurrent_mA; //充电工作站外部放电
	public int StorageCurrent_mA;   //存储电流
	public int[] Reserved = new int[5];

	public TLithiumBatteryParaLite_t LiHvBattery = new TLithiumBatteryParaLite_t();
	public TLithiumBatteryParaLite_t LiPoBattery = new TLithiumBatteryParaLite_t();
	public TLithiumBatteryParaLite_t LiIonBattery = new TLithiumBatteryParaLite_t();
	public TLithiumBatteryParaLite_t LiFeBattery = new TLithiumBatteryParaLite_t();
	public TLithiumBatteryParaLite_t LiXXBattery = new TLithiumBatteryParaLite_t();
	public TLithiumBatteryParaLite_t NiZn = new TLithiumBatteryParaLite_t();
	public PbBatteryParaLite_t PbBattery = new PbBatteryParaLite_t();
	public NimhCdBatteryParaLite_t NiCd = new NimhCdBatteryParaLite_t();
	public NimhCdBatteryParaLite_t NiMh = new NimhCdBatteryParaLite_t();
	public NimhCdBatteryParaLite_t Eneloop = new NimhCdBatteryParaLite_t();

	/**
	 * Starts empty; the constructor appends exactly two distinct entries, so indexes 0 and 1 are
	 * usable straight after construction and no entry is shared between them.
	 */
	public List<TLithiumBatteryParaLite_t> SmartBattery = new ArrayList<TLithiumBatteryParaLite_t>();

	public BatParaLite_t(){
		for(int i=0; i<2; i++){
			TLithiumBatteryParaLite_t x = new TLithiumBatteryParaLite_t();
			SmartBattery.add(x);
		}
	}
}
