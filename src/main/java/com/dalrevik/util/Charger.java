/*
 * Sends commands to a charger through MainApp.BTservice.writeCharacteristic and keeps decoded
 * replies in public fields. Each method builds a frame (three 0x55, 0x12, 0x20, a length byte
 * counting command plus payload, command, payload); TO55Q or TO55B append a checksum and insert
 * 0x11 after each pair of 0x55. Reads and write3E send the frame in 20-byte chunks and let FROM55
 * rebuild and check the reply from MainApp.queueReci; other writes queue an Action in
 * MainApp.actions and poll it. write35 sends the fields read34 fills, and write32 uses
 * connectiontype from read31_c1/read31_c2, so those reads come first.
 */
package com.dalrevik.util;

import com.google.gson.Gson;
import com.dalrevik.MainApp;
import com.dalrevik.database.DBtaskrec;
import com.dalrevik.loger.Logger;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds the charger's last decoded state (device info, two channels, battery parameters,
 * self-test) plus one method per command code; nothing here is synchronized, and FROM55 drains
 * whatever packets sit in the shared MainApp.queueReci, so two overlapping synchronous reads would
 * mix each other's packets.
 */
public class Charger {
	/**
	 * ERR is what the write methods return when no valid reply arrives in time; otherwise they
	 * pass the device's reply byte through unchanged, so a reply byte of 1 is indistinguishable
	 * from ERR.
	 */
	final public static int OK = 0;
	final public static int ERR = 1;
	
	private static Logger log = Logger.getLogger(Charger.class);
	/**
	 * Pause after the last chunk before FROM55 collects the reply; a reply that has not fully
	 * arrived by then fails FROM55's length or checksum checks.
	 */
	final public static int TxRxDelayMs = 300;
	/**
	 * Gap between consecutive 20-byte chunks of one frame; no sleep follows the last chunk.
	 */
	final public static int PackDelayMs = 100;

	final public static int PC_ENCODE_NODE = 0;
	final public static int PC_ENCODE_NO_MAIN_PAGE = 1;
	final public static int PC_ENCODE_LAST_CMD_BUZY = 2;
	final public static int PC_ENCODE_SYS_NOT_IDLE = 3;
	final public static int PC_ENCODE_CHANNEL_ERR  = 4;
	final public static int PC_ENCODE_CONNECT_TYPE_ERR  = 5;
	final public static int PC_ENCODE_TASK_ERR  = 6;
	final public static int PC_ENCODE_BAT_TYPE_ERR  = 7;
	final public static int PC_ENCODE_TASK_PARA_ERR  = 8;
	final public static int PC_ENCODE_BALANCE_VOL_ERR  = 9;
	final public static int PC_ENCODE_CURRENT_ERR  = 10;
	final public static int PC_ENCODE_SMART_BAT_INDEX_ERR  = 11;
	final public static int PC_ENCODE_CELLS_ERR  = 12;
	final public static int PC_ENCODE_PARA_VERIFY_ERR  = 13;
	
