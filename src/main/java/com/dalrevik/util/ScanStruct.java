/*
 * Packs battery ID and task parameters into fixed-size byte records, appends an additive checksum,
 * chain-XOR encodes the bytes and renders them as hex. The Decode* methods reverse only the
 * encoding step. Byte 0 of each record is the low byte of the current time and also serves as the
 * seed, and it stays unencoded, so decoding needs no separate key. The final checksum byte is also
 * left unencoded in both directions.
 */
package com.dalrevik.util;

import android.annotation.SuppressLint;

import com.dalrevik.loger.Logger;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi") 
public class ScanStruct {
	private static Logger log = Logger.getLogger(ScanStruct.class);
	/**
	 * Each byte from index 1 is XORed with the previous encoded byte, starting from Xor; for
	 * example, seed 0x10 over 05 05 gives 15 10.
	 */
	public static void Encode(byte[] pBuf, int Bufsize, byte Xor) {
		int i;
		for (i = 1; i < Bufsize; i++) {
			pBuf[i] ^= Xor & 0xFF;
			Xor = (byte) (pBuf[i] & 0xFF);
		}
	}

	/**
	 * Inverts Encode by carrying each encoded byte forward as the next key: 15 10 with seed 0x10
	 * gives back 05 05.
	 */
	public static void Decode(byte[] pBuf, int Bufsize, byte Xor) {
		int i;
		for (i = 1; i < Bufsize; i++) {
			pBuf[i] ^= Xor & 0xFF;
			Xor = (byte) ((byte) (pBuf[i] & 0xFF) ^ Xor);
		}
	}

	@SuppressLint("NewApi") 
	public static String EncodeBatteryIdString(int liop, int cells, Date date) {
		int x;
		byte[] BatteryID = new byte[10];
		Calendar cd = Calendar.getInstance();
		cd.setTime(date);

		BatteryID[0] = (byte) ((System.currentTimeMillis() & 0x0ffffffff));
		BatteryID[1] = (byte) (liop & 0xff);
		BatteryID[2] = (byte) (cells & 0xff);
		BatteryID[3] = (byte) ((cd.get(Calendar.YEAR) - 2000) & 0xff);
		// Calendar.MONTH is 0-based, so +1 stores 1 to 12.
		BatteryID[4] = (byte) ((cd.get(Calendar.MONTH) + 1) & 0xff);
		BatteryID[5] = (byte) (cd.get(Calendar.DAY_OF_MONTH) & 0xff);
		
		// Seconds since midnight are halved to fit two bytes: 13:45:30 gives 49530 / 2 = 24765 =
		// 0x60BD, stored big-endian.
		x = (date.getHours() * 60 * 60 + date.getMinutes() * 60 + date
				.getSeconds()) / 2;
		BatteryID[6] = (byte) (((x >> 8) & 0xff));
		BatteryID[7] = (byte) (x & 0xff);
		BatteryID[8] = 0;
		BatteryID[9] = 0;
		for (int i = 0; i < 9; i++) {
			// The checksum is the sum of bytes 0 to 8, wrapped to one byte.
			BatteryID[9] += (BatteryID[i] & 0xFF);
		}
		Encode(BatteryID, BatteryID.length - 1,
				(byte) (BatteryID[0] & 0xFF));

		return HexDumper.toHexString(BatteryID);
	}

	public static String EncodeBatteryTaskDataString(int battertype,
			int tasktype, int cells, int TaskCurrent_mA, int TaskVoltage_mV) {

		// Current and voltage are stored big-endian in two bytes each, so only their low 16 bits
		// survive; bytes 8 to 14 are zero padding.
		byte[] BatteryTask = new byte [] {
				(byte) (System.currentTimeMillis() & 0x0ffffffff),
				(byte)(battertype & 0xff),(byte) (tasktype & 0xff),
				(byte) (cells & 0xff),
				(byte) ((TaskCurrent_mA >> 8) & 0xff),
				(byte) (TaskCurrent_mA & 0xff),
				(byte) ((TaskVoltage_mV >> 8) & 0xff),
				(byte) (TaskVoltage_mV & 0xff), 0, 0, 0, 0, 0, 0, 0, 0};
		
		for (int i = 0; i < BatteryTask.length - 1; i++) {
			BatteryTask[15] += (BatteryTask[i] & 0xFF);
		}
		Encode(BatteryTask, BatteryTask.length - 1,
				(byte) (BatteryTask[0] & 0xFF));

		return HexDumper.toHexString(BatteryTask);
	}

	public static byte[] DecodeBatteryIdString(String hex) {
		// The hex must decode to at least one byte, because index 0 supplies the seed; the
		// checksum byte is returned but not checked.
		byte[] BatteryID = HexDumper.fromHexString(hex);
		Decode(BatteryID, BatteryID.length - 1,
				(byte) (BatteryID[0] & 0xFF));

		return BatteryID;
	}

	public static byte[] DecodeBatteryTaskDataString(String hex) {
		byte[] BatteryTask = HexDumper.fromHexString(hex);
		Decode(BatteryTask,
				BatteryTask.length - 1,
				(byte) (BatteryTask[0] & 0xFF));

		return BatteryTask;
	}
}
