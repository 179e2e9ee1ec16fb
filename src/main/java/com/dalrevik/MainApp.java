/*
 * Runs as the Android application object, which sets up the app's shared services and drives a
 * Bluetooth LE link to a charger. onCreate sets up logging, the database, the screen size, the
 * Bluetooth adapter and a wake lock, then binds BleService. When the binding arrives,
 * setBleServiceListener registers callbacks that move connectstate from 0 to 1 when the link
 * connects and to 2 when services are found; a successful login sets 3. Incoming notifications are
 * queued in queueReci and stamp recivertime. A background thread sends queued actions or cycles
 * through status reads, and losing a logged-in link starts a five-attempt reconnect that reports
 * to the UI through handler.
 */
package com.dalrevik;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalrevik.activity.ActivityIndex;
import com.dalrevik.database.DB;
import com.dalrevik.database.DBtaskrec;
import com.dalrevik.file.FileAccessor;
import com.dalrevik.loger.JavaUtilLoggingConfig;
import com.dalrevik.loger.Logger;
import com.dalrevik.util.Action;
import com.dalrevik.util.Charger;
import com.dalrevik.util.HexDumper;
import com.junkchen.blelib.BleListener;
import com.junkchen.blelib.BleService;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class MainApp extends Application {
    private static Logger		log					= Logger.getLogger(MainApp.class);
    private static String		TAG					= MainApp.class.getName();
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static MainApp		instance;
    private static Context		context;
    private static Resources	res;
    public static Vibrator		vibrator;
    public static String		sdcard				= Environment.getExternalStorageDirectory().getPath();
    public static String		path				= Environment.getExternalStorageDirectory().getPath() + "/com.dalrevik/";

    public static String		BaseUrl				= "";

    /**
     * Filled once in onCreate from the default display; it does not follow later rotation.
     */
    public static Point			screen				= new Point();
    public static BluetoothAdapter	bluetoothAdapter;									// 本地蓝牙适配器对象
    public static SimpleDateFormat	YMDHMS				= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat	YMDHM				= new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat	YMD					= new SimpleDateFormat("yyyy-MM-dd");
    public static DecimalFormat		df000				= new DecimalFormat("0.000");
    public static DecimalFormat		df00				= new DecimalFormat("0.00");
    public static DecimalFormat		df0					= new DecimalFormat("0.0");

    public static BleService		BTservice;

    public static Map<String, BluetoothDevice> btDevice = new HashMap<String, BluetoothDevice>();

    public static int				connectstate		= 0;													// 0:DISCONNECT 1:LINKED 2:BLEFINDED 3:LOGINED
    /**
     * Time in milliseconds of the last notification received; the background loop compares it with
     * the current time to detect a silent link.
     */
    public static long				recivertime			= 0;
    /**
     * Address passed to BTservice.connect by the reconnect task; it stays empty until other code
     * sets it.
     */
    public static String			curBT				= "";
    /**
     * Six bytes that write3E sends to log in again after a dropped link.
     */
    public static byte[]			loginpwd			= new byte[6];										// 登录密码
    /**
     * The service and characteristic UUIDs are used both for every command write and for turning
     * on notifications once services are discovered.
     */
    public static String			UUID_SERVICE		= "0000ffe0-0000-1000-8000-00805f9b34fb";				// 通讯服务
    public static String			UUID_TXRX			= "0000ffe1-0000-1000-8000-00805f9b34fb";				// 通讯RX / TX
    public static String			UUID_SET			= "0000ffe2-0000-1000-8000-00805f9b34fb";

    /**
     * Acquired in onCreate with no timeout and released only in onTerminate.
     */
    public static PowerManager.WakeLock	wakelock;

    public static DBtaskrec			runTask				= new DBtaskrec();
    public static DBtaskrec			createTask			= new DBtaskrec();
    public static Charger			charger				= new Charger();
    /**
     * The reconnect task sleeps about a second per attempt, so it runs on this pool rather than
     * inside the Bluetooth callback.
     */
    public static ExecutorService	executors			= Executors.newCachedThreadPool();
    public static Thread			bgthread;
    /**
     * Pending commands. The background loop sends them, marks them answered and removes each one
     * once it is older than its timeoutclear, whether or not it was answered.
     */
    public static Map<Long, Action>	actions				= new HashMap<Long, Action>();
    /**
     * Filled by onCharacteristicChanged and cleared whenever a new connection is made.
     */
    public static Queue<byte[]>		queueReci			= new LinkedList<byte[]>();					// 用于记录收到的数据

    /**
     * Once a read succeeds, its flag stops the loop from repeating that read. A drop of a
     * logged-in link resets both flags.
     */
    public static boolean			cmdok30				= false;												// 正式命令是否准备OK
    public static boolean			cmdok34				= false;

    /*
     * Principal entrance for all controller
     */
    public static Runnable			bgRunnable			= new Runnable() {

															@Override
															public void run() {
																// Selects the status read to do on a pass with no
																// pending action. It counts 0,1,…,5, and then the
																// default case resets it to 0 before the increment,
																// so the cycle runs 1 to 5. Case 0 is reached only
																// on the first idle pass.
																int cmdnumber = 0;
																// Each pass either sends one pending action or does
																// one status read. An exception is logged and the
																// loop pauses 100 ms, then keeps running until
																// runrxtx is cleared.
																while (runrxtx) {
																	try {
																		Action action = null;
																		// Removing through the iterator avoids a
																		// ConcurrentModificationException. The pick is the
																		// first unsent action in HashMap iteration order,
																		// which need not be insertion order.
																		for (Iterator<Action> iterator = actions.values().iterator(); iterator.hasNext();) {
																			Action acti = iterator.next();
																			// Age is measured from acti.date. For example, with
																			// date 10000 and timeoutclear 5000, the action is
																			// dropped once the clock passes 15000.
																			if ((System.currentTimeMillis() - acti.date) > acti.timeoutclear) {
																				iterator.remove();
																				continue;
																			}
																			if (!acti.issended) {
																				action = acti;
																				break;
																			}
																		}
																		if (action != null) {
																			// send the command in chunks of at most 20 bytes
																			int i = 0;
																			// For example, a 45-byte command goes out as writes
																			// of 20, 20 and 5 bytes, with a PackDelayMs pause
																			// only after the first two.
																			while (i < action.ctrlcmd.length) {
																				byte cmd[];
																				int size = 20;
																				if ((action.ctrlcmd.length - i) >= 20) {
																					size = 20;
																				} else {
																					size = action.ctrlcmd.length - i;
																				}
																				cmd = new byte[size];
																				System.arraycopy(action.ctrlcmd, i, cmd, 0, cmd.length);
																				log.info("ACION SEND:" + HexDumper.format(cmd));
																				i += cmd.length;
																				BTservice.writeCharacteristic(UUID_SERVICE, UUID_TXRX, cmd);
																				// An interrupt during this pause is only printed,
																				// and the remaining chunks are still sent.
																				try {
																					if (i < action.ctrlcmd.length) {
																						Thread.sleep(Charger.PackDelayMs);
																					}
																				} catch (InterruptedException e) {
																					e.printStackTrace();
																				}
																			}

																			// Gives the charger time to answer before the reply
																			// is read.
																			Thread.sleep(Charger.TxRxDelayMs);
																			action.retcmd = charger.FROM55();
																			// A null reply leaves issended false, so the same
																			// action is sent again on a later pass until its
																			// timeout removes it. A reply marks it as done, and
																			// later scans skip it.
																			if (action.retcmd == null) {
																				log.info("ACION RECI: NULL");
																				action.issended = false;
																				action.isrecied = false;
																			} else {
																				log.info("ACION RECI:" + HexDumper.format(action.retcmd));
																				action.issended = true;
																				action.isrecied = true;
																			}
																		} else {
																			switch (cmdnumber) {
																				case 0:
																					break;
																				case 1:
																					if (!cmdok30) {
																						cmdok30 = charger.read30();
																					}
																					break;
																				case 2:
																					if (!cmdok34) {
																						cmdok34 = charger.read34();
																					}
																					break;
																				case 3:
																					charger.read37();
																					break;
																				case 4:
																					charger.read31_c1();
																					// Each per-channel read is followed by a broadcast
																					// so that open screens redraw with the new values.
																					MainApp.getInstance().sendBroadcast(new Intent("com.dalrevik.ui.refresh"));
																					break;
																				case 5:
																					charger.read31_c2();
																					MainApp.getInstance().sendBroadcast(new Intent("com.dalrevik.ui.refresh"));
																					break;
																				default:
																					cmdnumber = 0;
																					break;

																			}
																			cmdnumber++;
																		}
																		// The link counts as dead after three seconds with
																		// no notification while logged in. The disconnect
																		// then reaches the connection listener, which starts
																		// the reconnect.
																		if ((connectstate == 3) && ((System.currentTimeMillis() - recivertime) > 3000)) {
																			log.info("********很久没收到数据了*******");
																			BTservice.disconnect();
																		}

																	} catch (Exception e) {
																		// An interrupt from stopThread during the reply wait
																		// also lands here. After the 100 ms pause, the loop
																		// sees runrxtx cleared and ends.
																		log.info("poll: " + e);
																		try {
																			Thread.sleep(100);
																		} catch (InterruptedException e1) {
																		}
																	}
																}
															}
														};

    /**
     * Receives messages from the reconnect worker so that the toast and activity start happen on
     * the handler's thread instead of the pool thread.
     */
    public static Handler			handler				= new Handler() {

															@Override
															public void handleMessage(Message msg) {
																switch (msg.what) {
																	// For what 0, msg.obj holds the attempt text built
																	// by the reconnect task.
																	case 0:
																		// reconnect progress
																		Toast.makeText(MainApp.getInstance(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
																		break;
																	case 1:
																		Intent intent = new Intent(MainApp.getInstance(), ActivityIndex.class);
																		// NEW_TASK is required because the activity is
																		// started from the application context rather than
																		// from an activity.
																		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																		intent.putExtra("DISCONNECT", "");
																		MainApp.getInstance().startActivity(intent);
																		break;
																	default:
																		break;
																}
															}
														};

    /**
     * The flag is set before the thread starts, so the loop's first check passes. Each call
     * creates a new thread, which is why the reconnect task calls this only when runrxtx is false.
     */
    public static void startThread() {
        log.info("启动线程");
        runrxtx = true;
        bgthread = new Thread(bgRunnable);
        bgthread.start();

    }

    /**
     * Only signals the loop and wakes any sleep; it does not wait for the thread to end, so the
     * loop may finish one more step.
     */
    public static void stopThread() {
        log.info("停止线程");
        runrxtx = false;
        if (bgthread != null)
            bgthread.interrupt();
    }

    /**
     * Volatile so that a change made by the Bluetooth callback or the reconnect thread is seen by
     * the loop on its next check.
     */
    public static volatile boolean	runrxtx	= false;

    /*
     * Instance domain
     */
    public static MainApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResource() {
        return res;
    }

    /**
     * instance and context are set only after logging and the crash handler, so those two steps
     * must not call getInstance or getContext.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A failed logging setup is logged, and startup continues.
            new JavaUtilLoggingConfig(this);
        } catch (Exception e) {
            log.info(e.getMessage());
            e.printStackTrace();
        }

        // exception handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                log.info(ex.getMessage());
                log.info(thread, ex);
                ex.printStackTrace();
                MainApp.this.onTerminate();
            }
        });

        instance = this;
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        context = getApplicationContext();
        res = context.getResources();
        FileAccessor.initFileAccess();
        DB.getInstance(this).getReadableDatabase();

        // WindowsManager
        log.info("欢迎光临HOTA应用");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getSize exists from API 13; older devices use the deprecated width and height
        // getters.
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(MainApp.screen);
        } else {
            MainApp.screen.x = display.getWidth();
            MainApp.screen.y = display.getHeight();
        }

        // 初始化蓝牙
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // Without an adapter, the user only gets a warning and startup continues; otherwise the
        // adapter is switched on if it is off.
        if (mBluetoothAdapter == null) {
            Toast.makeText(MainApp.this, "该手机不支持蓝牙", Toast.LENGTH_LONG).show();
            log.error("该手机不支持蓝牙");
        } else {
            if (!MainApp.bluetoothAdapter.isEnabled()) {
                MainApp.bluetoothAdapter.enable();
            }
        }
        // A missing BLE feature is also just a warning; the service is still bound below.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(MainApp.this, "该手机不支持BLE特性", Toast.LENGTH_SHORT).show();
            log.error("该手机不支持BLE特性");
        }

        // 启动蓝牙服务
        Intent gattServiceIntent = new Intent(MainApp.this, BleService.class);
        // BIND_AUTO_CREATE creates BleService if it is not running. Setup continues in
        // onServiceConnected.
        bindService(gattServiceIntent, connService, BIND_AUTO_CREATE);

        // powerManager
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off, so the background loop
        // and reconnect keep working.
        wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HOTA");
        wakelock.acquire();
    }

    /**
     * Called only from onServiceConnected after BTservice is non-null, since each registration
     * goes through it.
     */
    private void setBleServiceListener() {
        BTservice.setOnServicesDiscoveredListener(new BleListener.OnServicesDiscoveredListener() {
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            }
        });

        BTservice.setOnLeScanListener(new BleListener.OnLeScanListener() {

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            }
        });
        BTservice.setOnConnectListener(new BleListener.OnConnectionStateChangeListener() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                log.info("BLE 联机状态改变 " + newState + " , " + connectstate);
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop after login stops the loop and clears the read flags before
                    // reconnecting, so the first status reads are repeated on the new link.
                    if (connectstate == 3) {
                        connectstate = 0;
                        stopThread();
                        cmdok30 = false;
                        cmdok34 = false;
                        BTservice.close();
                        log.info("==============LOST CONNECT===============");

                        // try to reconnect and log in again, up to 5 times
                        MainApp.executors.execute(new Runnable() {

                            @Override
                            public void run() {
                                // The count is decremented after each toast is queued, so the
                                // toasts show 5, 4, 3, 2 and 1 at about one-second intervals.
                                int count = 5;
                                while (count > 0) {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = getResource().getString(R.string.ask4) + count;
                                    handler.sendMessage(msg);
                                    count--;
                                    // State 2 means notifications are on. write3E returning 0
                                    // counts as a successful login, which restores state 3 and
                                    // restarts the loop.
                                    if (MainApp.connectstate == 2) {
                                        log.info("===已联机===" + count);
                                        if (charger.write3E(MainApp.loginpwd) == 0) {
                                            connectstate = 3;
                                            if (!runrxtx) {
                                                startThread();
                                            }

                                            break;
                                        }
                                    } else {
                                        log.info("===重联===" + count);
                                        // A connect is issued only in state 0, so an attempt
                                        // already at state 1 is left to finish.
                                        if (connectstate == 0) {
                                            BTservice.connect(curBT);
                                        }

                                    }
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Once the count has run down to 0 without a login, message 1 sends the
                                // user back to ActivityIndex.
                                if (count == 0 && connectstate != 3) {
                                    log.info("===回首页===");
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            }
                        });
                    } else {
                        // A link that drops before login is only closed and reset; no reconnect is
                        // tried.
                        log.info("登录断开");
                        BTservice.close();
                        connectstate = 0;
                    }

                } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    log.info("已联机");
                    connectstate = 1;
                    // A new link starts with no reply left over from the last one.
                    queueReci.clear();
                    // The result arrives in the services-discovered listener below, which moves
                    // the state to 2.
                    BTservice.getBluetoothGatt().discoverServices();
                }
            }
        });

        BTservice.setOnServicesDiscoveredListener(new BleListener.OnServicesDiscoveredListener() {

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                log.info("发现服务");
                try {
                    // Notifications must be on before state 2, because the login reply arrives
                    // through them. If this call throws, the state stays at 1 and the reconnect
                    // task never attempts a login.
                    BTservice.setCharacteristicNotification(UUID_SERVICE, UUID_TXRX, true);
                    connectstate = 2;
                } catch (Exception e) {
                    log.info(e.getMessage());
                }

            }
        });

        BTservice.setOnDataAvailableListener(new BleListener.OnDataAvailableListener() {

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                log.info("onCharacteristicRead " + HexDumper.toHexString(characteristic.getValue()));

            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                log.info("onCharacteristicChanged " + HexDumper.toHexString(characteristic.getValue()));
                // Each notification payload is appended in arrival order, and its time feeds the
                // three-second silence check in the background loop.
                queueReci.offer(characteristic.getValue());
                recivertime = System.currentTimeMillis();

            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                log.info("onDescriptorRead " + HexDumper.toHexString(descriptor.getValue()));

            }
        });
        BTservice.setOnReadRemoteRssiListener(new BleListener.OnReadRemoteRssiListener() {

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                log.info("onReadRemoteRssi: rssi = " + rssi);
            }
        });
    }

    private ServiceConnection	connService	= new ServiceConnection() {

												@Override
												public void onServiceDisconnected(ComponentName name) {
													log.info("onServiceDisconnected  " + name.getClassName());
													BTservice = null;
												}

												@Override
												public void onServiceConnected(ComponentName name, IBinder service) {
													// The listeners are registered before initialize, so
													// callbacks raised by enabling Bluetooth already
													// find them.
													BTservice = ((BleService.LocalBinder) service).getService();
													if (BTservice != null) {
														setBleServiceListener();
													}
													if (BTservice.initialize()) {
														BTservice.enableBluetooth(true);
													}
												}
											};

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        // Also reached from the crash handler. The order matters: the wake lock and the loop are
        // stopped before the Bluetooth state is torn down.
        super.onTerminate();
        log.info("退出关闭");
        wakelock.release();
        stopThread();
        Set<BluetoothDevice> btset = MainApp.bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bluetoothDevice : btset) {
            log.info("退出解绑:" + bluetoothDevice.getName() + "|" + bluetoothDevice.getAddress());
            try {
                Method method;
                // removeBond is a hidden BluetoothDevice method, so it is called by reflection. A
                // failure for one device is logged, and the loop moves on to the next device.
                method = BluetoothDevice.class.getMethod("removeBond");
                method.invoke(bluetoothDevice);
            } catch (Exception e) {
                log.info(e.getMessage());
                e.printStackTrace();
            }
        }
        if (BTservice != null) {
            BTservice.close();
        }

        // Ends the process outright, so nothing after this point is expected to run.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns "0.0.0" when context is not yet set or the package lookup fails.
     */
    public String getVersion() {
        String ret = "0.0.0";
        if (context != null) {
            PackageInfo pi;
            try {
                pi = context.getPackageManager().getPackageInfo(getPackageName(), 0);
                ret = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return ret;
    }

    /**
     * Returns 1 under the same conditions in which getVersion falls back.
     */
    public int getVersionCode() {
        int ret = 1;
        if (context != null) {
            PackageInfo pi;
            try {
                pi = context.getPackageManager().getPackageInfo(getPackageName(), 0);
                ret = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return ret;
    }

    /**
     * Reads the LOGGING entry from the manifest meta-data. Bundle.getBoolean gives false when the
     * key is absent, and a failed lookup also returns false.
     */
    public boolean getLoggingSwitch() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean("LOGGING");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when there is an active network and it reports itself as available.
     */
    public boolean hasNetwork() {
        boolean ret = false;
        if (context != null) {
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cManager.getActiveNetworkInfo();
            ret = (info != null && info.isAvailable());
        }
        return ret;
    }

    /**
     * Unlike hasNetwork, this scans every network and is true if any of them is in the CONNECTED
     * state.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Cached screen density; 0 means it has not been read yet.
     */
    float	density	= 0.0f;

    public float getScreenHeight() {
        return this.getBaseContext().getResources().getDisplayMetrics().heightPixels;
    }

    public float getScreenWidth() {
        return this.getBaseContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Math.round rounds half up. For example, with density 1.5, 15 dp gives 22.5 and becomes 23
     * px; with density 2.0, it gives 30 px.
     */
    public int fromDPToPix(int dp) {
        return Math.round(getDensity() * dp);
    };

    /**
     * Reads the density through the static context on the first call and reuses the cached value
     * afterwards.
     */
    public float getDensity() {
        Context context = MainApp.getContext();
        if (density <= 0.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * Permission request codes 0x0b01 to 0x0b03. Each code must stay distinct so that a permission
     * result can be matched to its request.
     */
    public static final int	PERMISSION_REQUEST_COARSE_LOCATION			= 0x0b01;
    public static final int	PERMISSION_REQUEST_CAMERA					= 0x0b02;
    public static final int	PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE	= 0x0b03;

}