	final public static int ECODE_NODE = 0;
	final public static int ECODE_BALANCE_VOL_HI = 401; ////平衡充放电时电池电压过高
	final public static int ECODE_BALANCE_VOL_LOW = 402; ///平衡充放电时电池电压过低
	final public static int ECODE_BATTERY_CON_INVERT = 403; ///电池通道接错
	final public static int ECODE_BALANCE_CONNECT_ERR = 404; /// 平衡充放电时电池的连接及平衡极性有误或接触不良
	final public static int ECODE_BALANCE_CHG_NO = 405; //电池从均充转为浮充期间，发现电池本身不平衡，而无法进行下一步正常充漠
	final public static int ECODE_INPUT_VOL_HI = 406; //输入电压过高
	final public static int ECODE_INPUT_VOL_LOW = 407; //输入电压过低
	final public static int ECODE_INPUT_VOL_UNSTABLE = 408;//电池输入供电电压不稳定
	final public static int ECODE_OUTPUT_VOL_HI = 409; //充放电时设置的目标电压过高
	final public static int ECODE_TEMPRATE_HI = 410; //温度过高
	final public static int ECODE_TASK_TIMEROUT = 411; //任务超时失败
	final public static int ECODE_OVER_CURRENT = 412; //过流
	final public static int ECODE_OVER_CAPACITY = 413; //充电电量超过预设值
	final public static int ECODE_LOADER_ERR = 414; //开机自检时loader错误
	final public static int ECODE_NO_BALANCE_PORT = 415; //无平衡板	
	final public static int ECODE_BALANCE_ORDER_ERR = 416; //平衡时电池连接顺序错误	
	final public static int ECODE_OUTPUT_NOCONNECT = 417; //充放电时无直流输出	
	final public static int ECODE_UNKONW = 418; //未知错误	

/**
 * Filled by read30: devicetype and reserved as 16-bit values, appversion and hwversion as 32-bit
 * little-endian values.
 */
public int appversion;
public int hwversion; 
public int devicetype;
public int reserved;
/**
 * Nine bytes that read34 overwrites and write35 sends in full; until read34 succeeds it holds
 * eight ASCII '0' characters and a zero byte.
 */
public byte[] devname = new byte[] {'0','0','0','0','0','0','0','0',0};
/**
 * volume through maxcapacity_mah mirror the read34 reply payload, and write35 sends them back in
 * the same order and widths, so the two methods must change together.
 */
public int volume;
public int bklight;
public int btaskendsoundrepeat;
public int btricklecharge;
public int laguageindex;
public int bwirelesscharge;
public int reserved1; //保留,预留巯对齐
public int inpowerlimitwatt;  //输入总功率限额   Watt; //2B
public int involtagelow;  //输入最低电压   mv;  //2B
public int safetimeminute;  //最长安全时间     分钟; //2B
public int languageenableflg;  //语言支持情况标志
public int endpercent;  //充电容量百分比(%),达到指定容量停止充电  0-100
public int reserved2; //保留,预留巯对齐
public int maxcapacity_mah;  //充电容量最大值(mAh)	

/**
 * c1 receives channel 0 and c2 channel 1, matching the channel byte sent by read31_c1 and
 * read31_c2; write32 takes the connection type from here.
 */
public Channel c1 = new Channel();
public Channel c2 = new Channel();
/**
 * Filled by read37; its SmartBattery list is cleared and refilled with two entries on each
 * successful read.
 */
public BatParaLite_t bp = new BatParaLite_t();
/**
 * Filled by read3C.
 */
public SelfTestState_t testState = new SelfTestState_t();

//计算校验和并填入包尾，从第3字节起每出现两个连续0x55插入0x11，再按20字节分包
public Queue<byte[]> TO55Q(byte[] buff){
	// Stuffed output is built here and trimmed to len afterwards.
	byte[] to55 = new byte[255];
	int len=0;
	int count55=0;
	String outstr="";
	int crc=0;
	// The checksum is a plain sum of the bytes from index 3 (0x12) through the last payload byte,
	// buff[5]+3 bytes in all; for read30's frame 12 20 01 30 the sum is 0x63.
	for (int i=0;i<buff[5]+3;i++){
		crc += buff[i+3]&0xff;
	}
	// Stored little-endian right after the payload at buff[5]+6 and buff[5]+7, which changes the
	// caller's array; read30's frame becomes 9 bytes ending in 63 00. A sum of under 256 bytes
	// always fits in 16 bits.
	buff[buff[5]+6]=(byte)(crc&0xff);
	buff[buff[5]+7]=(byte)(crc>>8);
	// Copies the frame including the checksum and counts runs of 0x55 after the three leading
	// bytes; each second consecutive 0x55 gets a 0x11 inserted after it and the count restarts, so
	// 55 55 55 becomes 55 55 11 55, and write39's AA 55 55 AA becomes AA 55 55 11 AA.
	for (int i=0;i<buff[5]+8;i++){
		outstr += " "+String.format("%02X", buff[i]);
		to55[len++]=buff[i];
		if (i>2 && buff[i]==0x55){
			if (++count55>=2){
				outstr += " ["+String.format("%02X", 0x11)+"]";
				to55[len++]=(byte)0x11;
				count55=0;
			}
		}else{
			// Any other byte breaks the run, so only directly adjacent 0x55 bytes are counted.
			count55=0;
		}
	}
	// Trimmed copy holding only the len bytes actually written.
	byte[] ok = new byte[len];
	System.arraycopy(to55, 0, ok, 0, len);
	log.info("TO55:"+outstr);
	Queue<byte[]> queueSend = new LinkedList<>();
	int packlen;
	// Splits the stuffed frame into 20-byte chunks with a shorter final chunk; a 41-byte frame
	// gives chunks of 20, 20 and 1.
	for (int index=0;index<ok.length;index+=packlen){
		packlen = (ok.length-index>=20)?20:(ok.length-index);
		byte[] pack = new byte[packlen];
		System.arraycopy(ok, index, pack, 0, packlen);
		queueSend.offer(pack);
	}
	return queueSend;
}

//计算校验和并填入包尾，从第3字节起每出现两个连续0x55插入0x11
public byte[] TO55B(byte[] buff){
	// Same checksum and 0x11 insertion as TO55Q, but the frame is returned whole in one array for
	// the Action path instead of being split into chunks.
	byte[] to55 = new byte[255];
	int len=0;
	int count55=0;
	String outstr="";
	int crc=0;
	for (int i=0;i<buff[5]+3;i++){
		crc += buff[i+3]&0xff;
	}
	buff[buff[5]+6]=(byte)(crc&0xff);
	buff[buff[5]+7]=(byte)(crc>>8);
	for (int i=0;i<buff[5]+8;i++){
		outstr += " "+String.format("%02X", buff[i]);
		to55[len++]=buff[i];
		if (i>2 && buff[i]==0x55){
			if (++count55>=2){
				outstr += " ["+String.format("%02X", 0x11)+"]";
				to55[len++]=(byte)0x11;
				count55=0;
			}
		}else{
			count55=0;
		}
	}
	byte[] ok = new byte[len];
	System.arraycopy(to55, 0, ok, 0, len);
	log.info("TO55:"+outstr);
	return ok;
}

//拼接接收队列中的分包，去掉插入的0x11并校验，失败返回null
public byte[] FROM55(){
	// Joins every packet currently in the shared MainApp.queueReci in arrival order; packets that
	// arrive after this loop stay queued for the next call.
	byte[] src = new byte[255];
	int len=0;
	while (!MainApp.queueReci.isEmpty()){
		byte[] pack = MainApp.queueReci.poll();
		System.arraycopy(pack, 0, src, len, pack.length);
		len+=pack.length;
	}
	byte[] tar = new byte[255];
	int tarindex=0;
	int count55=0;
	// Undoes the 0x11 insertion: positions are counted in the output (tarindex>2, matching i>2 on
	// the sending side), and after a second consecutive 0x55 the next source byte is skipped
	// without checking that it is 0x11.
	for (int srcindex=0;srcindex<len;srcindex++){
		tar[tarindex]=(byte)(src[srcindex]&0xff);
		if (tarindex>2 && tar[tarindex]==0x55){
			if (++count55>=2){
				count55=0;
				srcindex++; //跳过插入的0x11
			}
		}else{
			count55=0;
		}
		tarindex++;
	}
	// Trimmed unstuffed frame. An empty queue yields a zero-length array, so the index reads below
	// throw, and every caller catches that as an Exception.
	byte[] buff = new byte[tarindex];
	System.arraycopy(tar, 0, buff, 0, tarindex);
	log.info("接收:"+HexDumper.toHexString(buff));
	int crc=0;
	// Sums over the same span as TO55Q, here with the length byte read unsigned.
	for (int i=0;i<(buff[5]&0xff)+3;i++){
		crc += buff[i+3]&0xff;
	}
	log.info("计算CRC:"+String.format("%04X", crc));
	// Accepts the frame only when index 4 holds 0x12 (outgoing frames carry 0x12 at index 3 and
	// 0x20 at index 4) and the little-endian checksum at buff[5]+6 matches. Otherwise the result
	// is null, and callers return false or ERR.
	if (buff[4]==0x12 && (((buff[buff[5]+7]&0xff)<<8) | (buff[buff[5]+6]&0xff))==crc){
		log.info("接收CRC OK");
	}else{
		buff=null;
	}
	return buff;
}

//CMD 30
public boolean read30(){
	// The request has length 1 and no payload; the reply is decoded from index 7 onward, past the
	// header, length and command positions.
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x01;
	buff[len++]=(byte)0x30;
	
	try {
		Queue<byte[]> queueSend = TO55Q(buff);
		// Sends the chunks in order with PackDelayMs between them, then sleeps TxRxDelayMs before
		// collecting the reply; an interrupt during a chunk gap is only printed and sending
		// continues.
		while (!queueSend.isEmpty()){
			buff = queueSend.poll();
			MainApp.BTservice.writeCharacteristic(MainApp.UUID_SERVICE, MainApp.UUID_TXRX, buff);		
			try {
				if (!queueSend.isEmpty()){
					Thread.sleep(PackDelayMs);	
				}
			} catch (InterruptedException e) { e.printStackTrace(); }			
		}		
		// An interrupt during this sleep reaches the outer catch, so the method returns false
		// without reading a reply.
		Thread.sleep(TxRxDelayMs);
		buff = FROM55();
		if (buff!=null){
			len=7;
			// Little-endian: reply bytes 34 12 give devicetype 0x1234. The four-byte versions fill
			// all 32 bits, so a top byte of 0x80 or more gives a negative int.
			this.devicetype=((int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) );
			this.reserved=((int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) );
			this.appversion=((int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8)|((int)(buff[len++]&0xff)<<16) |((int)(buff[len++]&0xff)<<24) );
			this.hwversion=((int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8)|((int)(buff[len++]&0xff)<<16) |((int)(buff[len++]&0xff)<<24) );
			Gson gson = new Gson();
			// Gson serializes the whole object, so this log line also carries both channels, the
			// battery parameters and the self-test state.
			log.info(gson.toJson(this));	
			return true;
		}	
	} catch (Exception e) { e.printStackTrace(); }	
	// Reached on a checksum failure, a short reply or any exception.
	return false;
}

//CMD 31
public boolean read31_c1(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x02;
	buff[len++]=(byte)0x31;
	// The payload is the single channel byte 0, giving length 2.
	buff[len++]=(byte)0;
	try {
		Queue<byte[]> queueSend = TO55Q(buff);
		while (!queueSend.isEmpty()){
			buff = queueSend.poll();
			MainApp.BTservice.writeCharacteristic(MainApp.UUID_SERVICE, MainApp.UUID_TXRX, buff);		
			try {
				if (!queueSend.isEmpty()){
					Thread.sleep(PackDelayMs);	
				}
			} catch (InterruptedException e) { e.printStackTrace(); }			
		}		
		Thread.sleep(TxRxDelayMs);
		buff = FROM55();
		if (buff!=null){
			len=7;
			// The reply payload is 74 bytes, indices 7 to 80, read strictly in sequence; moving or
			// resizing one field shifts every field after it.
			this.c1.channel = buff[len++]&0xff;
			this.c1.binmainpage=buff[len++]&0xff;
			this.c1.inputvoltage_mv= (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c1.chargerbatcnt=(int)buff[len++]&0xff | ((int)buff[len++]&0xff)<<8;
			this.c1.reserved=(int)buff[len++]&0xff | ((int)buff[len++]&0xff)<<8;
			this.c1.sysstate =buff[len++]&0xff;
			// battype through second are stored without &0xff, so byte values of 128 or more keep
			// the byte's sign.
			this.c1.battype	=buff[len++];
			this.c1.cellsnum	=buff[len++];
			this.c1.temperature	=buff[len++];
			this.c1.capacitypercent	=buff[len++];
			this.c1.hour	=buff[len++];
			this.c1.minute	=buff[len++];
			this.c1.second	=buff[len++];
			this.c1.errortype =(int)0xff&buff[len++];
			this.c1.connectiontype =(int)0xff&buff[len++];
			// The powers are cut to short, so a raw 0xFFF6 reads as -10; the cell voltages and
			// resistances below are handled the same way.
			this.c1.inputpower_w =(short)( (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8));
			this.c1.outputpower_w =(short)( (int)(buff[len++]&0xff)  | ((int)(buff[len++]&0xff)<<8));
			this.c1.outputvoltage_mv = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c1.batteryvoltage_mv = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			// Six cell voltages, then six cell resistances, two bytes each, whatever cellsnum
			// reports.
			for (int i=0;i<6;i++){
				this.c1.cellsvoltage_mv[i] = (short) ((int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8));
			}
			for (int i=0;i<6;i++){
				this.c1.cellsres_mo[i] = (short)( (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8));
			}
			this.c1.errorcode = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c1.taskvoltage_mv = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			// Energy, capacity and output current are four-byte little-endian values; the task
			// current after them is only two bytes.
			this.c1.sumenergy_mwh = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) | ((int)(buff[len++]&0xff)<<16) | ((int)(buff[len++]&0xff)<<24);
			this.c1.chargecapacity_mah = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) | ((int)(buff[len++]&0xff)<<16) | ((int)(buff[len++]&0xff)<<24);
			this.c1.outputcurrent_ma = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) | ((int)(buff[len++]&0xff)<<16) | ((int)(buff[len++]&0xff)<<24);
			this.c1.taskcurrent_ma= (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c1.reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c1.reserved2=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c1.reserved3=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			Gson gson = new Gson();
			log.info(gson.toJson(this));	
			return true;
		}	
	} catch (Exception e) { 
		// Unlike the other reads, the exception message is logged as well as printed.
		log.info(e.getMessage());		
		e.printStackTrace(); 
	}
	return false;
}

