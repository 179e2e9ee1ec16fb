package com.dalrevik.util;

public class Channel {

	public int channel;//0x00-0x01 为通道号，通道1/通道2，通道1连接类型为(接口的连接类型)，通道2连接类型必定为平衡
	public int connectiontype;//0x02  连接类型枚举值
	public int cellsnum;//0x03
	/**
	 * Bytes 0x04-0x0f are 12 bytes, two per cell, hence six entries; cellsres_mo uses the same
	 * layout.
	 */
	public short cellsvoltage_mv[] = new short[6];//0x04-0x0f
	public int batteryvoltage_mv;//0x10-0x11
	public int outputvoltage_mv;//0x12-0x13
	public int outputcurrent_ma;//0x14-0x15
	public int outputpower_w;//0x16-0x17
	public int sumenergy_mwh;//0x18-0x1b
	public int inputvoltage_mv;//0x1c-0x1d
	public int inputpower_w;//0x1e-0x1f
	public int temperature;//0x20
	public int battype; //0x21
	public int sysstate;//0x22  系统状态枚举值
	public int errortype;//0x23  暂时固定为0
	public int errorcode;//0x24-0x25  错误号枚举值
	public int capacitypercent;//0x26
	public int chargecapacity_mah;//0x27-0x28
	public short cellsres_mo[] = new short[6];//0x29-0x34
	public int taskcurrent_ma;//0x35-0x36   任务电流值
	public int taskvoltage_mv;//0x37-0x38   任务电压值
	public int hour;//0x39
	public int minute;//0x3a
	public int second;//0x3b
	public int chargerbatcnt;//0x3c-0x3d
	public int binmainpage;//0x3e   是否处于主页面(大数据包中)
	public int reserved;	//0x3f	保留
	public int reserved1;	//0x40    保留
	public int reserved2;	//0x41	保留
	public int reserved3;	//0x42	保留

	/**
	 * Returns the second highest cell voltage among the first cellsnum cells, skipping every cell
	 * equal to the highest. For 3850, 3800, 3850, 3700 it gives 3800. If all cells are equal or
	 * cellsnum is 0, it gives 0.
	 */
	public int compuBalanceVoltage()
	{
		int max = 0;
		int second_max = 0;
		// A cellsnum above 6 runs past the array and throws.
		for (int i = 0; i < cellsnum; i++) {
			if (cellsvoltage_mv[i] > max)
				max = cellsvoltage_mv[i];
		}
		for (int i = 0; i < cellsnum; i++) {
			if ((cellsvoltage_mv[i] > second_max) && (cellsvoltage_mv[i] < max))
				second_max = cellsvoltage_mv[i];
		}
		return second_max;
	}
}
