/*
 * Builds, once during class initialization, lookup tables of display strings for battery tasks.
 * The tables say which battery types each mode offers, and for each mode and type they give the
 * cell-count labels, the voltage or millivolt choices, the current choices and one default
 * voltage. Modes are the ints 0 to 5 and types the ints 0 to 10 declared at the top. The string
 * tables are keyed by mode, a dash, then type, as in "2-4", and type 0 splits its voltage and
 * default entries into keys ending in -0 and -1. All tables are public static HashMaps filled by
 * the static block, which reads localized strings through MainApp.getResource(), so that call must
 * work when a table field is first touched.
 */
package com.dalrevik.util;

import android.annotation.SuppressLint;

import com.dalrevik.MainApp;
import com.dalrevik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses Android lint's NewApi check for the whole class. If the static block below throws,
 * class initialization fails with ExceptionInInitializerError, and later uses of the class fail
 * with NoClassDefFoundError.
 */
@SuppressLint("NewApi")
public class TaskDataSheet {
	/**
	 * Mode indices 0 to 5 form the first part of every string key and the keys of dc. These are
	 * compile-time constants, so callers get them inlined, and reading one does not run the static
	 * block.
	 */
	public static final int 电源 = 0;
	public static final int 充电 = 1;
	public static final int 放电 = 2;
	public static final int 外部放电 = 3;
	public static final int 存储 = 4;
	public static final int 平衡 = 5;
	/**
	 * Type indices 0 to 10 are a separate index space from the modes, so 智能电池 and 电源 are both 0.
	 * Each value is also the position of that type's name in the dc lists: for example,
	 * dc.get(充电).get(LiPo) is "LiPo" at index 2.
	 */
	public static final int 智能电池 = 0;
	public static final int LiHv = 1;
	public static final int LiPo = 2;
	public static final int Lilon = 3;
	public static final int LiFe = 4;
	public static final int LiXX = 5;
	public static final int NiZn = 6;
	public static final int Pb = 7;
	public static final int NiCd = 8;
	public static final int NiMH = 9;
	public static final int Eneloop = 10;
	/**
	 * Maps a mode to its list of type names. Only keys 0 to 5 are put. get returns null both for
	 * 电源, which is stored with a null value, and for any other int, so callers must check for null
	 * before indexing.
	 */
	public static Map<Integer, List<String>> dc = new HashMap<Integer, List<String>>(); // 电池类型表
	/**
	 * Maps a mode-type key to cell-count labels. Type 0 lists two per-cell nominal voltages for
	 * each series count, giving 12 entries where types 1 to 5 have 6. Types 6 and 7 reach 16 and
	 * 12 series counts.
	 */
	public static Map<String, List<String>> dcjs = new HashMap<String, List<String>>(); // 电芯节数表
	/**
	 * Maps a mode-type key to selectable voltage strings, using mode-0-0 and mode-0-1 for type 0.
	 * Every list ascends in 0.01V steps, except the mode-1 lists for types 8 to 10, which ascend
	 * in 1mV steps.
	 */
	public static Map<String, List<String>> dcdy = new HashMap<String, List<String>>(); // 电池电压表
	/**
	 * Maps a mode-type key to current strings in 0.1 steps: 150 entries from 0.1 for modes 1, 4
	 * and 5, 30 entries up to 3.0 for mode 2, and 141 entries from 1.0 to 15.0 for mode 3.
	 */
	public static Map<String, List<String>> dcdl = new HashMap<String, List<String>>(); // 电池电流表
	/**
	 * Maps a mode-type key to one default voltage string, using the same key forms as dcdy. None
	 * of the string tables has a key for mode 0.
	 */
	public static Map<String, String> tjdy = new HashMap<String, String>(); // 停机电压表
	static {
		// 电池类型表
		dc.put(电源, null);
		// This single list instance is stored under modes 1, 2 and 3. get hands out the reference
		// itself, so a change made through dc.get(充电) is also seen through dc.get(放电) and
		// dc.get(外部放电).
		List<String> dcs = new ArrayList<String>();
		// R.string.smartbattery is read once, at class initialization, so a locale change
		// afterwards leaves this cached label unchanged.
		dcs.add(MainApp.getResource().getString(R.string.smartbattery)); // 智能电池
		dcs.add("LiHv");
		dcs.add("LiPo");
		dcs.add("Lilon");
		dcs.add("LiFe");
		dcs.add("LiXX");
		dcs.add("NiZn");
		dcs.add("Pb");
		dcs.add("NiCd");
		dcs.add("NiMH");
		dcs.add("Eneloop");
		dc.put(充电, dcs);
		dc.put(放电, dcs);
		dc.put(外部放电, dcs);

		// Modes 4 and 5 share a shorter list ending at NiZn, index 6. This matches their string
		// tables, whose keys only go up to the type suffix -6.
		List<String> dcs1 = new ArrayList<String>();
		dcs1.add(MainApp.getResource().getString(R.string.smartbattery)); // 智能电池
		dcs1.add("LiHv");
		dcs1.add("LiPo");
		dcs1.add("Lilon");
		dcs1.add("LiFe");
		dcs1.add("LiXX");
		dcs1.add("NiZn");
		dc.put(存储, dcs1);
		dc.put(平衡, dcs1);

		// 电池节数表
		String[] dcjsLife = { "1S(3.7V)", "1S(3.8V)", "2S(7.4V)", "2S(7.6V)", "3S(11.1V)", "3S(11.4V)", "4S(14.8V)", "4S(15.2V)", "5S(18.5V)",
				"5S(19.0V)", "6S(22.2V)", "6S(22.8V)" };
		// Every list in this block is a fresh ArrayList before its put. Reusing one instance would
		// make several keys point at the same list and pile all their entries into it.
		List<String> list = new ArrayList<String>();
		// length and dcjsstr are scratch variables reused by every copy loop below. They carry
		// nothing from one block to the next.
		int length = dcjsLife.length;
		String dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife[i];
			list.add(dcjsstr);
		}
		// Key "1-0" pairs mode 1 with type 0. The dash keeps two-digit types apart: "1-10" is mode
		// 1 with type 10, while "110" could not be told apart from mode 11 with type 0.
		dcjs.put("1-0", list);