/**
 * Same request and decoding as read31_c1 but with channel byte 1, storing into c2; the two bodies
 * must stay in step whenever the reply layout changes.
 */
public boolean read31_c2(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x02;
	buff[len++]=(byte)0x31;
	buff[len++]=(byte)1;
	try {
		Queue<byte[]> queueSend = TO55Q(buff);
		while (!queueSend.isEmpty()){
			buff = queueSend.poll();
			MainApp.BTservice.writeCharacteristic(MainApp.UUID_SERVICE, MainApp.UUID_TXRX, buff);		
			try {
				if (!queueSend.isEmpty()){
					Thread.sleep(PackDelayMs);	
				}
			} catch (InterruptedException e) { e.printStackTrace(); }			
		}	
		Thread.sleep(TxRxDelayMs);
		buff = FROM55();
		if (buff!=null){
			len=7;
			this.c2.channel = buff[len++]&0xff;
			this.c2.binmainpage=buff[len++]&0xff;
			this.c2.inputvoltage_mv= (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c2.chargerbatcnt=(int)buff[len++]&0xff | ((int)buff[len++]&0xff)<<8;
			this.c2.reserved=(int)buff[len++]&0xff | ((int)buff[len++]&0xff)<<8;
			this.c2.sysstate =buff[len++]&0xff;
			this.c2.battype	=buff[len++];
			this.c2.cellsnum	=buff[len++];
			this.c2.temperature	=buff[len++];
			this.c2.capacitypercent	=buff[len++];
			this.c2.hour	=buff[len++];
			this.c2.minute	=buff[len++];
			this.c2.second	=buff[len++];
			this.c2.errortype =(int)0xff&buff[len++];
			this.c2.connectiontype =(int)0xff&buff[len++];
			this.c2.inputpower_w =(short)( (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8));
			this.c2.outputpower_w =(short)( (int)(buff[len++]&0xff)  | ((int)(buff[len++]&0xff)<<8));
			this.c2.outputvoltage_mv = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c2.batteryvoltage_mv = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			for (int i=0;i<6;i++){
				this.c2.cellsvoltage_mv[i] = (short) ((int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8));
			}
			for (int i=0;i<6;i++){
				this.c2.cellsres_mo[i] = (short)( (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8));
			}
			this.c2.errorcode = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c2.taskvoltage_mv = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c2.sumenergy_mwh = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) | ((int)(buff[len++]&0xff)<<16) | ((int)(buff[len++]&0xff)<<24);
			this.c2.chargecapacity_mah = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) | ((int)(buff[len++]&0xff)<<16) | ((int)(buff[len++]&0xff)<<24);
			this.c2.outputcurrent_ma = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) | ((int)(buff[len++]&0xff)<<16) | ((int)(buff[len++]&0xff)<<24);
			this.c2.taskcurrent_ma= (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c2.reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c2.reserved2=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.c2.reserved3=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			Gson gson = new Gson();
			log.info(gson.toJson(this));	
			return true;
		}	
	} catch (Exception e) { e.printStackTrace(); }	
	return false;
}

