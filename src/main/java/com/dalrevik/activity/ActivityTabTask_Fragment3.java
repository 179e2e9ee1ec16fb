/*
 * Shows two wheels for current and voltage built from TaskDataSheet lists for the task chosen so
 * far in MainApp.createTask, with a text summary of that task. Each wheel starts on the entry
 * whose text equals createTask's current value, written as A or as V/mV, and the entry equal to
 * the tjdy value is marked with an icon. Selected names are parsed back into milliamps and
 * millivolts. The confirm button encodes a battery id into dcserial, saves the record through
 * DBtaskrec.Update, reopens ActivityTabTask on fragment 1 and finishes, while imageView4 only
 * finishes.
 */
package com.dalrevik.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.database.DBtaskrec;
import com.dalrevik.util.ScanStruct;
import com.dalrevik.util.TaskDataSheet;
import com.wx.wheelview.adapter.SimpleWheelAdapter;
import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActivityTabTask_Fragment3 extends Fragment implements View.OnClickListener {

	Button button;
	Button imageView4;
	
    /**
     * spinner1 lists currents and spinner2 lists voltages.
     */
    WheelView spinner1;  
    WheelView spinner2; 
	TextView	textView1;
	TextView	textView2;
	TextView	textView3;
	TextView	textView4;
	TextView	textView5;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_tab_task_fragment3, container, false);
		
        button = (Button) rootView.findViewById(R.id.button);
        button.setOnClickListener(this);   
                
        imageView4 = (Button) rootView.findViewById(R.id.imageView4);
        imageView4.setOnClickListener(this);      
        
        textView1 = (TextView) rootView.findViewById(R.id.textView1);      
        textView2 = (TextView) rootView.findViewById(R.id.textView2);      
        textView3 = (TextView) rootView.findViewById(R.id.textView3);      
        textView4 = (TextView) rootView.findViewById(R.id.textView4);      
        textView5 = (TextView) rootView.findViewById(R.id.textView5);      
        
        
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 18;
        style.textSize = 16;
        style.backgroundColor = Color.BLACK;
        style.holoBorderColor = Color.rgb(250, 250, 250);
        style.textColor = Color.rgb(100, 100, 100);
        style.selectedTextColor = Color.rgb(250, 250, 250);

        spinner1 = (WheelView) rootView.findViewById(R.id.spinner1);
        spinner1.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
        spinner1.setWheelSize(5);
        spinner1.setSkin(WheelView.Skin.Holo);
        spinner1.setStyle(style);
        
        List<WheelData> data = new ArrayList<WheelData>();
        // The key is "tasktype-dctype", the same form the dcjs lists use in Fragment2.
        for(String key : TaskDataSheet.dcdl.get(MainApp.createTask.getTasktype()+"-"+MainApp.createTask.getDctype())){
        	data.add(new WheelData(0, key));
        }
        spinner1.setWheelData(data);
        
        spinner2 = (WheelView) rootView.findViewById(R.id.spinner2);
        spinner2.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
        spinner2.setWheelSize(5);
        spinner2.setSkin(WheelView.Skin.Holo);
        spinner2.setStyle(style);
        data = new ArrayList<WheelData>();
        // For a smart battery the key gains a third part, dcjs%2, so dcjs 3 reads the same list as
        // dcjs 1, under a key ending in "-1".
        if(MainApp.createTask.getDctype() == TaskDataSheet.智能电池){
            for(String key : TaskDataSheet.dcdy.get(MainApp.createTask.getTasktype()+"-"+MainApp.createTask.getDctype()+"-"+MainApp.createTask.getDcjs()%2)){
            	// The entry equal to the tjdy value for the same key gets the R.drawable.good
            	// icon, and every other entry gets 0. The lookup is repeated on each pass.
            	if(TaskDataSheet.tjdy.get(MainApp.createTask.getTasktype()+"-"+MainApp.createTask.getDctype()+"-"+MainApp.createTask.getDcjs()%2).equals(key))
            		data.add(new WheelData(R.drawable.good, key));
            	else
            		data.add(new WheelData(0, key));
            }        	
        }else{
        	for(String key : TaskDataSheet.dcdy.get(MainApp.createTask.getTasktype()+"-"+MainApp.createTask.getDctype())){
        		if(TaskDataSheet.tjdy.get(MainApp.createTask.getTasktype()+"-"+MainApp.createTask.getDctype()).equals(key))
        			data.add(new WheelData(R.drawable.good, key));
            	else
            		data.add(new WheelData(0, key));
        	}
        }
        spinner2.setWheelData(data);
        
        // Builds the same op_<tasktype> name that Fragment2 uses, so the label matches the chosen
        // task-type entry.
        int resid = MainApp.getResource().getIdentifier("op_"+MainApp.createTask.getTasktype(), "string", MainApp.getContext().getPackageName());
        textView1.setText(resid);
        // Looks up the dcjs and dc names by the stored positions, so these indexes must fit the
        // lists for the current keys.
        textView2.setText(TaskDataSheet.dcjs.get(MainApp.createTask.getTasktype()+"-"+MainApp.createTask.getDctype()).get(MainApp.createTask.getDcjs()));
        textView3.setText(TaskDataSheet.dc.get(MainApp.createTask.getTasktype()).get(MainApp.createTask.getDctype()));
        textView4.setText(MainApp.getResource().getString(R.string.task_20));
        // Nickel types under 充电, 存储 or 平衡 list voltages as whole millivolts, so mv is matched as,
        // for example, "5mV". Every other case matches mv*0.001 formatted by df00 with a "V"
        // suffix.
        if((MainApp.createTask.getTasktype() == TaskDataSheet.充电 || MainApp.createTask.getTasktype() == TaskDataSheet.存储 || MainApp.createTask.getTasktype() == TaskDataSheet.平衡) 
        		&& (MainApp.createTask.getDctype() == TaskDataSheet.NiCd || MainApp.createTask.getDctype() == TaskDataSheet.NiMH || MainApp.createTask.getDctype() == TaskDataSheet.Eneloop)){
        	textView5.setText(MainApp.getResource().getString(R.string.task_22));
        	SpinnerSelect(spinner2, String.valueOf(MainApp.createTask.getMv())+"mV");
        }else{
        	textView5.setText(MainApp.getResource().getString(R.string.task_1));
        	SpinnerSelect(spinner2, MainApp.df00.format(MainApp.createTask.getMv()*0.001)+"V");
        }
        // ma 2000 becomes 2.0 amps, formatted by df0 with an "A" suffix. If no entry's text
        // matches exactly, the wheel keeps its default position.
        SpinnerSelect(spinner1, MainApp.df0.format(MainApp.createTask.getMa()*0.001)+"A");
        spinner1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {        	  
        	@Override  
        	public void onItemSelected(int position, Object o) {    
        		WheelData wd = (WheelData) o;
        		String name = wd.getName();
        		// Strips the unit and scales by 1000, so "1.5A" gives 1500 mA. The int cast
        		// truncates toward zero.
        		String number = name.replace("A", "");
        		float fv = Float.parseFloat(number);
        		MainApp.createTask.setMa((int) (fv*1000));   
        	}  
        });
        spinner2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {        	  
        	@Override  
        	public void onItemSelected(int position, Object o) {  
        		WheelData wd = (WheelData) o;
        		String name = wd.getName();
        		// Names ending in "mV" are whole millivolts. All others are volts, so "4.2V"
        		// becomes 4200 mV after truncation.
        		if(name.endsWith("mV")){
        			String number = name.replace("mV", "");
        			MainApp.createTask.setMv(Integer.parseInt(number)); 
        		}else{
        			String number = name.replace("V", "");
        			float fv = Float.parseFloat(number);
        			MainApp.createTask.setMv((int) (fv*1000)); 
        		}
        	}  
        });
        
		return rootView;
	}	
	
	// Selects the first wheel item whose name equals the given text
	private void SpinnerSelect(WheelView spinner, String string){
		// Compares each entry's name with equals, so a value whose formatting differs from the
		// list leaves the selection unchanged.
		for(int i=0;i<spinner.getWheelCount();i++){
			WheelData wd = (WheelData) spinner.getAdapter().getItem(i);
			if(wd.getName().equals(string)){
				spinner.setSelection(i);
				break;
			}
		}
	}
    
    @SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button:
			try {
				// If the stored date fails to parse, the stack trace is printed and dcserial keeps
				// its old value, but the record is still saved below.
				String BatteryId = ScanStruct.EncodeBatteryIdString(MainApp.createTask.getDctype(), MainApp.createTask.getDcjs(), MainApp.YMDHMS.parse(MainApp.createTask.getDate()));
				MainApp.createTask.setDcserial(BatteryId);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Saves before leaving, then starts ActivityTabTask on fragment 1 and finishes this
			// activity, so Back does not return here.
			DBtaskrec.Update(MainApp.createTask);
			Intent intent = new Intent(getActivity(), ActivityTabTask.class);
			intent.putExtra("fragment", 1);
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.imageView4:
			// Leaves without saving, though the wheel selections stay in MainApp.createTask.
			getActivity().finish();
			break;
		}
	}
}
