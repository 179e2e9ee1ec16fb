/*
 * Runs the startup screen that finds a nearby Bluetooth device, logs in to it with a six-digit
 * password and then opens the main tab screen. A background thread lights one dot view every 60 ms
 * through handler message 1, and after the last dot it posts message 2, which starts the search:
 * it lists paired devices with the two accepted name prefixes, registers bleReceiver and starts a
 * BLE scan. Each matching scan result and the scan end post message 3, which builds the
 * device-list dialog once and afterwards only swaps its refresh icon and spinner. Picking a device
 * sets MainApp.curBT and either shows the password form or, with auto-login, runs
 * BgConnectLoginTask. The task's result restarts the search, opens ActivityTabMain or shows the
 * form again.
 */
package com.dalrevik.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.loger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ActivityIndex extends Activity implements OnClickListener {
    private static Logger log = Logger.getLogger(ActivityIndex.class);
    AdapterBluetooth adapter;
    CheckBox check_box1, check_box2;
    AlertDialog alert;
    View imageView1, progressBar1;
    EditText password;
    LinearLayout dots, login;
    TextView name, textView1;
    Button ok, cancel;
    ProgressDialog pgDialog;
    /**
     * Mirror the REMEMBER and AUTOLOGIN preferences read in onCreate; autologin decides whether
     * picking a device connects at once or shows the password form.
     */
    boolean remember = false, autologin = false;
    /**
     * Password the login task sends; replaced by the stored one when remember is set, and by the
     * typed one when OK passes validation.
     */
    String pwd = "123456";
    /**
     * Built while the activity is constructed on the main thread, so view changes from the dot
     * thread, the receiver and the login task all run here through three codes: 1 lights a dot, 2
     * starts a search, 3 shows or refreshes the device list.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the boxed dot index from the thread, read back through toString;
                // indexes above 15 also call scanLeDevice(false).
                case 1:
                    ((ImageView) dots.getChildAt(Integer.parseInt(msg.obj.toString()))).setImageResource(R.drawable.doton);
                    if (Integer.parseInt(msg.obj.toString()) > 15)
                    {
                    	MainApp.BTservice.scanLeDevice(false);
                    }
                    break;
                // Hides the intro dots and the password form, so the list dialog is the only thing
                // to act on during a search.
                case 2:
                    dots.setVisibility(View.GONE);
                    login.setVisibility(View.GONE);
                    IntentFilter bleFilter = new IntentFilter();
                    bleFilter.addAction("com.junkchen.blelib.ACTION_BLUETOOTH_DEVICE");
                    bleFilter.addAction("com.junkchen.blelib.ACTION_SCAN_FINISHED");
                    // Registered once: a search started again after a failed connect reuses it.
                    if (!bleRegistered) {
                        ActivityIndex.this.registerReceiver(bleReceiver, bleFilter);
                        bleRegistered = true;
                    }
                    
                    log.info("开始查找蓝牙设备");
                    // Dropping the dialog and its view references makes the next message 3 build a
                    // new list dialog instead of updating an old one.
                    alert = null;
                    imageView1 = null;
					progressBar1 = null;
					// Results of an earlier search are dropped; keys have the form "name|address",
					// so a device seen again overwrites its entry instead of adding one.
					MainApp.btDevice.clear();
					
					Set<BluetoothDevice> devices=MainApp.bluetoothAdapter.getBondedDevices();
					for (BluetoothDevice d:devices){
						log.info("启动添加:"+d.getName()+"|"+d.getAddress());
						// A paired device may not have its name yet; it is left out.
						if (d.getName() != null && (d.getName().startsWith("Charger-") || d.getName().startsWith("Device-"))){
							// Paired devices keep their BluetoothDevice as the value, while scan
							// results are stored with a null value by bleReceiver.
							MainApp.btDevice.put(d.getName()+"|"+d.getAddress(), d);
						}
					}
					// Results arrive as broadcasts in bleReceiver, and each match or the scan end
					// posts message 3.
					MainApp.BTservice.scanLeDevice(true);
                    
                    // Stays up, not cancelable, until the first message 3 cancels it and shows the
                    // list dialog in its place.
                    pgDialog = new ProgressDialog(ActivityIndex.this);
                    pgDialog.setCancelable(false);
                    pgDialog.setMessage(MainApp.getResource().getString(R.string.searchbt));
                    WindowManager.LayoutParams params = pgDialog.getWindow().getAttributes();  
        			pgDialog.getWindow().setGravity(Gravity.BOTTOM);//设置对话框底部显示    
        			params.y =300;//距底部的偏移  
        			pgDialog.getWindow().setAttributes(params);
                    pgDialog.show();
                    break;
                case 3:
                	// Message 3 reaches the handler only after message 2 has run, because the
                	// receiver, the list and the Cancel button all follow a search, so pgDialog is
                	// set here.
                	pgDialog.cancel();
                	// A null alert means no list dialog since the last message 2 or Cancel; it is
                	// built once, and later messages fall through to the icon update below.
                	if (alert == null)
                	{
                		login.setVisibility(View.GONE);
	                	alert = new AlertDialog.Builder(ActivityIndex.this).create();//实列化
	                    alert.setCancelable(false);
	                    alert.show();
	                    Window window = alert.getWindow();//获取Window    
	                    WindowManager.LayoutParams lp = window.getAttributes();  
	                    // Sized from the screen: on 1080 x 1920 the dialog is 980 px wide and 480
	                    // px high, 300 px above the bottom edge.
	                    lp.width = MainApp.screen.x - 100;//设置宽度  
	                    lp.height = MainApp.screen.y / 4;//设置高度  
	                    lp.gravity = Gravity.BOTTOM;//设置对话框底部显示    	
	                    lp.y = 300;//距底部的偏移  
	                    window.setAttributes(lp);
	                    window.setContentView(R.layout.activity_list_bluetooth);
	                    
	                    imageView1 = (ImageView) window.findViewById(R.id.imageView1);
	                    progressBar1 = (ProgressBar) window.findViewById(R.id.progressBar1);
	                    TextView text2=(TextView) window.findViewById(R.id.textView2);
	                    // Rescans only when no scan is running: it clears the device map, empties
	                    // the list, starts a scan and shows the spinner in place of the icon.
	                    text2.setOnClickListener(new OnClickListener(){
	                    	public void onClick(View v) {//再次搜索
	                            if (!MainApp.BTservice.isScanning()){
                                    MainApp.btDevice.clear();
                                    adapter.notifyDataSetChanged();
	                            	MainApp.BTservice.scanLeDevice(true);
									imageView1.setVisibility(View.GONE);
									progressBar1.setVisibility(View.VISIBLE);
	                            }
	                        }
	                    });
	                    // Same view as imageView1, so tapping the refresh icon does what the text
	                    // above does.
	                    ImageView button = (ImageView)window.findViewById(R.id.imageView1);//刷新按钮
	                    button.setOnClickListener(new OnClickListener(){
	                        public void onClick(View v) {
	                        	if (!MainApp.BTservice.isScanning()){
	                                MainApp.btDevice.clear();
	                                adapter.notifyDataSetChanged();
	                            	MainApp.BTservice.scanLeDevice(true);
	    							imageView1.setVisibility(View.GONE);
	    							progressBar1.setVisibility(View.VISIBLE);
	                            }
	                        }
	                    });
	                    ListView list=(ListView)window.findViewById(R.id.list);
	                    list.setAdapter(adapter);
	                    list.setOnItemClickListener(new OnItemClickListener() {
			                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			                    // Stops any running scan first, so no further results arrive and
			                    // trigger message 3 while the device is connecting.
			                    alert.dismiss();
			                    if (MainApp.BTservice.isScanning()){
			                    	log.info("取消BLE搜索");
                                    MainApp.BTservice.scanLeDevice(false);
			                    }
			                    String key=adapter.getItem(position).toString();
			                    log.info("选中设备:"+key);
			                    {
			                    	// The part after "|" is the address:
			                    	// "Device-7|AA:BB:CC:DD:EE:FF" gives curBT "AA:BB:CC:DD:EE:FF"
			                    	// and a label of "7" over the address.
			                    	MainApp.curBT=key.split("\\|")[1];
			    					name.setText(MainApp.getResource().getString(R.string.devname)+key.replace("Charger-", "").replace("Device-", "").replace("|", "\n"));
				                    if (autologin) {
				                    	log.info("BLE异步线程联接:"+MainApp.curBT);
				                    	// Auto-login uses pwd without the form, which holds the
				                    	// stored password only when remember is set.
				                    	MainApp.loginpwd = pwd.getBytes();
				                    	// Only one login task is kept: an unfinished one is
				                    	// cancelled before a new one starts.
				                    	if ( (bgTask != null) && (bgTask.getStatus() != AsyncTask.Status.FINISHED ))
				                            bgTask.cancel(true);
				                        bgTask = new BgConnectLoginTask();
				                        bgTask.execute();
				                    } else {
				    					login.setVisibility(View.VISIBLE);
				    				}
			                    }
			                }
			            });
                	}
                    // Null references mean no dialog exists yet; otherwise the spinner shows while
                    // scanning and the refresh icon once the scan has ended.
                    if (imageView1 != null && progressBar1 != null)
                    {
	                    if (MainApp.BTservice.isScanning()) {//设置刷新图片
	                    	imageView1.setVisibility(View.GONE);
	                    	progressBar1.setVisibility(View.VISIBLE);
	                    } else {
	                    	imageView1.setVisibility(View.VISIBLE);
	                    	progressBar1.setVisibility(View.GONE);
	                    }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posts message 1 for indexes 0 to dots.getChildCount() - 1, 60 ms apart, then message 2 once;
     * with 20 dots the search starts after about 1.2 s. It is started only at the end of onCreate,
     * after dots is set.
     */
    Thread thread = new Thread(new Runnable() {
        public void run() {
            boolean run = true;
            int dotindex = 0;
            while (run) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = dotindex;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                dotindex++;
                if (dotindex >= dots.getChildCount()) {
                    Message msg1 = new Message();
                    msg1.what = 2;
                    handler.sendMessage(msg1);
                    run = false;
                    thread.interrupt();
                }
            }
        }
    });

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        // A launcher tap on an already running task would otherwise stack a second copy of this
        // screen; finishing returns the user to the task as it was.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        login = (LinearLayout) findViewById(R.id.login);
        login.setVisibility(View.GONE);
        name = (TextView) findViewById(R.id.name);
        password = (EditText) findViewById(R.id.password);
        check_box1 = (CheckBox) findViewById(R.id.check_box1);
        check_box2 = (CheckBox) findViewById(R.id.check_box2);
        // Checking auto-login also checks remember, since auto-login needs a stored password;
        // unchecking it leaves remember as it is.
        check_box2.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
				{
					check_box1.setChecked(true);
				}
			}
        	
        });
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ActivityIndex.this);
        remember = sharedPreferences.getBoolean("REMEMBER", false);
        autologin = sharedPreferences.getBoolean("AUTOLOGIN", false);
        if (remember) {
            // The stored password is used only when remember is set; the form and pwd otherwise
            // keep their defaults.
            pwd = sharedPreferences.getString("PASSWORD", "123456");
            password.setText(pwd);
        }
        check_box1.setChecked(remember);
        check_box2.setChecked(autologin);
        dots = (LinearLayout) findViewById(R.id.dots);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setText("SW:" + MainApp.getInstance().getVersion());
        adapter = new AdapterBluetooth(this);

        // 动态获取定位、相机和存储权限
        // The missing ones are asked for in one request: a second request while one is pending
        // is refused.
        List<String> missing = new ArrayList<String>();
        // Runtime permissions exist only from API 23; below that the list stays empty and no
        // request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            permission = checkSelfPermission(Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.CAMERA);
            }

            permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), MainApp.PERMISSION_REQUEST_COARSE_LOCATION);
        }
        
        // Coming back while still connected: the device is told to disconnect and the app's tasks
        // are stopped before the link drops.
        if (MainApp.BTservice != null && MainApp.BTservice.isConnect()) {
        	MainApp.charger.write3F();//断开
        	MainApp.stopThread();//停止任务
        	// Logged out: the disconnect below is not a lost link to reconnect.
        	MainApp.connectstate = 0;
			MainApp.BTservice.disconnect();
        }
        //从其他界面断开返回时直接开始搜索
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("DISCONNECT")) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        } else
            this.thread.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MainApp.PERMISSION_REQUEST_COARSE_LOCATION:
                break;
            case MainApp.PERMISSION_REQUEST_CAMERA:
                break;
            case MainApp.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // The password must be exactly six characters: empty shows set5_6, any other
                // length shows set5_8, and only then are the settings saved and a login started.
                if (password.getText().toString().isEmpty()) {
                    Toast.makeText(this, R.string.set5_6, Toast.LENGTH_LONG).show();
                } else if (password.getText().toString().length() != 6) {
                    Toast.makeText(this, R.string.set5_8, Toast.LENGTH_LONG).show();
                } else {
                    pwd = password.getText().toString();
                    MainApp.loginpwd = pwd.getBytes();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ActivityIndex.this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("AUTOLOGIN", check_box2.isChecked());
                    editor.putBoolean("REMEMBER", check_box1.isChecked());
                    // The password is written even when remember is unchecked; onCreate reads it
                    // back only when REMEMBER is true.
                    editor.putString("PASSWORD", password.getText().toString());
                    editor.commit();
                    if ( (bgTask != null) && (bgTask.getStatus() != AsyncTask.Status.FINISHED ))
                            bgTask.cancel(true);
                        bgTask = new BgConnectLoginTask();
                        bgTask.execute();
                }
                break;
            case R.id.cancel:
            	// Clearing the dialog references before message 3 makes the handler build a new
            	// device list, so the user can pick another device.
            	alert = null;
                imageView1 = null;
				progressBar1 = null;
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag is checked first.
        if (bleRegistered) {
            unregisterReceiver(bleReceiver);
            bleRegistered = false;
        }
    }

    /**
     * Set when message 2 first registers bleReceiver; later searches reuse that registration, and
     * onDestroy clears it.
     */
    boolean bleRegistered = false;

    BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras leave empty strings, and getStringExtra can still return null, so
            // both cases are filtered out below together with names lacking an accepted prefix.
            if (intent.getAction().equals("com.junkchen.blelib.ACTION_BLUETOOTH_DEVICE")) {
                String tmpDevName = "";
                if (intent.hasExtra("name")) {
                    tmpDevName = intent.getStringExtra("name");
                }

                String address = "";
                if (intent.hasExtra("address")) {
                    address = intent.getStringExtra("address");
                }

                log.info("name: " + tmpDevName + ", address: " + address);

                if (tmpDevName != null && !tmpDevName.isEmpty()
                        && (tmpDevName.startsWith("Charger-") || tmpDevName.startsWith("Device-"))) {
                    // Scanned devices get a null value; a repeated advertisement hits the same
                    // "name|address" key and does not add a row.
                    MainApp.btDevice.put(tmpDevName + "|" + address, null);
                    adapter.notifyDataSetChanged();
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            } else if (intent.getAction().equals("com.junkchen.blelib.ACTION_SCAN_FINISHED")) {
                // The scan end also posts message 3, so the spinner turns back into the refresh
                // icon.
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Connects to MainApp.curBT and logs in off the main thread; the result is 0 for no
     * connection, 1 for a successful login and 2 for a refused password.
     */
    class BgConnectLoginTask extends AsyncTask<BluetoothDevice, Void, Integer>
	{
		ProgressDialog progressDialog;
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(ActivityIndex.this, null, MainApp.getResource().getString(R.string.waiting));
			progressDialog.setCancelable(false);
		}
		
		@Override
		protected Integer doInBackground(BluetoothDevice... params) {
			int ret = 0, k=0;
			if (MainApp.BTservice != null) {
				// Drops any current link and waits until MainApp.connectstate reads 0, checking
				// every 200 ms, before connecting to the chosen address.
				MainApp.BTservice.disconnect();
				while (MainApp.connectstate != 0)
				{
					try {
	            		Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				MainApp.BTservice.connect(MainApp.curBT);
				// Polls up to 30 times at 200 ms, about 6 s, for connectstate 2; if it never comes
				// the result is 0.
				for (int i=0; i<30; i++) {//约6秒
					try {
	            		Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(MainApp.connectstate == 2){
						log.info("密码登录……");
						// write3E returning 0 counts as an accepted password: connectstate becomes
						// 3 and the result is 1; any other value gives 2.
						k = MainApp.charger.write3E(pwd.getBytes());
						if (k == 0)
				        {
				            MainApp.connectstate = 3;
				            ret = 1;
				        } else
				        {
				            ret = 2;
				        }
						return ret;
					}
				}
				ret = 0;
			}
			return ret;
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			 // Nothing is done once the activity is finishing or the progress dialog is gone, so
			 // no toast or screen change follows a closed screen.
			 if (!ActivityIndex.this.isFinishing()) {
			        if (progressDialog.isShowing()) {
			        	progressDialog.dismiss();
                        // A failed connection starts the search again through message 2, which
                        // reuses the already registered receiver.
                        if (result == 0){//联接失败
                            Message msg = new Message();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        	Toast.makeText(ActivityIndex.this, MainApp.getResource().getString(R.string.again), Toast.LENGTH_SHORT).show();
                        }
						else if (result == 1)
                        {//进入主页面
                        	// Starts the app's data thread only if it is not running, then
                        	// replaces this screen with the first tab.
                        	if (!MainApp.runrxtx)
								MainApp.startThread();
                            Intent intent = new Intent(ActivityIndex.this, ActivityTabMain.class);
                            intent.putExtra("fragment", 1);
                            ActivityIndex.this.startActivity(intent);
                            ActivityIndex.this.finish();
                        } else
						{
                        	// A refused password shows the form again so the user can type another
                        	// one.
                        	login.setVisibility(View.VISIBLE);
                        	Toast.makeText(ActivityIndex.this, MainApp.getResource().getString(R.string.set5_5), Toast.LENGTH_SHORT).show();
						}
			        }
			 }
		}
	}
	/**
	 * The single current login task, replaced each time a login starts from the list or from OK.
	 */
	BgConnectLoginTask bgTask;
}