//CMD 32
public int write32(DBtaskrec rec){
	// Returns byte 7 of the reply, or ERR on timeout. ERR is 1, so a device reply of 1 looks the
	// same as no reply.
	byte []	 buff = new byte[255];
	int len=0;
	Gson gson = new Gson();
	// The log line shows MainApp.createTask, while the frame itself is built only from rec.
	log.info("TASK:"+gson.toJson(MainApp.createTask));
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	// Length 0x11 = 17: the command, four single bytes, four-byte voltage, four-byte current, a
	// zero flag, the end condition and two-byte power.
	buff[len++]=(byte)0x11;
	buff[len++]=(byte)0x32; //command
	buff[len++]=(byte)rec.getChannel(); //通道
	buff[len++]=(byte)rec.getTasktype(); //类型
	buff[len++]=(byte)rec.getDctype(); //充放电方式
	// The connection type comes from the last read31_c1 or read31_c2 result, not from rec; channel
	// 0 selects c1, and any other value selects c2.
	buff[len++]=(byte)(rec.getChannel()==0?this.c1.connectiontype: this.c2.connectiontype); //连接类型
	
	int tmpvol =0;
	// For the task type TaskDataSheet.平衡, the voltage comes from the selected channel's
	// compuBalanceVoltage instead of rec.getMv().
	if (rec.getTasktype()==TaskDataSheet.平衡){
		if (rec.getChannel()==0){
			tmpvol = c1.compuBalanceVoltage();
		}else{
			tmpvol = c2.compuBalanceVoltage();
		}
	}else{
		tmpvol = rec.getMv();
	}
	// Voltage and current go out as four little-endian bytes; 8400 mV becomes D0 20 00 00.
	buff[len++]=(byte)(tmpvol&0xff); //电压
	buff[len++]=(byte)((tmpvol>>8)&0xff);
	buff[len++]=(byte)((tmpvol>>16)&0xff);
	buff[len++]=(byte)((tmpvol>>24)&0xff);
	int tmpma = rec.getMa();
	buff[len++]=(byte)(tmpma&0xff); //电流
	buff[len++]=(byte)((tmpma>>8)&0xff);
	buff[len++]=(byte)((tmpma>>16)&0xff);
	buff[len++]=(byte)((tmpma>>24)&0xff);	
	buff[len++]=(byte)(0); //标记
	buff[len++]=(byte)rec.getDcjs(); //结束条件
	int tmpw = rec.getW();
	// Only the low 16 bits of the power are sent.
	buff[len++]=(byte)(tmpw&0xff); //充电功率
	buff[len++]=(byte)((tmpw>>8)&0xff); 
	// TO55B rather than TO55Q, because the Action carries the frame as one array.
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	// The Action is stored in MainApp.actions under its creation time in milliseconds; this method
	// only waits on it and never removes the entry.
	MainApp.actions.put(act.code, act);	
	long stt  = System.currentTimeMillis();	
	// Polls every 100 ms until act.timeoutclear milliseconds have passed since queuing; retcmd[7]
	// is the reply's first byte after the command position, masked to 0-255.
	while (System.currentTimeMillis()-stt<act.timeoutclear){
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}
	}	
	return ERR;
}

