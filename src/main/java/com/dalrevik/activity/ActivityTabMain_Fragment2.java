/*
 * Lets the user set up a charger task and start it, either by hand or from a scanned QR code.
 * Every choice goes into the shared MainApp.runTask, which other screens read as well. The choices
 * are a channel, picked by tapping a tab or swiping sideways, a task type, and either a battery
 * type with a cell count or, in TaskDataSheet.电源 mode, a voltage and a wattage. Starting by hand
 * either writes runTask to the charger through BgTask or fills in current and voltage and opens
 * ActivityTabMain on fragment 3. A scan decodes JSON into runTask, may ask for confirmation
 * depending on the channel's connection type, and then runs BgTask.
 */
package com.dalrevik.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity;
import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.loger.Logger;
import com.dalrevik.util.Channel;
import com.dalrevik.util.ScanCode;
import com.dalrevik.util.ScanStruct;
import com.dalrevik.util.TaskDataSheet;
import com.wx.wheelview.adapter.SimpleWheelAdapter;
import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own tabs and buttons, and as the touch listener that
 * ActivityTabMain is given through registration in onCreateView.
 */
public class ActivityTabMain_Fragment2 extends Fragment implements View.OnClickListener,FragmentTouchListener {
	private static Logger log=Logger.getLogger(ActivityTabMain_Fragment2.class);

	TextView textView1;
	TextView textView2;
	ImageView imageView1,imageView2,imageView3;
	Button imageView4;
	Button imageView5;
	RelativeLayout button;
	WheelView spinner1,spinner2,spinner3;
	TextView value1;
	TextView value2;
	TextView value3;
	/**
	 * The latest write task, kept so that a new start can cancel one still pending or running;
	 * null until the first start.
	 */
	BgTask bgTask;
	
	/**
	 * X positions of one gesture: x1 is set on ACTION_DOWN and is compared with x2 on ACTION_UP.
	 */
	float x1=0,x2=0;




	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are found and wired first, then the three wheels are filled and set from runTask,
		// and only after that are their selection listeners attached.
		View rootView = inflater.inflate(R.layout.activity_tab_main_fragment2, container, false);

		imageView1=(ImageView)rootView.findViewById(R.id.imageView1);
		value1=(TextView)rootView.findViewById(R.id.value1);
		imageView2=(ImageView)rootView.findViewById(R.id.imageView2);
		value2=(TextView)rootView.findViewById(R.id.value2);
		imageView3=(ImageView)rootView.findViewById(R.id.imageView3);
		value3=(TextView)rootView.findViewById(R.id.value3);
		button=(RelativeLayout)rootView.findViewById(R.id.button);
		button.setOnClickListener(this);
		textView1=(TextView) rootView.findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		textView2=(TextView) rootView.findViewById(R.id.textView2);	
		textView2.setOnClickListener(this);
		// Tab colours follow the saved channel: 0 highlights textView1 and any other value
		// highlights textView2, the same colours onClick sets on a tap.
		if(MainApp.runTask.getChannel()==0){
			textView1.setBackgroundColor(Color.rgb(0x5f, 0x19, 0x84));
			textView2.setBackgroundColor(Color.rgb(0x71, 0x70, 0x71));
		}else{
			textView2.setBackgroundColor(Color.rgb(0x5f, 0x19, 0x84));
			textView1.setBackgroundColor(Color.rgb(0x71, 0x70, 0x71));
		}
		imageView4=(Button)rootView.findViewById(R.id.imageView4);		
		imageView4.setOnClickListener(this);
		imageView5=(Button)rootView.findViewById(R.id.imageView5);
		imageView5.setOnClickListener(this);

