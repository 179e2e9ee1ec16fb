/*
 * Lets the user pick a task type, a dc type and a dcjs entry on three linked wheels, and writes
 * each choice straight into the shared MainApp.createTask. The task-type wheel lists strings op_1
 * to op_5, and its position p maps to tasktype p+1. The dc list comes from TaskDataSheet.dc for
 * that task type, and the dcjs list from TaskDataSheet.dcjs under the key "tasktype-dctype". Any
 * change higher up the chain reloads the lists below it and stores their current positions.
 * imageView4 fills createTask's default current and voltage from MainApp.charger.bp and opens
 * ActivityTabTask on fragment 3, while imageView5 closes the host activity.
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

import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.util.TaskDataSheet;
import com.wx.wheelview.adapter.SimpleWheelAdapter;
import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ActivityTabTask_Fragment2 extends Fragment implements View.OnClickListener {

	Button imageView4;
	Button imageView5;
	
    /**
     * spinner1 holds the task type, spinner3 the dc type and spinner2 the dcjs entry, so the field
     * numbers do not follow the order of the chain.
     */
    WheelView spinner1;  
    WheelView spinner2; 
    WheelView spinner3; 
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_tab_task_fragment2, container, false);

        imageView4 = (Button) rootView.findViewById(R.id.imageView4);
        imageView4.setOnClickListener(this);        
        
        imageView5 = (Button) rootView.findViewById(R.id.imageView5);
        imageView5.setOnClickListener(this);     
        
        // One style object is built and passed to all three wheels, so any change to it affects
        // each of them.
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
        // Looks up op_1 to op_5 by name at run time, so wheel position 0 shows op_1. A missing
        // name makes getIdentifier return 0, and getString then throws
        // Resources.NotFoundException.
        for(int i=1;i<=5;i++){
        	int resid = MainApp.getResource().getIdentifier("op_"+i, "string", MainApp.getContext().getPackageName());
        	data.add(new WheelData(0, MainApp.getResource().getString(resid)));
        }
        spinner1.setWheelData(data);
        
        spinner3 = (WheelView) rootView.findViewById(R.id.spinner3);
        spinner3.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
        spinner3.setWheelSize(5);
        spinner3.setSkin(WheelView.Skin.Holo);
        spinner3.setStyle(style);
        data = new ArrayList<WheelData>();
        // The starting lists are built for createTask's task type and dc type, so the selections
        // below move the wheels to the values held in createTask.
        for(String key : TaskDataSheet.dc.get(MainApp.createTask.getTasktype())){
        	data.add(new WheelData(0, key));
        }
        spinner3.setWheelData(data);
        
        spinner2 = (WheelView) rootView.findViewById(R.id.spinner2);
        spinner2.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
        spinner2.setWheelSize(5);
        spinner2.setSkin(WheelView.Skin.Holo);
        spinner2.setStyle(style);
        data = new ArrayList<WheelData>();        
        // The key joins task type and dc type with a dash, so tasktype 2 and dctype 1 read the
        // list stored under "2-1".
        for(String key : TaskDataSheet.dcjs.get(MainApp.createTask.getTasktype()+"-"+MainApp.createTask.getDctype())){
        	data.add(new WheelData(0, key));
        }
        spinner2.setWheelData(data);
        
        // tasktype is stored from 1 while wheel positions start at 0, so tasktype 3 selects
        // position 2. dctype and dcjs are stored as positions and are used as they are.
        spinner1.setSelection(MainApp.createTask.getTasktype() - 1);
        spinner3.setSelection(MainApp.createTask.getDctype());
        spinner2.setSelection(MainApp.createTask.getDcjs());        
        spinner1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {        	  
        	@Override  
        	public void onItemSelected(int position, Object o) {
        		// Converts the position back to the 1-based task type before it is used as a
        		// lookup key below.
        		MainApp.createTask.setTasktype(position + 1);
        		
                List<WheelData> data = new ArrayList<WheelData>(); 
                for(String key : TaskDataSheet.dc.get(MainApp.createTask.getTasktype())){
                	data.add(new WheelData(0, key));
                }
                spinner3.setWheelData(data);
                
                data = new ArrayList<WheelData>();        
                // The key uses the dc wheel's current position, read right after its data was
                // replaced. createTask then takes the positions both wheels show.
                for(String key : TaskDataSheet.dcjs.get(MainApp.createTask.getTasktype()+"-"+spinner3.getSelection())){
                	data.add(new WheelData(0, key));
                }
                spinner2.setWheelData(data);
                // These values are written here directly and are not left to the other wheels'
                // listeners, so createTask matches what the reloaded wheels show.
                MainApp.createTask.setDctype(spinner3.getSelection());
                MainApp.createTask.setDcjs(spinner2.getSelection());
        	}  
        });
        spinner2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {        	  
        	@Override  
        	public void onItemSelected(int position, Object o) {
        		// dcjs is an index into the dcjs list for the current "tasktype-dctype" key, and
        		// Fragment3 reads the same list with this index.
        		MainApp.createTask.setDcjs(position);   
        	}  
        });
        spinner3.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {        	  
        	@Override  
        	public void onItemSelected(int position, Object o) {
        		// Changing the dc type reloads the dcjs list, and createTask's dcjs value becomes
        		// the position the dcjs wheel shows in it.
        		MainApp.createTask.setDctype(position);   
        		
                List<WheelData> data = new ArrayList<WheelData>();        
                for(String key : TaskDataSheet.dcjs.get(MainApp.createTask.getTasktype()+"-"+MainApp.createTask.getDctype())){
                	data.add(new WheelData(0, key));
                }
                spinner2.setWheelData(data);
                MainApp.createTask.setDcjs(spinner2.getSelection());
        	}  
        });
        
		return rootView;
	}	
    
    @SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Both buttons act only on the shared createTask and on the host activity. No state is
		// kept in this fragment.
		switch(v.getId()){
		case R.id.imageView4:
			
			// Picks the current from bp by task type and the voltage by dc type. A dc type that
			// matches no case leaves mv as it was, and a task type that matches no case changes
			// neither value, yet navigation below still happens.
			switch(MainApp.createTask.getTasktype()){
			case TaskDataSheet.充电:
				MainApp.createTask.setMa(MainApp.charger.bp.DefChargeCurrent_mA);
				switch(MainApp.createTask.getDctype()){
				case TaskDataSheet.智能电池:
					// For a smart battery the voltage comes from the per-channel entry that
					// createTask.getChannel() selects, not from a shared per-chemistry block.
					MainApp.createTask.setMv(MainApp.charger.bp.SmartBattery.get(MainApp.createTask.getChannel()).FullChargeVoltage_mV);
					break;
				case TaskDataSheet.LiHv:
					MainApp.createTask.setMv(MainApp.charger.bp.LiHvBattery.FullChargeVoltage_mV);
					break;
				case TaskDataSheet.LiPo:
					MainApp.createTask.setMv(MainApp.charger.bp.LiPoBattery.FullChargeVoltage_mV);
					break;
				case TaskDataSheet.Lilon:
					MainApp.createTask.setMv(MainApp.charger.bp.LiIonBattery.FullChargeVoltage_mV);
					break;
				case TaskDataSheet.LiFe:
					MainApp.createTask.setMv(MainApp.charger.bp.LiFeBattery.FullChargeVoltage_mV);
					break;
				case TaskDataSheet.LiXX:
					MainApp.createTask.setMv(MainApp.charger.bp.LiXXBattery.FullChargeVoltage_mV);
					break;
				case TaskDataSheet.NiZn:
					MainApp.createTask.setMv(MainApp.charger.bp.NiZn.FullChargeVoltage_mV);
					break;
				case TaskDataSheet.Pb:
					MainApp.createTask.setMv(MainApp.charger.bp.PbBattery.FullChargeVoltage_mV);
					break;
				// For NiCd, NiMH and Eneloop the value stored through setMv is DeltaV, not an end
				// voltage. Fragment3 shows these values with a plain "mV" suffix when the task
				// type is 充电, 存储 or 平衡.
				case TaskDataSheet.NiCd:
					MainApp.createTask.setMv(MainApp.charger.bp.NiCd.DeltaV);
					break;
				case TaskDataSheet.NiMH:
					MainApp.createTask.setMv(MainApp.charger.bp.NiMh.DeltaV);
					break;
				case TaskDataSheet.Eneloop:
					MainApp.createTask.setMv(MainApp.charger.bp.Eneloop.DeltaV);
					break;
				default:
					break;
				}
				break;
			// Discharge takes DischargeEndVoltage_mV for every dc type listed.
			case TaskDataSheet.放电:
				MainApp.createTask.setMa(MainApp.charger.bp.DisChargeCurrent_mA);
				switch(MainApp.createTask.getDctype()){
				case TaskDataSheet.智能电池:
					MainApp.createTask.setMv(MainApp.charger.bp.SmartBattery.get(MainApp.createTask.getChannel()).DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.LiHv:
					MainApp.createTask.setMv(MainApp.charger.bp.LiHvBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.LiPo:
					MainApp.createTask.setMv(MainApp.charger.bp.LiPoBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.Lilon:
					MainApp.createTask.setMv(MainApp.charger.bp.LiIonBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.LiFe:
					MainApp.createTask.setMv(MainApp.charger.bp.LiFeBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.LiXX:
					MainApp.createTask.setMv(MainApp.charger.bp.LiXXBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.NiZn:
					MainApp.createTask.setMv(MainApp.charger.bp.NiZn.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.Pb:
					MainApp.createTask.setMv(MainApp.charger.bp.PbBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.NiCd:
					MainApp.createTask.setMv(MainApp.charger.bp.NiCd.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.NiMH:
					MainApp.createTask.setMv(MainApp.charger.bp.NiMh.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.Eneloop:
					MainApp.createTask.setMv(MainApp.charger.bp.Eneloop.DischargeEndVoltage_mV);
					break;
				default:
					break;
				}
				break;
			// Uses the same voltage fields as 放电 and differs only in taking ExtDisChargeCurrent_mA
			// as the current.
			case TaskDataSheet.外部放电://外放电
				MainApp.createTask.setMa(MainApp.charger.bp.ExtDisChargeCurrent_mA);
				switch(MainApp.createTask.getDctype()){
				case TaskDataSheet.智能电池:
					MainApp.createTask.setMv(MainApp.charger.bp.SmartBattery.get(MainApp.createTask.getChannel()).DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.LiHv:
					MainApp.createTask.setMv(MainApp.charger.bp.LiHvBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.LiPo:
					MainApp.createTask.setMv(MainApp.charger.bp.LiPoBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.Lilon:
					MainApp.createTask.setMv(MainApp.charger.bp.LiIonBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.LiFe:
					MainApp.createTask.setMv(MainApp.charger.bp.LiFeBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.LiXX:
					MainApp.createTask.setMv(MainApp.charger.bp.LiXXBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.NiZn:
					MainApp.createTask.setMv(MainApp.charger.bp.NiZn.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.Pb:
					MainApp.createTask.setMv(MainApp.charger.bp.PbBattery.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.NiCd:
					MainApp.createTask.setMv(MainApp.charger.bp.NiCd.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.NiMH:
					MainApp.createTask.setMv(MainApp.charger.bp.NiMh.DischargeEndVoltage_mV);
					break;
				case TaskDataSheet.Eneloop:
					MainApp.createTask.setMv(MainApp.charger.bp.Eneloop.DischargeEndVoltage_mV);
					break;
				default:
					break;
				}
				break;
			// Storage takes StorageEndVoltage_mV for most types. Pb takes FullChargeVoltage_mV and
			// the three nickel types take DeltaV, as the charge branch does.
			case TaskDataSheet.存储:
				MainApp.createTask.setMa(MainApp.charger.bp.StorageCurrent_mA);
				switch(MainApp.createTask.getDctype()){
				case TaskDataSheet.智能电池:
					MainApp.createTask.setMv(MainApp.charger.bp.SmartBattery.get(MainApp.createTask.getChannel()).StorageEndVoltage_mV);
					break;
				case TaskDataSheet.LiHv:
					MainApp.createTask.setMv(MainApp.charger.bp.LiHvBattery.StorageEndVoltage_mV);
					break;
				case TaskDataSheet.LiPo:
					MainApp.createTask.setMv(MainApp.charger.bp.LiPoBattery.StorageEndVoltage_mV);
					break;
				case TaskDataSheet.Lilon:
					MainApp.createTask.setMv(MainApp.charger.bp.LiIonBattery.StorageEndVoltage_mV);
					break;
				case TaskDataSheet.LiFe:
					MainApp.createTask.setMv(MainApp.charger.bp.LiFeBattery.StorageEndVoltage_mV);
					break;
				case TaskDataSheet.LiXX:
					MainApp.createTask.setMv(MainApp.charger.bp.LiXXBattery.StorageEndVoltage_mV);
					break;
				case TaskDataSheet.NiZn:
					MainApp.createTask.setMv(MainApp.charger.bp.NiZn.StorageEndVoltage_mV);
					break;
				case TaskDataSheet.Pb:
					MainApp.createTask.setMv(MainApp.charger.bp.PbBattery.FullChargeVoltage_mV);
					break;
				case TaskDataSheet.NiCd:
					MainApp.createTask.setMv(MainApp.charger.bp.NiCd.DeltaV);
					break;
				case TaskDataSheet.NiMH:
					MainApp.createTask.setMv(MainApp.charger.bp.NiMh.DeltaV);
					break;
				case TaskDataSheet.Eneloop:
					MainApp.createTask.setMv(MainApp.charger.bp.Eneloop.DeltaV);
					break;
				default:
					break;
				}
				break;
			// Only the current is set for 平衡, so mv keeps whatever value createTask already held.
			case TaskDataSheet.平衡:
				MainApp.createTask.setMa(MainApp.charger.bp.BalanceCurrent_mA);
				break;
			}
			
			// Opens the next step with extra fragment=3 and does not finish this activity. The
			// next screen reads the ma and mv values that were just written.
			Intent intent = new Intent(getActivity(), ActivityTabTask.class);
			intent.putExtra("fragment", 3);
			startActivity(intent);
			break;
		case R.id.imageView5:
			// Closing does not undo the wheel selections, because they were already written to
			// MainApp.createTask.
			getActivity().finish();
			break;
		}
	}
}