//CMD 33
public int write33(int channel){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x02;
	buff[len++]=(byte)0x33;
	// A single channel byte gives length 2; the reply handling is the same as in write32.
	buff[len++]=(byte)channel;
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	long stt  = System.currentTimeMillis();	
	while (System.currentTimeMillis()-stt<act.timeoutclear){
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}
	}	
	return ERR;
}

////CMD 34
public boolean read34(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x01;
	buff[len++]=(byte)0x34;
	try {
		Queue<byte[]> queueSend = TO55Q(buff);
		while (!queueSend.isEmpty()){
			buff = queueSend.poll();
			MainApp.BTservice.writeCharacteristic(MainApp.UUID_SERVICE, MainApp.UUID_TXRX, buff);		
			try {
				if (!queueSend.isEmpty()){
					Thread.sleep(PackDelayMs);	
				}
			} catch (InterruptedException e) { e.printStackTrace(); }			
		}		
		Thread.sleep(TxRxDelayMs);
		buff = FROM55();
		if (buff!=null){
			len=7;
			// The reply payload is 32 bytes laid out exactly as write35 sends them: five single
			// bytes, the nine-byte devname, two single bytes, six 16-bit values and the 32-bit
			// maxcapacity_mah.
			this.volume=(int)(buff[len++]&0xff);
			this.bklight=(int)(buff[len++]&0xff);
			this.btaskendsoundrepeat=(int)(buff[len++]&0xff);
			this.btricklecharge=(int)(buff[len++]&0xff);
			this.laguageindex=(int)(buff[len++]&0xff);
			for (int i=0;i<9;i++){
				this.devname[i]=(byte)(buff[len++]&0xff);
			}
			this.bwirelesscharge=(int)(buff[len++]&0xff);
			this.reserved1=(int)(buff[len++]&0xff);
			this.inpowerlimitwatt = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.involtagelow = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.safetimeminute = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.languageenableflg = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.endpercent = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.reserved2 = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.maxcapacity_mah= (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8) | ((int)(buff[len++]&0xff)<<16) | ((int)(buff[len++]&0xff)<<24);
			Gson gson = new Gson();
			log.info(gson.toJson(this));	
			return true;
		}	
	} catch (Exception e) { e.printStackTrace();} 
	return false;
}

