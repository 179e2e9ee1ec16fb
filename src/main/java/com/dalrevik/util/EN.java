/*
 * Builds a lookup table of Chinese display strings keyed by short ASCII ids, so UI code can fetch
 * a label with get(key). The constructor inserts every entry, so all keys exist as soon as an
 * instance does. The table stays mutable, and a later put with an existing key replaces its text.
 * Keys are grouped by prefix: menu tabs, operations, task readouts, settings, charger states and
 * error messages.
 */
package com.dalrevik.util;

import java.util.Hashtable;

/**
 * Extends Hashtable, so lookups are synchronized and get returns null for any key not put below; a
 * null key or value passed to put would throw.
 */
public class EN extends Hashtable<String, String>  {
    /**
     * Each call builds its own full copy of the table, since no entries are static.
     */
    public EN() {
        this.put("bt", "蓝牙设备");
        this.put("searchbt", "搜索充电器");
        this.put("waiting", "通讯中，请稍等...");
        this.put("menu_1", "主页");
        this.put("menu_2", "任务");
        this.put("menu_3", "设置");
        // op_1 to op_5 name the five operations: charge, discharge, external discharge, storage
        // and balance.
        this.put("op_1", "充电");
        this.put("op_2", "放电");
        this.put("op_3", "外部放电");
        this.put("op_4", "存储");
        this.put("op_5", "平衡");
        this.put("bt_save", "保存");
        this.put("bt_cancel", "取消");
        this.put("saveok","保存成功");
        this.put("czrw","操作任务");
        this.put("dcjs","电池节数");
        this.put("dclx","电池类型");
        this.put("task_dl","任务电流");
        this.put("task_dy","任务电压");
        this.put("task_cf","充满容量");

        // task_1 to task_8 label live readouts such as battery voltage, output power, task time
        // and temperature; task_20 to task_22 label charge current, discharge current and the -▲V
        // check.
        this.put("task_1","电池电压");
        this.put("task_2","输出功率");
        this.put("task_3","任务时间");
        this.put("task_4","输入电压");
        this.put("task_5","电池电量");
        this.put("task_6","工作温度");
        this.put("task_7","输入能量");
        this.put("task_8","已充满电池次数");
        this.put("task_20","充电电流");
        this.put("task_21","放电电流");
        this.put("task_22","-▲V检测");
        this.put("set0","充电器设置");
        this.put("set1","任务参数");
        this.put("set1_1","安全定时");
        this.put("set1_2","最大容量");
        this.put("set1_3","终止电流");
        this.put("set1_4","涓流充电");
        this.put("set2","系统参数");
        this.put("set2_1","语言");
        this.put("set2_2","最大输入功率");
        this.put("set2_3","最低输入电压");
        this.put("set2_4","背光亮度");
        this.put("set2_5","无线充电");
        this.put("set2_6","音量");
        this.put("set2_7","完成声音");
        this.put("set2_8","设备名称");
        // This is only message text; the 8-character limit it states is not checked anywhere in
        // this class.
        this.put("set2_8_1","设备名称不能超出8个字符");
        this.put("set3","恢复出厂");
        this.put("set3_1","恢复出厂设置?");
        this.put("set4","系统信息");
        this.put("yes","是");
        this.put("no","否");
        this.put("open","开");
        this.put("close","关");
        this.put("low","低");
        this.put("mid","中");
        this.put("hig","高");
        this.put("min","分钟");
        this.put("once","单次");
        this.put("rep","重复");
        // The key is the four-letter string "null", not a null reference, and it maps to the word
        // for idle.
        this.put("null","空闲");
        this.put("channel1","通道1");
        this.put("channel2","通道2");
        this.put("lx","类型:");
        this.put("js","节数:");
        this.put("dl","电流:");
        this.put("dy","电压:");
        this.put("dcserial","电池序号:");
        this.put("add","添加任务");
        this.put("continue","继续");
        this.put("cancel","取消");
        this.put("save","保存");
        this.put("stop","停止");
        this.put("dltz","电流调整");
        this.put("start","开始");
        this.put("settask","设置任务");
        this.put("ok","确认");
        this.put("scan","扫一扫");

        // Charger state names use suffixes 0 to 10 with no gaps, from idle through charging,
        // discharging, storage and balancing, each followed by its finished state.
        this.put("sysstate0","空闲");
        this.put("sysstate1","充电中");
        this.put("sysstate2","快充完成");
        this.put("sysstate3","充电完成");
        this.put("sysstate4","放电中");
        this.put("sysstate5","放电完成");
        this.put("sysstate6","存储充电中");
        this.put("sysstate7","存储放电中");
        this.put("sysstate8","存储完成");
        this.put("sysstate9","平衡中");
        this.put("sysstate10","平衡完成");

        // Error keys cover 1 to 13 and 401 to 418, and every message starts with the same number
        // as its key, so the code shows next to the text.
        this.put("Err1","1 充电器没有在主页面，不能启动");
        this.put("Err2","2 上一个命令没有执行完成");
        this.put("Err3","3 当前非空闲状态，不能操作");
        this.put("Err4","4 通道号错误");
        this.put("Err5","5 连接类型错误");
        this.put("Err6","6 任务错误");
        this.put("Err7","7 电池类型错误");
        this.put("Err8","8 任务参数错误");
        this.put("Err9","9 平衡口电压错误");
        this.put("Err10","10 任务电流错误");
        this.put("Err11","11 智能电池索引错");
        this.put("Err12","12 电池节数错");
        this.put("Err13","13 以参数检查错误");
        this.put("Err401","401 平衡口电压高");
        this.put("Err402","402 平衡口电压低");
        this.put("Err403","403 电池接反");
        this.put("Err404","404 电池连接连接异常");
        this.put("Err405","405 不支持平衡模式充电");
        this.put("Err406","406 输入电压高");
        this.put("Err407","407 输入电压低");
        this.put("Err408","408 输入不稳定");
        this.put("Err409","409 输出电压高");
        this.put("Err410","410 过温保护");
        this.put("Err411","411 任务超时保护");
        this.put("Err412","412 过流保护");
        this.put("Err413","413 容量超限保护");
        this.put("Err414","414 外部放电负载异常");
        this.put("Err415","415 平衡口未连接");
        this.put("Err416","416 平衡口连接错误");
        this.put("Err417","417 输出口未连接");
        this.put("Err418","418 未知错误");

    }
}