		// 电池电压表
		String[] dcdyLife = { "4.15V", "4.16V", "4.17V", "4.18V", "4.19V", "4.20V", "4.21V", "4.22V", "4.23V", "4.24V", "4.25V" };
		list = new ArrayList<String>();
		for (String dcdystr : dcdyLife) {
			list.add(dcdystr);
		}
		// For type 0 the voltage table adds a third part, so under modes 1 to 5 only "x-0-0" and
		// "x-0-1" exist. A dcdy lookup for "1-0" itself returns null. Here "1-0-0" holds 4.15V to
		// 4.25V and "1-0-1" holds 4.30V to 4.40V, 11 entries each. Cell counts and currents for
		// type 0 still use the two-part key.
		dcdy.put("1-0-0", list);

		// The second voltage band for type 0 under mode 1. Its tjdy default, 4.35V, is index 5 of
		// these 11.
		String[] dcdyLife1 = { "4.30V", "4.31V", "4.32V", "4.33V", "4.34V", "4.35V", "4.36V", "4.37V", "4.38V", "4.39V", "4.40V" };
		list = new ArrayList<String>();
		for (String dcdystr : dcdyLife1) {
			list.add(dcdystr);
		}
		dcdy.put("1-0-1", list);

		// 电池电流表
		list = new ArrayList<String>();
		// Builds 150 current labels from i*0.1 for i = 1 to 150. Double products such as 3*0.1 are
		// not exact (0.30000000000000004), so the printed text depends on the rounding done by
		// MainApp.df0.
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-0", list);