/**
 * Sends the settings fields back in read34's layout, with length 0x21 = 33 for the command byte
 * plus 32 payload bytes; fields never refreshed by read34 go out with their initial values.
 */
public int write35(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x21;
	buff[len++]=(byte)0x35;
	
	buff[len++]=(byte)this.volume;
	buff[len++]=(byte)this.bklight;
	buff[len++]=(byte)this.btaskendsoundrepeat;
	buff[len++]=(byte)this.btricklecharge;
	buff[len++]=(byte)this.laguageindex;
	// devname is sent as all nine bytes, including its final byte.
	for (int k=0;k<9;k++) buff[len++] = this.devname[k];
	buff[len++]=(byte)this.bwirelesscharge;
	buff[len++]=(byte)this.reserved1;
	// 16-bit fields keep only their low two bytes; maxcapacity_mah is sent as four.
	buff[len++]=(byte)(this.inpowerlimitwatt&0xff);
	buff[len++]=(byte)((this.inpowerlimitwatt>>8)&0xff);
	buff[len++]=(byte)(this.involtagelow&0xff);
	buff[len++]=(byte)((this.involtagelow>>8)&0xff);
	buff[len++]=(byte)(this.safetimeminute&0xff);
	buff[len++]=(byte)((this.safetimeminute>>8)&0xff);
	buff[len++]=(byte)(this.languageenableflg&0xff);
	buff[len++]=(byte)((this.languageenableflg>>8)&0xff);
	buff[len++]=(byte)(this.endpercent&0xff);
	buff[len++]=(byte)((this.endpercent>>8)&0xff);
	buff[len++] =(byte) (this.reserved2 & 0xff);
	buff[len++]= (byte) ((this.reserved2 >> 8) & 0xff);
	buff[len++]= (byte) (this.maxcapacity_mah & 0xff);
	buff[len++]= (byte) ((this.maxcapacity_mah >> 8) & 0xff);
	buff[len++]= (byte) ((this.maxcapacity_mah >> 16) & 0xff);
	buff[len++]= (byte) ((this.maxcapacity_mah >> 24) & 0xff);
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	long stt  = System.currentTimeMillis();	
	while (System.currentTimeMillis()-stt<act.timeoutclear){
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}
	}	
	return ERR;
}

//CMD 36
public int write36(int channel){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x02;
	buff[len++]=(byte)0x36;
	// Same single-channel frame and reply handling as write33, with command 0x36.
	buff[len++]=(byte)channel;
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	long stt  = System.currentTimeMillis();	
	while (System.currentTimeMillis()-stt<act.timeoutclear){
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}
	}	
	return ERR;
}

