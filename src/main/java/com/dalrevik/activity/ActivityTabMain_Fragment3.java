/*
 * Builds a task setup page around the shared MainApp.runTask. Two wheel pickers list current
 * values and voltages from TaskDataSheet for the current task type and battery type, preselect
 * runTask's stored mA and mV, and write each new selection back to runTask. The c1 and c2 labels,
 * clicked or reached by a horizontal swipe that ActivityTabMain forwards to onTouchEvent, set
 * runTask's channel to 0 or 1. The start button may first show a confirmation dialog, depending on
 * the chosen charger channel's connectiontype and the battery type. It then runs BgTask, which
 * sends runTask through charger.write32 off the UI thread and reports the result.
 */
package com.dalrevik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.util.Channel;
import com.dalrevik.util.TaskDataSheet;
import com.wx.wheelview.adapter.SimpleWheelAdapter;
import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ActivityTabMain_Fragment3 extends Fragment implements View.OnClickListener, FragmentTouchListener {
    /**
     * Holds the most recent send task, so that a new start press can cancel one that is still
     * running before starting another.
     */
    BgTask bgTask;
    Button button,imageView4;
    WheelView spinner1,spinner2;
    TextView textView1, textView2, textView3, textView4,textView5,c1,c2;
    /**
     * Horizontal touch positions at finger down and finger up; onTouchEvent compares them to
     * detect a swipe.
     */
    float x1, x2;
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tab_main_fragment3,
                container, false);
        button=(Button)rootView.findViewById(R.id.button);
        button.setOnClickListener(this);
        c1=(TextView)rootView.findViewById(R.id.c1);
        c1.setOnClickListener(this);
        c2=(TextView)rootView.findViewById(R.id.c2);
        c2.setOnClickListener(this);
        imageView4=(Button)rootView.findViewById(R.id.imageView4);
        imageView4.setOnClickListener(this);
        // Channel 0 highlights c1 in purple and greys c2; any other value does the reverse. These
        // are the same colors onClick uses, so the page opens showing the stored choice.
        if(MainApp.runTask.getChannel()==0){
            c1.setBackgroundColor(Color.rgb(95, 25, 132));
            c2.setBackgroundColor(Color.rgb(113, 112, 113));
        }else{
            c2.setBackgroundColor(Color.rgb(95, 25, 132));
            c1.setBackgroundColor(Color.rgb(113, 112, 113));
        }
        textView1 = (TextView) rootView.findViewById(R.id.textView1);
        textView2 = (TextView) rootView.findViewById(R.id.textView2);
        textView3 = (TextView) rootView.findViewById(R.id.textView3);
        textView4 = (TextView) rootView.findViewById(R.id.textView4);
        textView5 = (TextView) rootView.findViewById(R.id.textView5);
        WheelView.WheelViewStyle style=new WheelView.WheelViewStyle();
        style.selectedTextSize=18;
        style.textSize=16;
        style.backgroundColor=Color.BLACK;
        style.holoBorderColor=Color.rgb(250, 250, 250);
        style.textColor=Color.rgb(100, 100, 100);
        style.selectedTextColor=Color.rgb(250, 250, 250);
        spinner1=(WheelView)rootView.findViewById(R.id.spinner1);
        spinner1.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
        spinner1.setWheelSize(5);
        spinner1.setSkin(WheelView.Skin.Holo);
        spinner1.setStyle(style);
        // Picker items are keyed by task type and battery type joined with a dash; for example,
        // task type 2 and battery type 3 give the key "2-3". The first WheelData argument is a
        // drawable id: 0 here, and R.drawable.good for the marked voltage in spinner2.
        List<WheelData> data = new ArrayList<WheelData>();
        for(String s: TaskDataSheet.dcdl.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype())){
            data.add(new WheelData(0, s ));
        }
        spinner1.setWheelData(data);

        spinner2=(WheelView)rootView.findViewById(R.id.spinner2);
        spinner2.setWheelAdapter(new SimpleWheelAdapter(getActivity()));
        spinner2.setWheelSize(5);
        spinner2.setSkin(WheelView.Skin.Holo);
        spinner2.setStyle(style);
        data = new ArrayList<WheelData>();
        // For 智能电池 the key gains a third part, the parity of getDcjs(); for example, type 2,
        // battery type 3 and dcjs 5 give "2-3-1". In both branches, the entry equal to the tjdy
        // value for the same key gets the R.drawable.good marker.
        if(MainApp.runTask.getDctype()==TaskDataSheet.智能电池){
            for(String s: TaskDataSheet.dcdy.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype()+"-"+MainApp.runTask.getDcjs()%2)){
                if(TaskDataSheet.tjdy.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype()+"-"+MainApp.runTask.getDcjs()%2).equals(s)){
                    data.add(new WheelData(R.drawable.good, s ));
                }else{
                    data.add(new WheelData(0, s ));
                }
            }
        }else{
            for(String s: TaskDataSheet.dcdy.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype())){
                if(TaskDataSheet.tjdy.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype()).equals(s)){
                    data.add(new WheelData(R.drawable.good, s ));
                }else{
                    data.add(new WheelData(0, s ));
                }
            }
        }
        spinner2.setWheelData(data);

        // Looks up the task title by resource name: task type 4 looks up the string resource op_4.
        int resid =MainApp.getResource().getIdentifier("op_"+ MainApp.runTask.getTasktype(), "string",
                MainApp.getContext().getPackageName());
        textView1.setText(resid);
        // textView2 shows the getDcjs()-th entry of the dcjs list for "tasktype-dctype", and
        // textView3 shows the getDctype()-th entry of dc for the task type.
        textView2.setText(TaskDataSheet.dcjs.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype()).get(MainApp.runTask.getDcjs()));
        textView3.setText(TaskDataSheet.dc.get(MainApp.runTask.getTasktype()).get(MainApp.runTask.getDctype()));
        textView4.setText(MainApp.getResource().getString(R.string.task_20));
        // For these three task types on these three battery types, voltages are listed as whole
        // millivolts, so mv 1400 is matched against "1400mV". Otherwise mv is converted to volts,
        // 4200 giving 4.2 before df00 formats it, and "V" is appended. The text must match an item
        // exactly, or SpinnerSelect leaves the wheel where it was.
        if((MainApp.runTask.getTasktype()==TaskDataSheet.充电||MainApp.runTask.getTasktype()==TaskDataSheet.存储||MainApp.runTask.getTasktype()==TaskDataSheet.平衡)&&
                (MainApp.runTask.getDctype()==TaskDataSheet.NiCd||MainApp.runTask.getDctype()==TaskDataSheet.NiMH||MainApp.runTask.getDctype()==TaskDataSheet.Eneloop)){
            textView5.setText(MainApp.getResource().getString(R.string.task_22));
            SpinnerSelect(spinner2,String.valueOf(MainApp.runTask.getMv())+"mV");
        }else{
            textView5.setText(MainApp.getResource().getString(R.string.task_1));
            SpinnerSelect(spinner2,MainApp.df00.format(MainApp.runTask.getMv()*0.001)+"V");
        }
        // Stored current is in mA: 2000 becomes 2.0 before df0 formats it and "A" is appended.
        SpinnerSelect(spinner1,MainApp.df0.format(MainApp.runTask.getMa()*0.001)+"A");

        spinner1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                WheelData p=(WheelData)o;
                // Removes the "A" suffix and converts amps to mA, so "1.5A" stores 1500.
                String s=p.getName().replace("A", "");
               MainApp.runTask.setMa((int) (Float.parseFloat(s)*1000));
            }
        });
        spinner2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                WheelData p=(WheelData)o;
                String s=p.getName();
            // The two formats mirror the ones used for preselection. "1400mV" is parsed directly
            // as 1400, while "3.7V" is parsed as volts and stored as 3700.
            if(s.endsWith("mV")){
               MainApp.runTask.setMv(Integer.parseInt(s.replace("mV", "")));
            }else{
                float f=Float.parseFloat(s.replace("V", ""));
               MainApp.runTask.setMv((int) (f*1000));
            }
            }
        });
        ((ActivityTabMain)getActivity()).registerFragmentTouchListener(this);

        return rootView;
    }
    @Override
    public void onDestroy() {
        // Removes the registration made in onCreateView, so touches are no longer forwarded to
        // this fragment.
        super.onDestroy();
        ((ActivityTabMain)getActivity()).unRegisterFragmentTouchListener(this);
    }
    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true only for down and up events; move, cancel and all others give false.
        boolean b = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                b = true;
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                b = true;
                // A rightward swipe of more than 100 selects c1 through its click handler, and a
                // leftward one selects c2. A move of 100 or less, or no move, changes nothing. For
                // example, down at 300 and up at 450 gives a spacing of 150, which selects c1.
                if (x2 > x1) {
                    float spacing = x2 - x1;
                    if (spacing > 100) {
                        c1.callOnClick();
                    }
                } else if (x1 > x2) {
                    float spacing = x1 - x2;
                    if (spacing > 100) {
                        c2.callOnClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return b;
    }

    /**
     * Scans the adapter's items in order and selects the first whose name equals data exactly.
     * With no match the method returns without changing the selection.
     */
    private void SpinnerSelect(WheelView spinner, String data) {
        for (int i = 0; i < spinner.getWheelCount(); i++) {
           WheelData p = (WheelData)spinner.getAdapter().getItem(i);
            if (p.getName().equals(data)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView4:
                getActivity().finish();
                break;
            case R.id.button:
                Channel channel;
                // Channel 0 uses charger.c1 and any other value uses c2; that channel's
                // connectiontype chooses which confirmation, if any, is shown.
                if(MainApp.runTask.getChannel()==0)channel=MainApp.charger.c1;else channel=MainApp.charger.c2;
              // This task type skips every confirmation and sends at once.
              if(MainApp.runTask.getTasktype()==TaskDataSheet.外部放电){
                    if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED)
                        bgTask.cancel(true);
                    bgTask = new BgTask();
                    bgTask.execute();
                    break;
                }else if(channel.connectiontype==0 &&MainApp.runTask.getDctype()==TaskDataSheet.LiHv){
                    final AlertDialog alert = new AlertDialog.Builder(getActivity())
                            .create();
                    // The dialog cannot be cancelled, so only its two buttons close it.
                    alert.setCancelable(false);
                    alert.show();
                    Window window = alert.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The dialog is the screen width less 100; for example, screen.x of 1080 gives
                    // 980.
                    lp.width = MainApp.screen.x - 100;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    window.setContentView(R.layout.activity_start_alert);
                    TextView textView1 = (TextView) window
                            .findViewById(R.id.textView1);
                    textView1.setText(MainApp.getResource().getString(R.string.ask1)+TaskDataSheet.dcjs.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype()).get(MainApp.runTask.getDcjs()));
                    Button button1 = (Button) window.findViewById(R.id.button1);
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                            if (bgTask != null
                                    && bgTask.getStatus() != AsyncTask.Status.FINISHED)
                                bgTask.cancel(true);
                            bgTask = new BgTask();
                            bgTask.execute();
                        }
                    });
                    Button button2 = (Button)window.findViewById(R.id.button2);
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });
                    break;
                }else  if(channel.connectiontype==1 &&(MainApp.runTask.getDctype()==TaskDataSheet.LiHv||MainApp.runTask.getDctype()==TaskDataSheet.LiPo||MainApp.runTask.getDctype()==TaskDataSheet.Lilon||MainApp.runTask.getDctype()==TaskDataSheet.LiFe||MainApp.runTask.getDctype()==TaskDataSheet.LiXX)){
                    final AlertDialog alert = new AlertDialog.Builder(getActivity())
                            .create();
                    alert.setCancelable(false);
                    alert.show();
                    Window window = alert.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = MainApp.screen.x - 100;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    window.setContentView(R.layout.activity_start_alert);
                    TextView textView1 = (TextView) window
                            .findViewById(R.id.textView1);
                    textView1.setText(Html.fromHtml(MainApp.getResource().getString(R.string.ask2)+"<br>"+ TaskDataSheet.dc.get(MainApp.runTask.getTasktype()).get(MainApp.runTask.getDctype())+"-"+TaskDataSheet.dcjs.get(MainApp.runTask.getTasktype()+"-"+MainApp.runTask.getDctype()).get(MainApp.runTask.getDcjs())));
                    Button button1 = (Button) window.findViewById(R.id.button1);
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                            if (bgTask != null
                                    && bgTask.getStatus() != AsyncTask.Status.FINISHED)
                                bgTask.cancel(true);
                            bgTask = new BgTask();
                            bgTask.execute();
                        }
                    });
                    Button button2 = (Button)window.findViewById(R.id.button2);
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });
                    break;
                }else if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED)
                    bgTask.cancel(true);
                bgTask = new BgTask();
                bgTask.execute();
                break;
            // Clicks and swipes both end here; the selected channel is stored in runTask and later
            // read by the start button.
            case R.id.c1:
                c1.setBackgroundColor(Color.rgb(95, 25, 132));
                c2.setBackgroundColor(Color.rgb(113, 112, 113));
                MainApp.runTask.setChannel(0);
                break;
            case R.id.c2:
                c2.setBackgroundColor(Color.rgb(95, 25, 132));
                c1.setBackgroundColor(Color.rgb(113, 112, 113));
                MainApp.runTask.setChannel(1);
                break;
            default:
                break;
        }
    }

    /**
     * Sends runTask off the UI thread; a result of 0 counts as success in onPostExecute.
     */
    class BgTask extends AsyncTask<Void, Void, Integer> {
        ProgressDialog progressDialog;

        @SuppressLint("NewApi")
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Passes the shared runTask as it stands, with the channel, current and voltage that
            // the pickers and labels have stored.
            return MainApp.charger.write32(MainApp.runTask);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Integer result) {
            // On success, ActivityTabMain reopens on fragment 1 with sysstate 1, unless the user
            // has already left the page.
            if(result==0){
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(),
                        ActivityTabMain.class);
                intent.putExtra("fragment", 1);
                intent.putExtra("sysstate", 1);
                startActivity(intent);
            }else{
                // The error text is looked up by resource name, e.g. code 12 gives "Err12". An
                // unknown code gives 0, which falls back to the Err418 text with the raw code.
                int resid = MainApp.getResource().getIdentifier("Err"+ result, "string",
                        MainApp.getContext().getPackageName());
                if(resid==0){
                    Toast.makeText(MainApp.getContext(), "Err:"+result+" - "+MainApp.getResource().getString(R.string.Err418), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(MainApp.getContext(), "Err:"+ MainApp.getResource().getString(resid), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