		// LiHv, type 1, under mode 1 has six labels, 1S to 6S at 3.8V per cell, and 31 voltages
		// from 4.10V to 4.40V. Its default, 4.35V, is index 25.
		String[] dcjsLife11 = { "1S(3.8V)", "2S(7.6V)", "3S(11.4V)", "4S(15.2V)", "5S(19.0V)", "6S(22.8V)" };
		String[] dcdyLife11 = { "4.10V", "4.11V", "4.12V", "4.13V", "4.14V", "4.15V", "4.16V", "4.17V", "4.18V", "4.19V", "4.20V", "4.21V",
				"4.22V", "4.23V", "4.24V", "4.25V", "4.26V", "4.27V", "4.28V", "4.29V", "4.30V", "4.31V", "4.32V", "4.33V", "4.34V", "4.35V",
				"4.36V", "4.37V", "4.38V", "4.39V", "4.40V" };
		list = new ArrayList<String>();
		length = dcjsLife11.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife11[i];
			list.add(dcjsstr);
		}
		// From here on, each type under mode 1 gets its own labels, voltage list and current list,
		// always put in that order under the same key.
		dcjs.put("1-1", list);

		list = new ArrayList<String>();
		length = dcdyLife11.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdyLife11[i];
			list.add(dcjsstr);
		}
		dcdy.put("1-1", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-1", list);

		// Type 2 under mode 1 has 26 voltages from 4.00V to 4.25V, and its default 4.20V is index
		// 20.
		String[] dcjsLife2 = { "1S(3.7V)", "2S(7.4V)", "3S(11.1V)", "4S(14.8V)", "5S(18.5V)", "6S(22.2V)" };
		String[] dcdyLife2 = { "4.00V", "4.01V", "4.02V", "4.03V", "4.04V", "4.05V", "4.06V", "4.07V", "4.08V", "4.09V", "4.10V", "4.11V",
				"4.12V", "4.13V", "4.14V", "4.15V", "4.16V", "4.17V", "4.18V", "4.19V", "4.20V", "4.21V", "4.22V", "4.23V", "4.24V", "4.25V" };
		list = new ArrayList<String>();
		length = dcjsLife2.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife2[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-2", list);

		list = new ArrayList<String>();
		length = dcdyLife2.length;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdyLife2[i];
			list.add(dcjsstr);
		}
		dcdy.put("1-2", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-2", list);

		// Type 3 labels use 3.6V per cell. Its 26 voltages run from 3.90V to 4.15V, and the
		// default 4.10V is index 20.
		String[] dcjsLife3 = { "1S(3.6V)", "2S(7.2V)", "3S(10.8V)", "4S(14.4V)", "5S(18V)", "6S(21.6V)" };
		String[] dcdyLife3 = { "3.90V", "3.91V", "3.92V", "3.93V", "3.94V", "3.95V", "3.96V", "3.97V", "3.98V", "3.99V", "4.00V", "4.01V",
				"4.02V", "4.03V", "4.04V", "4.05V", "4.06V", "4.07V", "4.08V", "4.09V", "4.10V", "4.11V", "4.12V", "4.13V", "4.14V", "4.15V" };
		list = new ArrayList<String>();
		length = dcjsLife3.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife3[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-3", list);

		list = new ArrayList<String>();
		length = dcdyLife3.length;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdyLife3[i];
			list.add(dcjsstr);
		}
		dcdy.put("1-3", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-3", list);

		// Type 4 labels use 3.2V per cell. Its 31 voltages run from 3.40V to 3.70V, and the
		// default 3.65V is index 25.
		String[] dcjsLife4 = { "1S(3.2V)", "2S(6.4V)", "3S(9.6V)", "4S(12.8V)", "5S(16V)", "6S(19.2V)" };
		String[] dcdyLife4 = { "3.40V", "3.41V", "3.42V", "3.43V", "3.44V", "3.45V", "3.46V", "3.47V", "3.48V", "3.49V", "3.50V", "3.51V",
				"3.52V", "3.53V", "3.54V", "3.55V", "3.56V", "3.57V", "3.58V", "3.59V", "3.60V", "3.61V", "3.62V", "3.63V", "3.64V", "3.65V",
				"3.66V", "3.67V", "3.68V", "3.69V", "3.70V" };
		list = new ArrayList<String>();
		length = dcjsLife4.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife4[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-4", list);

		list = new ArrayList<String>();
		length = dcdyLife4.length;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdyLife4[i];
			list.add(dcjsstr);
		}
		dcdy.put("1-4", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-4", list);

		// Type 5 labels carry no per-cell voltage, only 1S to 6S.
		String[] dcjsLife5 = { "1S", "2S", "3S", "4S", "5S", "6S" };
		list = new ArrayList<String>();
		length = dcjsLife5.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife5[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-5", list);

		list = new ArrayList<String>();
		// The loop over i = 350 to 470 gives 121 entries, from 350*0.01 to 470*0.01, formatted by
		// MainApp.df00. The default 4.20V corresponds to i = 420, index 70.
		for (int i = 350; i <= 470; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("1-5", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-5", list);

		// Type 6 has 16 series counts at 1.6V per cell and 11 literal voltages from 1.85V to
		// 1.95V. Its default, 1.93V, is index 8.
		String[] dcjsLife6 = { "1S(1.6V)", "2S(3.2V)", "3S(4.8V)", "4S(6.4V)", "5S(8V)", "6S(9.6V)", "7S(11.2V)", "8S(12.8V)", "9S(14.4V)",
				"10S(16V)", "11S(17.6V)", "12S(19.2V)", "13S(20.8V)", "14S(22.4V)", "15S(24V)", "16S(25.6V)" };
		String[] dcdyLife6 = { "1.85V", "1.86V", "1.87V", "1.88V", "1.89V", "1.90V", "1.91V", "1.92V", "1.93V", "1.94V", "1.95V" };
		list = new ArrayList<String>();
		length = dcjsLife6.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife6[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-6", list);

		list = new ArrayList<String>();
		length = dcdyLife6.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdyLife6[i];
			list.add(dcjsstr);
		}
		dcdy.put("1-6", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-6", list);

		// Type 7 has 12 series counts at 2V per cell.
		String[] dcjsLife7 = { "1S(2V)", "2S(4V)", "3S(6V)", "4S(8V)", "5S(10V)", "6S(12V)", "7S(14V)", "8S(16V)", "9S(18V)", "10S(20V)",
				"11S(22V)", "12S(24V)" };
		list = new ArrayList<String>();
		length = dcjsLife7.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife7[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-7", list);

		list = new ArrayList<String>();
		// The loop over i = 200 to 240 gives 41 entries, 2.00 to 2.40. The mode-1 default, 2.40V,
		// is the last one, index 40.
		for (int i = 200; i <= 240; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("1-7", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-7", list);

		// Under mode 1, types 8, 9 and 10 each list one localized R.string.auto label as their
		// only cell-count choice, and their voltage lists hold millivolt strings. The array
		// suffixes (9, 10, 12) differ from the type part of the keys, so the key passed to put
		// decides the slot, not the variable name.
		String[] dcjsLife9 = { MainApp.getResource().getString(R.string.auto), }; // "自动"
		// 13 literal values from 3mV to 15mV. The tjdy default, 8mV, is index 5.
		String[] dcdyLife9 = { "3mV", "4mV", "5mV", "6mV", "7mV", "8mV", "9mV", "10mV", "11mV", "12mV", "13mV", "14mV", "15mV" };
		list = new ArrayList<String>();
		length = dcjsLife9.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife9[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-8", list);

		list = new ArrayList<String>();
		length = dcdyLife9.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdyLife9[i];
			list.add(dcjsstr);
		}
		dcdy.put("1-8", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-8", list);

		String[] dcjsLife10 = { MainApp.getResource().getString(R.string.auto), };
		// The same 13-value range as type 8. This type's default is 7mV, index 4.
		String[] dcdyLife10 = { "3mV", "4mV", "5mV", "6mV", "7mV", "8mV", "9mV", "10mV", "11mV", "12mV", "13mV", "14mV", "15mV" };
		list = new ArrayList<String>();
		length = dcjsLife10.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife10[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-9", list);

		list = new ArrayList<String>();
		length = dcdyLife10.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdyLife10[i];
			list.add(dcjsstr);
		}
		dcdy.put("1-9", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-9", list);

		String[] dcjsLife12 = { MainApp.getResource().getString(R.string.auto), };
		// Type 10 starts higher, at 5mV, giving 11 values. Its default, 10mV, is index 5.
		String[] dcdyLife12 = { "5mV", "6mV", "7mV", "8mV", "9mV", "10mV", "11mV", "12mV", "13mV", "14mV", "15mV" };
		list = new ArrayList<String>();
		length = dcjsLife12.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLife12[i];
			list.add(dcjsstr);
		}
		dcjs.put("1-10", list);

		list = new ArrayList<String>();
		length = dcdyLife12.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdyLife12[i];
			list.add(dcjsstr);
		}
		dcdy.put("1-10", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("1-10", list);
		// 放电参数表
		String[] dcLife1 = { "1S(3.7V)", "1S(3.8V)", "2S(7.4V)", "2S(7.6V)", "3S(11.1V)", "3S(11.4V)", "4S(14.8V)", "4S(15.2V)", "5S(18.5V)",
				"5S(19.0V)", "6S(22.2V)", "6S(22.8V)" };
		// Mode 2 repeats the mode-1 cell-count labels for types 0 to 7. For types 8 to 10 it lists
		// 16 real series counts instead of the auto label, and every voltage list is built by a
		// loop.
		list = new ArrayList<String>();
		length = dcLife1.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife1[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-0", list);

		list = new ArrayList<String>();
		// The loop over i = 320 to 400 gives 81 entries, 3.20 to 4.00, and the 2-0-1 band below
		// runs to 4.15 with 96 entries. Their defaults, 3.30V and 3.40V, are at indices 10 and 20.
		for (int i = 320; i <= 400; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-0-0", list);

		list = new ArrayList<String>();
		for (int i = 320; i <= 415; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-0-1", list);

		list = new ArrayList<String>();
		// Currents for this mode stop at i = 30, giving 30 entries from 0.1 to 3.0, against 150
		// for mode 1.
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-0", list);

		String[] dcLife2 = { "1S(3.8V)", "2S(7.6V)", "3S(11.4V)", "4S(15.2V)", "5S(19.0V)", "6S(22.8V)" };
		list = new ArrayList<String>();
		length = dcLife2.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife2[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-1", list);

		list = new ArrayList<String>();
		// Type 1 reuses the 3.20 to 4.15 range of 2-0-1, with 96 entries. Its default, 3.40V, is
		// index 20.
		for (int i = 320; i <= 415; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-1", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-1", list);

		String[] dcLife3 = { "1S(3.7V)", "2S(7.4V)", "3S(11.1V)", "4S(14.8V)", "5S(18.5V)", "6S(22.2V)" };
		list = new ArrayList<String>();
		length = dcLife3.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife3[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-2", list);

		list = new ArrayList<String>();
		// Type 2 matches 2-0-0: 3.20 to 4.00, with the default 3.30V at index 10.
		for (int i = 320; i <= 400; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-2", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-2", list);

		String[] dcLife4 = { "1S(3.6V)", "2S(7.2V)", "3S(10.8V)", "4S(14.4V)", "5S(18V)", "6S(21.6V)" };
		list = new ArrayList<String>();
		length = dcLife4.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife4[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-3", list);

		list = new ArrayList<String>();
		// Type 3 runs from 3.10 to 3.90 with 81 entries, and its default 3.20V is index 10.
		for (int i = 310; i <= 390; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-3", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-3", list);

		String[] dcLife5 = { "1S(3.2V)", "2S(6.4V)", "3S(9.6V)", "4S(12.8V)", "5S(16V)", "6S(19.2V)" };
		list = new ArrayList<String>();
		length = dcLife5.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife5[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-4", list);

		list = new ArrayList<String>();
		// Type 4 runs from 2.80 to 3.40 with 61 entries, and its default 2.90V is index 10.
		for (int i = 280; i <= 340; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-4", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-4", list);

		String[] dcLife6 = { "1S", "2S", "3S", "4S", "5S", "6S" };
		list = new ArrayList<String>();
		length = dcLife6.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife6[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-5", list);

		list = new ArrayList<String>();
		// Type 5 runs from 3.00 to 4.00 with 101 entries, and its default 3.30V is index 30.
		for (int i = 300; i <= 400; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-5", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-5", list);

		String[] dcLife7 = { "1S(1.6V)", "2S(3.2V)", "3S(4.8V)", "4S(6.4V)", "5S(8V)", "6S(9.6V)", "7S(11.2V)", "8S(12.8V)", "9S(14.4V)",
				"10S(16V)", "11S(17.6V)", "12S(19.2V)", "13S(20.8V)", "14S(22.4V)", "15S(24V)", "16S(25.6V)" };
		list = new ArrayList<String>();
		length = dcLife7.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife7[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-6", list);

		list = new ArrayList<String>();
		// Type 6 runs from 1.00 to 1.80 with 81 entries, and its default 1.20V is index 20.
		for (int i = 100; i <= 180; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-6", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-6", list);

		String[] dcLife8 = { "1S(2V)", "2S(4V)", "3S(6V)", "4S(8V)", "5S(10V)", "6S(12V)", "7S(14V)", "8S(16V)", "9S(18V)", "10S(20V)",
				"11S(22V)", "12S(24V)" };
		list = new ArrayList<String>();
		length = dcLife8.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife8[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-7", list);

		list = new ArrayList<String>();
		// Type 7 runs from 1.80 to 2.20 with 41 entries, and its default 1.90V is index 10.
		for (int i = 180; i <= 220; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-7", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-7", list);

		// Types 8, 9 and 10 share identical labels at 1.2V per cell. Each builds the same range,
		// 0.30 to 1.30 with 101 entries, and defaults to 0.90V, index 60.
		String[] dcLife9 = { "1S(1.2V)", "2S(2.4V)", "3S(3.6V)", "4S(4.8V)", "5S(6V)", "6S(7.2V)", "7S(8.4V)", "8S(9.6V)", "9S(10.8V)",
				"10S(12V)", "11S(13.2V)", "12S(14.4V)", "13S(15.6V)", "14S(16.8V)", "15S(18V)", "16S(19.2V)" };
		list = new ArrayList<String>();
		length = dcLife9.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife9[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-8", list);

		list = new ArrayList<String>();
		for (int i = 30; i <= 130; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-8", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-8", list);

		String[] dcLife10 = { "1S(1.2V)", "2S(2.4V)", "3S(3.6V)", "4S(4.8V)", "5S(6V)", "6S(7.2V)", "7S(8.4V)", "8S(9.6V)", "9S(10.8V)",
				"10S(12V)", "11S(13.2V)", "12S(14.4V)", "13S(15.6V)", "14S(16.8V)", "15S(18V)", "16S(19.2V)" };
		list = new ArrayList<String>();
		length = dcLife10.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife10[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-9", list);

		list = new ArrayList<String>();
		for (int i = 30; i <= 130; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-9", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-9", list);

		String[] dcLife11 = { "1S(1.2V)", "2S(2.4V)", "3S(3.6V)", "4S(4.8V)", "5S(6V)", "6S(7.2V)", "7S(8.4V)", "8S(9.6V)", "9S(10.8V)",
				"10S(12V)", "11S(13.2V)", "12S(14.4V)", "13S(15.6V)", "14S(16.8V)", "15S(18V)", "16S(19.2V)" };
		list = new ArrayList<String>();
		length = dcLife11.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLife11[i];
			list.add(dcjsstr);
		}
		dcjs.put("2-10", list);

		list = new ArrayList<String>();
		for (int i = 30; i <= 130; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("2-10", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("2-10", list);

		// 外部放电参数表
		String[] dcdisLife1 = { "1S(3.7V)", "1S(3.8V)", "2S(7.4V)", "2S(7.6V)", "3S(11.1V)", "3S(11.4V)", "4S(14.8V)", "4S(15.2V)", "5S(18.5V)",
				"5S(19.0V)", "6S(22.2V)", "6S(22.8V)" };
		// Mode 3 copies mode 2's cell counts, voltage ranges and defaults type for type. Only the
		// current lists differ.
		list = new ArrayList<String>();
		length = dcdisLife1.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife1[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-0", list);

		list = new ArrayList<String>();
		for (int i = 320; i <= 400; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-0-0", list);

		list = new ArrayList<String>();
		for (int i = 320; i <= 415; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-0-1", list);

		list = new ArrayList<String>();
		// Currents here start at i = 10, giving 141 entries from 1.0 to 15.0. Index 0 is 1.0 here
		// but 0.1 in modes 1 and 2, so a list position stored for one mode does not mean the same
		// current in another.
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-0", list);

		String[] dcdisLife2 = { "1S(3.8V)", "2S(7.6V)", "3S(11.4V)", "4S(15.2V)", "5S(19.0V)", "6S(22.8V)" };
		list = new ArrayList<String>();
		length = dcdisLife2.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife2[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-1", list);

		list = new ArrayList<String>();
		for (int i = 320; i <= 415; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-1", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-1", list);

		String[] dcdisLife3 = { "1S(3.7V)", "2S(7.4V)", "3S(11.1V)", "4S(14.8V)", "5S(18.5V)", "6S(22.2V)" };
		list = new ArrayList<String>();
		length = dcdisLife3.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife3[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-2", list);

		list = new ArrayList<String>();
		for (int i = 320; i <= 400; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-2", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-2", list);

		String[] dcdisLife4 = { "1S(3.6V)", "2S(7.2V)", "3S(10.8V)", "4S(14.4V)", "5S(18V)", "6S(21.6V)" };
		list = new ArrayList<String>();
		length = dcdisLife4.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife4[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-3", list);

		list = new ArrayList<String>();
		// Type 3 runs from 3.10 to 3.90, the same as 2-3.
		for (int i = 310; i <= 390; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-3", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-3", list);

		String[] dcdisLife5 = { "1S(3.2V)", "2S(6.4V)", "3S(9.6V)", "4S(12.8V)", "5S(16V)", "6S(19.2V)" };
		list = new ArrayList<String>();
		length = dcdisLife5.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife5[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-4", list);

		list = new ArrayList<String>();
		for (int i = 280; i <= 340; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-4", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-4", list);

		String[] dcdisLife6 = { "1S", "2S", "3S", "4S", "5S", "6S" };
		list = new ArrayList<String>();
		length = dcdisLife6.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife6[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-5", list);

		list = new ArrayList<String>();
		for (int i = 300; i <= 400; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-5", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-5", list);

		String[] dcdisLife7 = { "1S(1.6V)", "2S(3.2V)", "3S(4.8V)", "4S(6.4V)", "5S(8V)", "6S(9.6V)", "7S(11.2V)", "8S(12.8V)", "9S(14.4V)",
				"10S(16V)", "11S(17.6V)", "12S(19.2V)", "13S(20.8V)", "14S(22.4V)", "15S(24V)", "16S(25.6V)" };
		list = new ArrayList<String>();
		length = dcdisLife7.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife7[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-6", list);

		list = new ArrayList<String>();
		for (int i = 100; i <= 180; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-6", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-6", list);

		String[] dcdisLife8 = { "1S(2V)", "2S(4V)", "3S(6V)", "4S(8V)", "5S(10V)", "6S(12V)", "7S(14V)", "8S(16V)", "9S(18V)", "10S(20V)",
				"11S(22V)", "12S(24V)" };
		list = new ArrayList<String>();
		length = dcdisLife8.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife8[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-7", list);

		list = new ArrayList<String>();
		for (int i = 180; i <= 220; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-7", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-7", list);

		String[] dcdisLife9 = { "1S(1.2V)", "2S(2.4V)", "3S(3.6V)", "4S(4.8V)", "5S(6V)", "6S(7.2V)", "7S(8.4V)", "8S(9.6V)", "9S(10.8V)",
				"10S(12V)", "11S(13.2V)", "12S(14.4V)", "13S(15.6V)", "14S(16.8V)", "15S(18V)", "16S(19.2V)" };
		list = new ArrayList<String>();
		length = dcdisLife9.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife9[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-8", list);

		list = new ArrayList<String>();
		// As in mode 2, types 8 to 10 each build a 0.30 to 1.30 list with a 0.90V default.
		for (int i = 30; i <= 130; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-8", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-8", list);

		String[] dcdisLife10 = { "1S(1.2V)", "2S(2.4V)", "3S(3.6V)", "4S(4.8V)", "5S(6V)", "6S(7.2V)", "7S(8.4V)", "8S(9.6V)", "9S(10.8V)",
				"10S(12V)", "11S(13.2V)", "12S(14.4V)", "13S(15.6V)", "14S(16.8V)", "15S(18V)", "16S(19.2V)" };
		list = new ArrayList<String>();
		length = dcdisLife10.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife10[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-9", list);

		list = new ArrayList<String>();
		for (int i = 30; i <= 130; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-9", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-9", list);

		String[] dcdisLife11 = { "1S(1.2V)", "2S(2.4V)", "3S(3.6V)", "4S(4.8V)", "5S(6V)", "6S(7.2V)", "7S(8.4V)", "8S(9.6V)", "9S(10.8V)",
				"10S(12V)", "11S(13.2V)", "12S(14.4V)", "13S(15.6V)", "14S(16.8V)", "15S(18V)", "16S(19.2V)" };
		list = new ArrayList<String>();
		length = dcdisLife11.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcdisLife11[i];
			list.add(dcjsstr);
		}
		dcjs.put("3-10", list);

		list = new ArrayList<String>();
		for (int i = 30; i <= 130; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("3-10", list);

		list = new ArrayList<String>();
		for (int i = 10; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("3-10", list);
		// 存储参数表
		String[] dcLifecc1 = { "1S(3.7V)", "1S(3.8V)", "2S(7.4V)", "2S(7.6V)", "3S(11.1V)", "3S(11.4V)", "4S(14.8V)", "4S(15.2V)", "5S(18.5V)",
				"5S(19.0V)", "6S(22.2V)", "6S(22.8V)" };
		// Mode 4 covers types 0 to 6 only, matching the seven names in dcs1. Most of its voltage
		// bands are narrow, with 21 entries each.
		list = new ArrayList<String>();
		length = dcLifecc1.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc1[i];
			list.add(dcjsstr);
		}
		dcjs.put("4-0", list);

		list = new ArrayList<String>();
		// The loop over i = 370 to 390 gives 21 entries, 3.70 to 3.90, and the second band below
		// is shifted up by 0.05, to 3.75 to 3.95. Their defaults, 3.80V and 3.85V, are both index
		// 10, the middle of each band.
		for (int i = 370; i <= 390; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("4-0-0", list);

		list = new ArrayList<String>();
		for (int i = 375; i <= 395; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("4-0-1", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("4-0", list);

		String[] dcLifecc2 = { "1S(3.8V)", "2S(7.6V)", "3S(11.4V)", "4S(15.2V)", "5S(19.0V)", "6S(22.8V)" };
		list = new ArrayList<String>();
		length = dcLifecc2.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc2[i];
			list.add(dcjsstr);
		}
		dcjs.put("4-1", list);

		list = new ArrayList<String>();
		for (int i = 375; i <= 395; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("4-1", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("4-1", list);

		String[] dcLifecc3 = { "1S(3.7V)", "2S(7.4V)", "3S(11.1V)", "4S(14.8V)", "5S(18.5V)", "6S(22.2V)" };
		list = new ArrayList<String>();
		length = dcLifecc3.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc3[i];
			list.add(dcjsstr);
		}
		dcjs.put("4-2", list);

		list = new ArrayList<String>();
		for (int i = 370; i <= 390; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("4-2", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("4-2", list);

		String[] dcLifecc4 = { "1S(3.6V)", "2S(7.2V)", "3S(10.8V)", "4S(14.4V)", "5S(18V)", "6S(21.6V)" };
		list = new ArrayList<String>();
		length = dcLifecc4.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc4[i];
			list.add(dcjsstr);
		}
		dcjs.put("4-3", list);

		list = new ArrayList<String>();
		// Type 3 runs from 3.60 to 3.80, and its default 3.70V is index 10.
		for (int i = 360; i <= 380; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("4-3", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("4-3", list);

		String[] dcLifecc5 = { "1S(3.2V)", "2S(6.4V)", "3S(9.6V)", "4S(12.8V)", "5S(16V)", "6S(19.2V)" };
		list = new ArrayList<String>();
		length = dcLifecc5.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc5[i];
			list.add(dcjsstr);
		}
		dcjs.put("4-4", list);

		list = new ArrayList<String>();
		// Type 4 runs from 3.20 to 3.40, and its default 3.30V is index 10.
		for (int i = 320; i <= 340; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("4-4", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("4-4", list);

		String[] dcLifecc6 = { "1S", "2S", "3S", "4S", "5S", "6S" };
		list = new ArrayList<String>();
		length = dcLifecc6.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc6[i];
			list.add(dcjsstr);
		}
		dcjs.put("4-5", list);

		list = new ArrayList<String>();
		// Type 5 is wider, 3.30 to 4.00 with 71 entries, and its default 3.80V is index 50.
		for (int i = 330; i <= 400; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("4-5", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("4-5", list);

		String[] dcLifecc7 = { "1S(1.6V)", "2S(3.2V)", "3S(4.8V)", "4S(6.4V)", "5S(8V)", "6S(9.6V)", "7S(11.2V)", "8S(12.8V)", "9S(14.4V)",
				"10S(16V)", "11S(17.6V)", "12S(19.2V)", "13S(20.8V)", "14S(22.4V)", "15S(24V)", "16S(25.6V)" };
		list = new ArrayList<String>();
		length = dcLifecc7.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc7[i];
			list.add(dcjsstr);
		}
		dcjs.put("4-6", list);

		list = new ArrayList<String>();
		// Type 6 runs from 1.40 to 1.60 with 21 entries. Its default, 1.60V, is the last one,
		// index 20.
		for (int i = 140; i <= 160; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("4-6", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("4-6", list);

		String[] dccdcy1 = { "1S(3.7V)", "1S(3.8V)", "2S(7.4V)", "2S(7.6V)", "3S(11.1V)", "3S(11.4V)", "4S(14.8V)", "4S(15.2V)", "5S(18.5V)",
				"5S(19.0V)", "6S(22.2V)", "6S(22.8V)" };
		// Mode 5 also covers types 0 to 6 and uses 150 current entries from 0.1. Its voltage
		// ranges reach higher than those of mode 4.
		list = new ArrayList<String>();
		length = dccdcy1.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dccdcy1[i];
			list.add(dcjsstr);
		}
		dcjs.put("5-0", list);

		list = new ArrayList<String>();
		// 106 entries, 3.20 to 4.25, with the default 3.80V at index 60. The 5-0-1 band below ends
		// at 4.40 with 121 entries and has the same default.
		for (int i = 320; i <= 425; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("5-0-0", list);

		list = new ArrayList<String>();
		for (int i = 320; i <= 440; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("5-0-1", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("5-0", list);

		String[] dcjsLifedy11 = { "1S(3.8V)", "2S(7.6V)", "3S(11.4V)", "4S(15.2V)", "5S(19.0V)", "6S(22.8V)" };
		list = new ArrayList<String>();
		length = dcjsLifedy11.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcjsLifedy11[i];
			list.add(dcjsstr);
		}
		dcjs.put("5-1", list);

		list = new ArrayList<String>();
		for (int i = 320; i <= 440; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("5-1", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("5-1", list);

		String[] dcLifecc8 = { "1S(3.7V)", "2S(7.4V)", "3S(11.1V)", "4S(14.8V)", "5S(18.5V)", "6S(22.2V)" };
		list = new ArrayList<String>();
		length = dcLifecc8.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc8[i];
			list.add(dcjsstr);
		}
		dcjs.put("5-2", list);

		list = new ArrayList<String>();
		for (int i = 320; i <= 425; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("5-2", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("5-2", list);

		String[] dcLifecc9 = { "1S(3.6V)", "2S(7.2V)", "3S(10.8V)", "4S(14.4V)", "5S(18V)", "6S(21.6V)" };
		list = new ArrayList<String>();
		length = dcLifecc9.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc9[i];
			list.add(dcjsstr);
		}
		dcjs.put("5-3", list);

		list = new ArrayList<String>();
		// Type 3 runs from 3.10 to 4.15 with 106 entries.
		for (int i = 310; i <= 415; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("5-3", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("5-3", list);

		String[] dcLifecc10 = { "1S(3.2V)", "2S(6.4V)", "3S(9.6V)", "4S(12.8V)", "5S(16V)", "6S(19.2V)" };
		list = new ArrayList<String>();
		length = dcLifecc10.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc10[i];
			list.add(dcjsstr);
		}
		dcjs.put("5-4", list);

		list = new ArrayList<String>();
		// Type 4 runs from 2.80 to 3.70 with 91 entries.
		for (int i = 280; i <= 370; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("5-4", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("5-4", list);

		String[] dcLifecc11 = { "1S", "2S", "3S", "4S", "5S", "6S" };
		list = new ArrayList<String>();
		length = dcLifecc11.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc11[i];
			list.add(dcjsstr);
		}
		dcjs.put("5-5", list);

		list = new ArrayList<String>();
		// Type 5 runs from 3.00 to 4.70 with 171 entries, and its default 3.80V is index 80.
		for (int i = 300; i <= 470; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("5-5", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("5-5", list);

		String[] dcLifecc12 = { "1S(1.6V)", "2S(3.2V)", "3S(4.8V)", "4S(6.4V)", "5S(8V)", "6S(9.6V)", "7S(11.2V)", "8S(12.8V)", "9S(14.4V)",
				"10S(16V)", "11S(17.6V)", "12S(19.2V)", "13S(20.8V)", "14S(22.4V)", "15S(24V)", "16S(25.6V)" };
		list = new ArrayList<String>();
		length = dcLifecc12.length;
		dcjsstr = null;
		for (int i = 0; i < length; i++) {
			dcjsstr = dcLifecc12[i];
			list.add(dcjsstr);
		}
		dcjs.put("5-6", list);

		list = new ArrayList<String>();
		// Type 6 runs from 1.00 to 1.95 with 96 entries.
		for (int i = 100; i <= 195; i++) {
			list.add(MainApp.df00.format(i * 0.01) + "V");
		}
		dcdy.put("5-6", list);

		list = new ArrayList<String>();
		for (int i = 1; i <= 150; i++) {
			list.add(MainApp.df0.format(i * 0.1) + "A");
		}
		dcdl.put("5-6", list);

		// The defaults follow the dcdy key forms, three-part for type 0, and the mode-1 values for
		// types 8 to 10 are millivolt strings. Finding a default's position in a loop-built dcdy
		// list is a string comparison, so it succeeds only if df00's text for that entry equals
		// the literal written here.
		tjdy.put("1-0-0", "4.20V");
		tjdy.put("1-0-1", "4.35V");
		tjdy.put("1-1", "4.35V");
		tjdy.put("1-2", "4.20V");
		tjdy.put("1-3", "4.10V");
		tjdy.put("1-4", "3.65V");
		tjdy.put("1-5", "4.20V");
		tjdy.put("1-6", "1.93V");
		tjdy.put("1-7", "2.40V");
		tjdy.put("1-8", "8mV");
		tjdy.put("1-9", "7mV");
		tjdy.put("1-10", "10mV");

		// Discharge defaults. Modes 2 and 3 carry the same values, key for key.
		tjdy.put("2-0-0", "3.30V");
		tjdy.put("2-0-1", "3.40V");
		tjdy.put("2-1", "3.40V");
		tjdy.put("2-2", "3.30V");
		tjdy.put("2-3", "3.20V");
		tjdy.put("2-4", "2.90V");
		tjdy.put("2-5", "3.30V");
		tjdy.put("2-6", "1.20V");
		tjdy.put("2-7", "1.90V");
		tjdy.put("2-8", "0.90V");
		tjdy.put("2-9", "0.90V");
		tjdy.put("2-10", "0.90V");

		tjdy.put("3-0-0", "3.30V");
		tjdy.put("3-0-1", "3.40V");
		tjdy.put("3-1", "3.40V");
		tjdy.put("3-2", "3.30V");
		tjdy.put("3-3", "3.20V");
		tjdy.put("3-4", "2.90V");
		tjdy.put("3-5", "3.30V");
		tjdy.put("3-6", "1.20V");
		tjdy.put("3-7", "1.90V");
		tjdy.put("3-8", "0.90V");
		tjdy.put("3-9", "0.90V");
		tjdy.put("3-10", "0.90V");

		// Mode 4 has default keys only up to type 6, like its other tables.
		tjdy.put("4-0-0", "3.80V");
		tjdy.put("4-0-1", "3.85V");
		tjdy.put("4-1", "3.85V");
		tjdy.put("4-2", "3.80V");
		tjdy.put("4-3", "3.70V");
		tjdy.put("4-4", "3.30V");
		tjdy.put("4-5", "3.80V");
		tjdy.put("4-6", "1.60V");

		// Mode 5 defaults are 3.80V for six of its eight keys. Types 4 and 6 hold "0.00V".
		tjdy.put("5-0-0", "3.80V");
		tjdy.put("5-0-1", "3.80V");
		tjdy.put("5-1", "3.80V");
		tjdy.put("5-2", "3.80V");
		tjdy.put("5-3", "3.80V");
		tjdy.put("5-4", "0.00V");
		tjdy.put("5-5", "3.80V");
		tjdy.put("5-6", "0.00V");
	}
}