//CMD 37
public boolean read37(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x01;
	buff[len++]=(byte)0x37;
	try {
		Queue<byte[]> queueSend = TO55Q(buff);
		while (!queueSend.isEmpty()){
			buff = queueSend.poll();
			MainApp.BTservice.writeCharacteristic(MainApp.UUID_SERVICE, MainApp.UUID_TXRX, buff);		
			try {
				if (!queueSend.isEmpty()){
					Thread.sleep(PackDelayMs);	
				}
			} catch (InterruptedException e) { e.printStackTrace(); }			
		}		
		Thread.sleep(TxRxDelayMs);
		buff = FROM55();
		if (buff!=null){
			len=7;
			// The reply starts with pairs of single bytes for default type, cell count and
			// smart-battery index, then four 16-bit currents, two default task-type bytes, a
			// 16-bit default charge current and five reserved 16-bit words.
			this.bp.DefBatType[0] = buff[len++]&0xff;
			this.bp.DefBatType[1] = buff[len++]&0xff;
			this.bp.DefBatCellS[0] = buff[len++]&0xff;
			this.bp.DefBatCellS[1]= buff[len++]&0xff;
			this.bp.DefSmartBatteryIndex[0]= buff[len++]&0xff;
			this.bp.DefSmartBatteryIndex[1]= buff[len++]&0xff;
			this.bp.DisChargeCurrent_mA = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.ExtDisChargeCurrent_mA= (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.StorageCurrent_mA = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.BalanceCurrent_mA = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.DefTaskType[0] = (int)buff[len++]&0xff;
			this.bp.DefTaskType[1] = (int)buff[len++]&0xff;
			this.bp.DefChargeCurrent_mA = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.Reserved[0]= (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.Reserved[1]=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.Reserved[2]=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.Reserved[3]=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.Reserved[4]=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			
			// Next come six battery kinds with four 16-bit values each, PbBattery with two, and
			// NiCd, NiMh and Eneloop with two each. Last are two smart-battery entries of four
			// values each. The order of these statements is the wire order.
			this.bp.LiHvBattery.FullChargeVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiHvBattery.StorageEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiHvBattery.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiHvBattery.Reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiPoBattery.FullChargeVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiPoBattery.StorageEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiPoBattery.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiPoBattery.Reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiIonBattery.FullChargeVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiIonBattery.StorageEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiIonBattery.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiIonBattery.Reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiFeBattery.FullChargeVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiFeBattery.StorageEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiFeBattery.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiFeBattery.Reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiXXBattery.FullChargeVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiXXBattery.StorageEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiXXBattery.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.LiXXBattery.Reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.NiZn.FullChargeVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.NiZn.StorageEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.NiZn.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.NiZn.Reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.PbBattery.FullChargeVoltage_mV = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.PbBattery.DischargeEndVoltage_mV = (int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			
			this.bp.NiCd.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.NiCd.DeltaV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.NiMh.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.NiMh.DeltaV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.Eneloop.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			this.bp.Eneloop.DeltaV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
			// Cleared first so that a repeated read replaces the list instead of growing it; each
			// successful read leaves exactly two entries.
			this.bp.SmartBattery.clear();
			for (int k=0;k<2;k++){
				TLithiumBatteryParaLite_t tmpbat = new TLithiumBatteryParaLite_t();
				tmpbat.FullChargeVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
				tmpbat.StorageEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
				tmpbat.DischargeEndVoltage_mV=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
				tmpbat.Reserved1=(int)(buff[len++]&0xff) | ((int)(buff[len++]&0xff)<<8);
				this.bp.SmartBattery.add(tmpbat);
			}
			Gson gson = new Gson();
			// Only bp is logged here, not the whole object.
			log.info(gson.toJson(this.bp));	
			return true;
		}	
	} catch (Exception e) { e.printStackTrace(); log.info(e.getMessage());}	
	return false;
}

//CMD 38	
public int write38(int channel ,int taskcurrent_ma){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x15;
	buff[len++]=(byte)0x38;
	// Payload: channel, a zero byte, the task current as its low 16 bits little-endian, then 16
	// zero bytes; with the command that is 21 bytes, matching length 0x15.
	buff[len++]=(byte)channel;
	buff[len++]=(byte)0;
	buff[len++]=(byte)(taskcurrent_ma&0xff);
	buff[len++]=(byte)((taskcurrent_ma>>8)&0xff);
	for (int i=0;i<16;i++) buff[len++]=(byte)0;
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	long stt  = System.currentTimeMillis();	
	while (System.currentTimeMillis()-stt<act.timeoutclear){
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}
	}	
	return ERR;	
}

//CMD 39
public int write39(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x05;
	buff[len++]=(byte)0x39;
	// Fixed four-byte payload AA 55 55 AA. Its 55 55 pair makes TO55B insert one 0x11, so the
	// 13-byte frame (checksum 6E 02) goes out as 14 bytes.
	buff[len++]=(byte)0xAA;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0xAA; 
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	int cnt=0;
	// Waits for at most five 300 ms sleeps, about 1.5 s, regardless of act.timeoutclear; the flag
	// is checked after each sleep.
	while (cnt<5){
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}else{
			cnt++;
		}
	}	
	return ERR;
}

//CMD 3B
public int write3B(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x05;
	// Same frame as write39 except for command 0x3B, with the same five-try wait.
	buff[len++]=(byte)0x3B;
	buff[len++]=(byte)0xAA;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0xAA; 
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	int cnt=0;
	while (cnt<5){
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}else{
			cnt++;
		}
	}	
	return ERR;
}