		// The scan-line animation reverses and repeats without end, and it is never stopped in
		// this class.
		Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.drawable.scan_line_top_bottom);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setRepeatCount(Animation.INFINITE);
		ImageView imageLine = (ImageView) rootView.findViewById(R.id.home_scan_line);
		imageLine.startAnimation(mAnimation);
		
		// The three wheels share one style object.
		WheelView.WheelViewStyle mWheelViewStyle=new WheelView.WheelViewStyle();
		mWheelViewStyle.selectedTextSize=18;
		mWheelViewStyle.textSize=16;
		mWheelViewStyle.backgroundColor=Color.BLACK;
		mWheelViewStyle.holoBorderColor=Color.rgb(0xfa, 0xfa, 0xfa);
		mWheelViewStyle.textColor=Color.rgb(100, 100, 100);
		mWheelViewStyle.selectedTextColor=Color.rgb(0xfa, 0xfa, 0xfa);

		spinner1 = (WheelView)rootView.findViewById(R.id.spinner1);
		spinner1.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
		spinner1.setWheelSize(5);
		spinner1.setSkin(WheelView.Skin.Holo);
		spinner1.setStyle(mWheelViewStyle);
		List<WheelData> data= new ArrayList<WheelData>();
		// Six task-type names come from string resources op_0 to op_5, looked up by name, so the
		// wheel position is the task-type number that the listener passes to setTasktype.
		for(int i=0;i<=5;i++){
			int resid=MainApp.getResource().getIdentifier("op_"+i, "string",MainApp.getContext().getPackageName());
			data.add(new WheelData(0,MainApp.getResource().getString(resid)));
		}
		spinner1.setWheelData(data);

		spinner3 = (WheelView)rootView.findViewById(R.id.spinner3);
		spinner3.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
		spinner3.setWheelSize(5);
		spinner3.setSkin(WheelView.Skin.Holo);
		spinner3.setStyle(mWheelViewStyle);
		data=new ArrayList<WheelData>();
		// The first lists come from task type 1 and from key "1-0" whatever runTask holds. Keys of
		// dcjs are the task type, a dash, then the battery type.
		for(String s:TaskDataSheet.dc.get(1)){
			data.add(new WheelData(0,s));
		}
		spinner3.setWheelData(data);

		spinner2 = (WheelView)rootView.findViewById(R.id.spinner2);
		spinner2.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
		spinner2.setWheelSize(5);
		spinner2.setSkin(WheelView.Skin.Holo);
		spinner2.setStyle(mWheelViewStyle);
		data=new ArrayList<WheelData>();
		for(String s:TaskDataSheet.dcjs.get("1-0")){
			data.add(new WheelData(0,s));
		}
		spinner2.setWheelData(data);
		
		// Saved indices are restored into the lists just set, so each must lie inside its list.
		spinner1.setSelection(MainApp.runTask.getTasktype());
		spinner3.setSelection(MainApp.runTask.getDctype());
		spinner2.setSelection(MainApp.runTask.getDcjs());

		// A new task type rebuilds both other wheels. In TaskDataSheet.电源 mode spinner2 lists
		// voltages and spinner3 lists watts, and imageView4 shows the start text rather than the
		// continue text.
		spinner1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				MainApp.runTask.setTasktype(position);
				if(MainApp.runTask.getTasktype()==TaskDataSheet.电源){
					imageView4.setText(R.string.start);
					imageView2.setImageResource(R.drawable.vv);
					value2.setText(R.string.dcov);
					imageView3.setImageResource(R.drawable.power);
					value3.setText(R.string.dcop);
					List<WheelData> data= new ArrayList<WheelData>();
					// i runs from 50 to 240, giving 191 entries; i*0.1 spans 5.0 to 24.0 before
					// df0 formats it and "V" is added, and the spinner2 listener parses that text
					// back.
					for(int i=50;i<=240;i++){
						data.add(new WheelData(0,MainApp.df0.format(i*0.1) +"V"));
					}
					spinner2.setWheelData(data);
					data=new ArrayList<WheelData>();
					// 306 entries from 20W to 325W, one watt apart; the spinner3 listener parses
					// the number back out of the text.
					for(int i=20;i<=325;i++){
						data.add(new WheelData(0,i+"W"));	
					}
					spinner3.setWheelData(data);
				}else{
					imageView4.setText(R.string.conti);
					imageView2.setImageResource(R.drawable.dcjs);
					value2.setText(R.string.dcjs);
					imageView3.setImageResource(R.drawable.dclx);
					value3.setText(R.string.dclx);
					List<WheelData> data=new ArrayList<WheelData>();
					// The battery-type list for the new task type, then the cell-count list keyed
					// by the task type and spinner3's current position; for example task 2 with
					// position 0 reads key "2-0".
					for(String s:TaskDataSheet.dc.get(MainApp.runTask.getTasktype())){
						data.add(new WheelData(0,s));
					}
					spinner3.setWheelData(data);
					data=new ArrayList<WheelData>();
					for(String s:TaskDataSheet.dcjs.get(MainApp.runTask.getTasktype()+"-"+spinner3.getSelection())){
						data.add(new WheelData(0,s));
					}
					spinner2.setWheelData(data);
				}

			}
		});
		// In 电源 mode the value comes from the item text, not its position: "12.0V" parses to 12.0f
		// and is stored as setMv(12000). In other modes the position is stored as the cell-count
		// index.
		spinner2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
			
				if(MainApp.runTask.getTasktype()==TaskDataSheet.电源){
					float v=Float.parseFloat(((WheelData)o).getName().replace("V", ""));
					MainApp.runTask.setMv((int)(v*1000));
				}else{
					MainApp.runTask.setDcjs(position);
				}

			}
		});
		// Outside 电源 mode a new battery type is stored and the cell-count wheel is refilled from
		// key tasktype-dctype. In 电源 mode the text "150W" parses to 150 and goes to setW.
		spinner3.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
			
				if(MainApp.runTask.getTasktype()!=TaskDataSheet.电源){
					MainApp.runTask.setDctype(position);
					List<WheelData> data=new ArrayList<WheelData>();
					for(String s:TaskDataSheet.dcjs.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype())){
						data.add(new WheelData(0,s));
					}
					spinner2.setWheelData(data);
				}else{
					int w=Integer.parseInt(((WheelData)o).getName().replace("W", ""));
					MainApp.runTask.setW(w);
				}

			}
		});
		
		((ActivityTabMain)getActivity()).registerFragmentTouchListener(this);

		return rootView;
	}	
	
	@Override
	public void onDestroy(){
		// Pairs with the registration in onCreateView; the cast needs the host activity to be
		// ActivityTabMain.
		super.onDestroy();

		((ActivityTabMain)getActivity()).unRegisterFragmentTouchListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only ACTION_DOWN and ACTION_UP return true; moves, cancels and any other action return
		// false.
		boolean r=true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1=event.getX();//当屏幕被按下时，获取X轴坐标
			break;
		case MotionEvent.ACTION_UP:
			x2=event.getX();//当屏幕离开时再次获取X轴坐标

			// A sideways swipe of more than 100 pixels acts as a tab tap. Down at 200 and up at
			// 350 gives 150, which taps textView1 and picks channel 0; down at 350 and up at 200
			// taps textView2. A travel of 100 or less changes nothing.
			if(x2>x1&&x2-x1>100){//手指从左往右滑动时，切换到通道1

				textView1.callOnClick();
			} else if(x1>x2&&x1-x2>100){
				
				textView2.callOnClick();
			}
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			r=false;
			break;
		default:
			r=false;
			break;
		}
		return r;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Tab taps set the colours and the runTask channel, imageView4 acts on the task type,
		// imageView5 finishes the host activity, and button opens the QR scanner.
		switch (v.getId()) {
		case R.id.textView1:
			textView1.setBackgroundColor(Color.rgb(0x5f, 0x19, 0x84));
			textView2.setBackgroundColor(Color.rgb(0x71, 0x70, 0x71));
			MainApp.runTask.setChannel(0);
			break;
		case R.id.textView2:
			textView2.setBackgroundColor(Color.rgb(0x5f, 0x19, 0x84));
			textView1.setBackgroundColor(Color.rgb(0x71, 0x70, 0x71));
			MainApp.runTask.setChannel(1);
			break;	
		case R.id.imageView4:
			// Only 电源 writes to the charger here. The other task types set current and voltage in
			// runTask and open ActivityTabMain on fragment 3 without writing.
			switch(MainApp.runTask.getTasktype()){
			case TaskDataSheet.电源:{
				// A task that is not yet FINISHED, pending or running, is cancelled with
				// interruption before a new one is made, because one AsyncTask instance can run
				// only once.
				if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
					bgTask.cancel(true);
				}
				bgTask = new BgTask();
				bgTask.execute();
			}break;
			case TaskDataSheet.充电:{
				// Charging uses the default charge current. The voltage depends on the battery
				// type: smart batteries use the entry for the current channel, NiCd, NiMH and
				// Eneloop use their DeltaV field, and any other type keeps the previous mv.
				MainApp.runTask.setMa(MainApp.charger.bp.DefChargeCurrent_mA);
				switch(MainApp.runTask.getDctype()){
				case TaskDataSheet.智能电池:MainApp.runTask.setMv(MainApp.charger.bp.SmartBattery.get(MainApp.runTask.getChannel()).FullChargeVoltage_mV);break;
				case TaskDataSheet.LiHv:MainApp.runTask.setMv(MainApp.charger.bp.LiHvBattery.FullChargeVoltage_mV);break;
				case TaskDataSheet.LiPo:MainApp.runTask.setMv(MainApp.charger.bp.LiPoBattery.FullChargeVoltage_mV);break;
				case TaskDataSheet.Lilon:MainApp.runTask.setMv(MainApp.charger.bp.LiIonBattery.FullChargeVoltage_mV);break;
				case TaskDataSheet.LiFe:MainApp.runTask.setMv(MainApp.charger.bp.LiFeBattery.FullChargeVoltage_mV);break;
				case TaskDataSheet.LiXX:MainApp.runTask.setMv(MainApp.charger.bp.LiXXBattery.FullChargeVoltage_mV);break;
				case TaskDataSheet.NiZn:MainApp.runTask.setMv(MainApp.charger.bp.NiZn.FullChargeVoltage_mV);break;
				case TaskDataSheet.Pb:MainApp.runTask.setMv(MainApp.charger.bp.PbBattery.FullChargeVoltage_mV);break;
				case TaskDataSheet.NiCd:MainApp.runTask.setMv(MainApp.charger.bp.NiCd.DeltaV);break;
				case TaskDataSheet.NiMH:MainApp.runTask.setMv(MainApp.charger.bp.NiMh.DeltaV);break; 
				case TaskDataSheet.Eneloop:MainApp.runTask.setMv(MainApp.charger.bp.Eneloop.DeltaV);break;      
				default:break;
				}

				Intent mainActivity=new Intent(getActivity(),ActivityTabMain.class);
				mainActivity.putExtra("fragment", 3);
				startActivity(mainActivity);
			}break;
			case TaskDataSheet.放电:{
				// Discharge uses DisChargeCurrent_mA and each type's DischargeEndVoltage_mV, with
				// smart batteries again picked by channel.
				MainApp.runTask.setMa(MainApp.charger.bp.DisChargeCurrent_mA);
				switch(MainApp.runTask.getDctype()){
				case TaskDataSheet.智能电池:MainApp.runTask.setMv(MainApp.charger.bp.SmartBattery.get(MainApp.runTask.getChannel()).DischargeEndVoltage_mV);break;
				case TaskDataSheet.LiHv:MainApp.runTask.setMv(MainApp.charger.bp.LiHvBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.LiPo:MainApp.runTask.setMv(MainApp.charger.bp.LiPoBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.Lilon:MainApp.runTask.setMv(MainApp.charger.bp.LiIonBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.LiFe:MainApp.runTask.setMv(MainApp.charger.bp.LiFeBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.LiXX:MainApp.runTask.setMv(MainApp.charger.bp.LiXXBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.NiZn:MainApp.runTask.setMv(MainApp.charger.bp.NiZn.DischargeEndVoltage_mV);break;
				case TaskDataSheet.Pb:MainApp.runTask.setMv(MainApp.charger.bp.PbBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.NiCd:MainApp.runTask.setMv(MainApp.charger.bp.NiCd.DischargeEndVoltage_mV);break;
				case TaskDataSheet.NiMH:MainApp.runTask.setMv(MainApp.charger.bp.NiMh.DischargeEndVoltage_mV);break; 
				case TaskDataSheet.Eneloop:MainApp.runTask.setMv(MainApp.charger.bp.Eneloop.DischargeEndVoltage_mV);break;      
				default:break;
				}

				Intent mainActivity=new Intent(getActivity(),ActivityTabMain.class);
				mainActivity.putExtra("fragment", 3);
				startActivity(mainActivity);
			}break;
			case TaskDataSheet.外部放电:{
				// The same end voltages as discharge, but with ExtDisChargeCurrent_mA as the
				// current.
				MainApp.runTask.setMa(MainApp.charger.bp.ExtDisChargeCurrent_mA);
				switch(MainApp.runTask.getDctype()){
				case TaskDataSheet.智能电池:MainApp.runTask.setMv(MainApp.charger.bp.SmartBattery.get(MainApp.runTask.getChannel()).DischargeEndVoltage_mV);break;
				case TaskDataSheet.LiHv:MainApp.runTask.setMv(MainApp.charger.bp.LiHvBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.LiPo:MainApp.runTask.setMv(MainApp.charger.bp.LiPoBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.Lilon:MainApp.runTask.setMv(MainApp.charger.bp.LiIonBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.LiFe:MainApp.runTask.setMv(MainApp.charger.bp.LiFeBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.LiXX:MainApp.runTask.setMv(MainApp.charger.bp.LiXXBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.NiZn:MainApp.runTask.setMv(MainApp.charger.bp.NiZn.DischargeEndVoltage_mV);break;
				case TaskDataSheet.Pb:MainApp.runTask.setMv(MainApp.charger.bp.PbBattery.DischargeEndVoltage_mV);break;
				case TaskDataSheet.NiCd:MainApp.runTask.setMv(MainApp.charger.bp.NiCd.DischargeEndVoltage_mV);break;
				case TaskDataSheet.NiMH:MainApp.runTask.setMv(MainApp.charger.bp.NiMh.DischargeEndVoltage_mV);break; 
				case TaskDataSheet.Eneloop:MainApp.runTask.setMv(MainApp.charger.bp.Eneloop.DischargeEndVoltage_mV);break;      
				default:break;
				}

				Intent mainActivity=new Intent(getActivity(),ActivityTabMain.class);
				mainActivity.putExtra("fragment", 3);
				startActivity(mainActivity);
			}break;
			case TaskDataSheet.存储:{
				// Storage uses StorageCurrent_mA and mostly StorageEndVoltage_mV. Pb takes
				// FullChargeVoltage_mV, and NiCd, NiMH and Eneloop take DeltaV.
				MainApp.runTask.setMa(MainApp.charger.bp.StorageCurrent_mA);
				switch(MainApp.runTask.getDctype()){
				case TaskDataSheet.智能电池:MainApp.runTask.setMv(MainApp.charger.bp.SmartBattery.get(MainApp.runTask.getChannel()).StorageEndVoltage_mV);break;
				case TaskDataSheet.LiHv:MainApp.runTask.setMv(MainApp.charger.bp.LiHvBattery.StorageEndVoltage_mV);break;
				case TaskDataSheet.LiPo:MainApp.runTask.setMv(MainApp.charger.bp.LiPoBattery.StorageEndVoltage_mV);break;
				case TaskDataSheet.Lilon:MainApp.runTask.setMv(MainApp.charger.bp.LiIonBattery.StorageEndVoltage_mV);break;
				case TaskDataSheet.LiFe:MainApp.runTask.setMv(MainApp.charger.bp.LiFeBattery.StorageEndVoltage_mV);break;
				case TaskDataSheet.LiXX:MainApp.runTask.setMv(MainApp.charger.bp.LiXXBattery.StorageEndVoltage_mV);break;
				case TaskDataSheet.NiZn:MainApp.runTask.setMv(MainApp.charger.bp.NiZn.StorageEndVoltage_mV);break;
				case TaskDataSheet.Pb:MainApp.runTask.setMv(MainApp.charger.bp.PbBattery.FullChargeVoltage_mV);break;
				case TaskDataSheet.NiCd:MainApp.runTask.setMv(MainApp.charger.bp.NiCd.DeltaV);break;
				case TaskDataSheet.NiMH:MainApp.runTask.setMv(MainApp.charger.bp.NiMh.DeltaV);break; 
				case TaskDataSheet.Eneloop:MainApp.runTask.setMv(MainApp.charger.bp.Eneloop.DeltaV);break;      
				default:break;
				}

				Intent mainActivity=new Intent(getActivity(),ActivityTabMain.class);
				mainActivity.putExtra("fragment", 3);
				startActivity(mainActivity);
			}break;
			case TaskDataSheet.平衡:{
				// Balance sets only the current; mv stays at whatever runTask already held.
				MainApp.runTask.setMa(MainApp.charger.bp.BalanceCurrent_mA);

				Intent mainActivity=new Intent(getActivity(),ActivityTabMain.class);
				mainActivity.putExtra("fragment", 3);
				startActivity(mainActivity);
			}break;
			}
			break;
		case R.id.imageView5:
			getActivity().finish();
			break;
		case R.id.button:
			//弹出扫码相机
			if (Build.VERSION.SDK_INT >= 23) {
				// On API 23 and above, a missing camera permission only shows a toast and returns;
				// this code does not request the permission.
				if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getActivity(), MainApp.getResource().getString(R.string.ask3), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			intent.addCategory(Intent.CATEGORY_DEFAULT);   
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);  
			intent.setAction("com.google.zxing.client.android.SCAN");  
			intent.putExtra("SCAN_FORMATS", "QR_CODE");
			// onActivityResult matches this same request code, so the two must change together.
			startActivityForResult(intent, 268484830); 
			break;
		default:
			break;

		}

	}



	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		// Only a result with this request code and RESULT_OK is handled; anything else goes only
		// to super.
		super.onActivityResult(requestCode, resultCode, data);
		// 接收扫描结果。  
		if (requestCode ==268484830 && resultCode == Activity.RESULT_OK) {  
			String res = data.getStringExtra("SCAN_RESULT");  
			String format = data.getStringExtra("SCAN_RESULT_FORMAT");  
			byte[] rawBytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");  
			int intentOrientation = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);  
			Integer orientation = (intentOrientation == Integer.MIN_VALUE) ? null : intentOrientation;  
			String errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");  

			// 重要这里是处理二维码的核心代码
			log.info("扫码:"+res);

			try{
				Gson gson=new Gson();
				// The scan text must be JSON for ScanCode. Its bt_sn and bt_data strings are
				// decoded to bytes by ScanStruct, and any failure in parsing, decoding or indexing
				// goes to the catch.
				ScanCode sc=gson.fromJson(res, ScanCode.class);

				byte[] BatteryId=ScanStruct.DecodeBatteryIdString(sc.getBt_sn());
				byte[] BatteryTask=ScanStruct.DecodeBatteryTaskDataString(sc.getBt_data());
				// Task type, battery type and cell count outside the tables throw here, before any is kept.
				TaskDataSheet.dcjs.get((BatteryTask[2]&0xff)+"-"+(BatteryTask[1]&0xff)).get(BatteryTask[3]&0xff);
				// Bytes 6 and 7 form a big-endian count of two-second steps. For example 0x05,0x46
				// gives 1350, times 2 is 2700 seconds, which prints as "00:45:00".
				int time=((BatteryId[6]&0xff)<<8|(BatteryId[7]&0xff))*2;
				// The year is byte 3 plus 2000, and the month and day are bytes 4 and 5, each
				// padded to two digits.
				String dateString=((BatteryId[3]&0xff)+2000)+"-"+String.format("%02d",(BatteryId[4]&0xff))+"-"+String.format("%02d",(BatteryId[5]&0xff));
				String timeString=String.format("%02d",(time/3600))+":"+String.format("%02d",((time%3600)/60))+":"+String.format("%02d",((time%3600)%60));
				MainApp.runTask.setDate(dateString+" "+timeString);
				// Each byte is masked with 0xff so values above 127 read as 128 to 255 instead of
				// going negative. Bytes 1 to 3 become dctype, tasktype and the cell-count index,
				// the same indices the wheels use.
				MainApp.runTask.setDcjs(BatteryTask[3]&0xff);
				MainApp.runTask.setDcserial(sc.getBt_sn());
				MainApp.runTask.setDctype(BatteryTask[1]&0xff);
				MainApp.runTask.setTasktype(BatteryTask[2]&0xff);
				// Big-endian current: 0x07,0xD0 gives 2000 mA. Bytes 6 and 7 are joined the same
				// way for mv.
				MainApp.runTask.setMa(((BatteryTask[4]&0xff)<<8)|(BatteryTask[5]&0xff));//BatteryTask[4-5]
				MainApp.runTask.setMv(((BatteryTask[6]&0xff)<<8)|(BatteryTask[7]&0xff));//BatteryTask[6-7]
				log.info("~~~~~~~~"+gson.toJson(MainApp.runTask));	
			}catch(Exception ex){
				// Not battery data: nothing is started.
				log.info(ex.getMessage());
				return;
			}

			//这里用于判断任务信息，类型信息，用户选中的通道信息是否匹配
			Channel chn = null;
			// Channel 0 checks c1 and any other value checks c2, the same rule the tabs use.
			if(MainApp.runTask.getChannel()==0){
				chn=MainApp.charger.c1;//0
			}else{
				chn=MainApp.charger.c2;//1
			}
			// External discharge writes at once. Connection type 0 with LiHv asks first and shows
			// the cell count. Connection type 1 with any of the five lithium types asks first and
			// shows the battery type and cell count. Every other case writes at once.
			if(MainApp.runTask.getTasktype()==TaskDataSheet.外部放电){

				if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
					bgTask.cancel(true);
				}
				bgTask = new BgTask();
				bgTask.execute();

			}else if(chn.connectiontype==0&&MainApp.runTask.getDctype()==TaskDataSheet.LiHv){//type c口的锂高压电池
				// The dialog cannot be cancelled, so only its buttons close it. Its width is the
				// screen width minus 100 pixels, and the custom layout is applied after show().
				final AlertDialog alert=new AlertDialog.Builder(getActivity()).create();
				alert.setCancelable(false);
				alert.show();
				final Window window=alert.getWindow();
				WindowManager.LayoutParams params=window.getAttributes();
				params.width=MainApp.screen.x-100;
				params.height=WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(params);
				window.setContentView(R.layout.activity_start_alert);
				((TextView)window.findViewById(R.id.textView1)).setText(MainApp.getResource().getString(R.string.ask1)+TaskDataSheet.dcjs.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype()).get(MainApp.runTask.getDcjs()));
				((Button)window.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Confirming closes the dialog and does the usual cancel-and-restart
						// write; button2 only closes it, leaving runTask as the scan filled it.
						alert.dismiss();
						if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
							bgTask.cancel(true);
						}
						bgTask = new BgTask();
						bgTask.execute();
					}
				});
				((Button)window.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				});				
			}else if(chn.connectiontype==1&&(MainApp.runTask.getDctype()==TaskDataSheet.LiHv||MainApp.runTask.getDctype()==TaskDataSheet.LiPo||MainApp.runTask.getDctype()==TaskDataSheet.Lilon||MainApp.runTask.getDctype()==TaskDataSheet.LiFe||MainApp.runTask.getDctype()==TaskDataSheet.LiXX)){//supertype-c的锂电池
				final AlertDialog alert=new AlertDialog.Builder(getActivity()).create();
				alert.setCancelable(false);
				alert.show();
				final Window window=alert.getWindow();
				WindowManager.LayoutParams params=window.getAttributes();
				params.width=MainApp.screen.x-100;
				params.height=WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(params);
				window.setContentView(R.layout.activity_start_alert);
				((TextView)window.findViewById(R.id.textView1)).setText(Html.fromHtml(MainApp.getResource().getString(R.string.ask2)+"<br>"+TaskDataSheet.dc.get(MainApp.runTask.getTasktype()).get(MainApp.runTask.getDctype())+"-"+TaskDataSheet.dcjs.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype()).get(MainApp.runTask.getDcjs())));
				((Button)window.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alert.dismiss();

						if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
							bgTask.cancel(true);
						}
						bgTask = new BgTask();
						bgTask.execute();
					}
				});
				((Button)window.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				});	
			}else{
				if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
					bgTask.cancel(true);
				}
				bgTask = new BgTask();
				bgTask.execute();
			}
		}
	}


	/**
	 * Writes runTask to the charger on a worker thread through write32; a result of 0 means
	 * success, and anything else is an error code.
	 */
	class BgTask extends AsyncTask<Void, Void , Integer>{

		ProgressDialog progressDialog;

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the write, and cannot be cancelled, so the user waits
			// until onPostExecute closes it.
			progressDialog=ProgressDialog.show(getActivity(),null,MainApp.getResource().getString(R.string.waiting));

			progressDialog.setCancelable(false);

		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the UI thread; its return value becomes the result that onPostExecute
			// receives.
			return MainApp.charger.write32(MainApp.runTask);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			progressDialog.dismiss();

			// On success ActivityTabMain is opened on fragment 1 with sysstate 1.
			if(result==0){
				Intent mainActivity=new Intent(getActivity(),ActivityTabMain.class);
				mainActivity.putExtra("fragment", 1);

				mainActivity.putExtra("sysstate", 1);
				startActivity(mainActivity);

			}else{
				// Errors are looked up by name. For example result 5 looks for string "Err5", and
				// if none exists getIdentifier returns 0, so the toast shows "Err:5 - " followed
				// by the Err418 text.
				int resid=MainApp.getResource().getIdentifier("Err"+result, "string",MainApp.getContext().getPackageName());
				if(resid==0){
					Toast.makeText(getActivity(), "Err:"+result+" - "+MainApp.getResource().getString(R.string.Err418), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getActivity(), "Err:"+MainApp.getResource().getString(resid), Toast.LENGTH_LONG).show();
				}
			}



		}
	}	



}