//CMD 3C
public boolean read3C(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x01;
	buff[len++]=(byte)0x3C;
	try {
		Queue<byte[]> queueSend = TO55Q(buff);
		while (!queueSend.isEmpty()){
			buff = queueSend.poll();
			MainApp.BTservice.writeCharacteristic(MainApp.UUID_SERVICE, MainApp.UUID_TXRX, buff);		
			try {
				if (!queueSend.isEmpty()){
					Thread.sleep(PackDelayMs);	
				}
			} catch (InterruptedException e) { e.printStackTrace(); }			
		}		
		Thread.sleep(TxRxDelayMs);
		buff = FROM55();
		if (buff!=null){
			len=7;
			// Reply: four single bytes, then three 32-bit little-endian values (ErrCode and two
			// reserved words), 16 bytes in all.
			this.testState.bTesting=(int)(buff[len++]&0xff);
			this.testState.ReservedByte1=(int)(buff[len++]&0xff);
			this.testState.ReservedByte2=(int)(buff[len++]&0xff);
			this.testState.ReservedByte3=(int)(buff[len++]&0xff);
			this.testState.ErrCode=(int)(buff[len++]&0xff)|((int)(buff[len++]&0xff)<<8)| ((int)(buff[len++]&0xff)<<16)| ((int)(buff[len++]&0xff)<<24);
			this.testState.ReservedInt0=(int)(buff[len++]&0xff)|((int)(buff[len++]&0xff)<<8)| ((int)(buff[len++]&0xff)<<16)| ((int)(buff[len++]&0xff)<<24);
			this.testState.ReservedInt1=(int)(buff[len++]&0xff)|((int)(buff[len++]&0xff)<<8)| ((int)(buff[len++]&0xff)<<16)| ((int)(buff[len++]&0xff)<<24);
			Gson gson = new Gson();
			log.info(gson.toJson(this));		
			return true;
		}	
	} catch (Exception e) { e.printStackTrace();}			
	return false;
}

//CMD 3D
//android:[0:55 55 55 1E 00 11 3D AA 55 55 AA oldpwd[6]   newpwd[6]]
public int write3D(byte[] oldpwd,byte[] newpwd){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x11;
	buff[len++]=(byte)0x3D;
	buff[len++]=(byte)0xAA;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0xAA; 
	// Both arrays need at least six bytes, and only the first six of each are sent, old then new,
	// after the fixed AA 55 55 AA. A shorter array throws before anything is queued, and that
	// exception reaches the caller.
	buff[len++]=oldpwd[0];
	buff[len++]=oldpwd[1];
	buff[len++]=oldpwd[2];
	buff[len++]=oldpwd[3];
	buff[len++]=oldpwd[4];
	buff[len++]=oldpwd[5]; 
	
	buff[len++]=newpwd[0];
	buff[len++]=newpwd[1];
	buff[len++]=newpwd[2];
	buff[len++]=newpwd[3];
	buff[len++]=newpwd[4];
	buff[len++]=newpwd[5]; 
	
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	int cnt=0;
	while (cnt<5){
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}else{
			cnt++;
		}
	}	
	return ERR;
}

/**
 * Sends the fixed AA 55 55 AA plus six bytes of pwd over the synchronous chunked path and returns
 * reply byte 7. A pwd shorter than six bytes throws before the try and reaches the caller, while a
 * failed reply check or an exception inside the try gives ERR.
 */
public int write3E(byte[] pwd){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x0b;
	buff[len++]=(byte)0x3e;
	buff[len++]=(byte)0xAA;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0xAA; 
	buff[len++]=pwd[0];
	buff[len++]=pwd[1];
	buff[len++]=pwd[2];
	buff[len++]=pwd[3];
	buff[len++]=pwd[4];
	buff[len++]=pwd[5]; 
	try {
		Queue<byte[]> queueSend = TO55Q(buff);
		while (!queueSend.isEmpty()){
			buff = queueSend.poll();
			MainApp.BTservice.writeCharacteristic(MainApp.UUID_SERVICE, MainApp.UUID_TXRX, buff);		
			try {
				if (!queueSend.isEmpty()){
					Thread.sleep(PackDelayMs);	
				}
			} catch (InterruptedException e) { e.printStackTrace(); }			
		}		
		Thread.sleep(TxRxDelayMs);
		buff = FROM55();
		if (buff!=null){
			len=7;
			return (int)(buff[len++]&0xff);
		}	
	} catch (Exception e) { e.printStackTrace();}			
	return ERR;
}

/**
 * Command 0x3F with no payload, sent through an Action with the five-try 300 ms wait; returns
 * reply byte 7 or ERR.
 */
public int write3F(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x01;
	buff[len++]=(byte)0x3f;
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	int cnt=0;
	while (cnt<5){
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}else{
			cnt++;
		}
	}	
	return ERR;
}

/**
 * Command 0x70 with no payload, using the same Action path and five-try wait as write3F.
 */
public int write70(){
	byte []	 buff = new byte[255];
	int len=0;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x55;
	buff[len++]=(byte)0x12;
	buff[len++]=(byte)0x20;
	buff[len++]=(byte)0x01;
	buff[len++]=(byte)0x70; 
	buff = TO55B(buff);
	Action act = new Action();
	act.code= System.currentTimeMillis(); 
	act.ctrlcmd = buff;
	MainApp.actions.put(act.code, act);	
	int cnt=0;
	while (cnt<5){
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) { e.printStackTrace();	}		
		if (act.isrecied){
			return act.retcmd[7]&0xff;
		}else{
			cnt++;
		}
	}	
	return ERR;
}

}
