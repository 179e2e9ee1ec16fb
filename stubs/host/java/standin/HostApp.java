// The app's MainApp as the Robolectric host runs it: the phone has Bluetooth LE, and the end of the
// app's process is stood in for. Robolectric calls
// Application.onTerminate after every test; MainApp's ends the process with System.exit, which
// would end the whole test JVM. This one stops what MainApp started and clears the static state
// it keeps, so the next test starts the app afresh in the same JVM.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.dalrevik.MainApp;
import com.dalrevik.database.DB;
import com.dalrevik.database.DBtaskrec;
import com.dalrevik.util.Charger;

import java.lang.reflect.Field;

public class HostApp extends MainApp {

    @Override
    public void onCreate() {
        // the phone the app runs on has Bluetooth LE
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        runrxtx = false;
        if (bgthread != null) {
            bgthread.interrupt();
            try {
                bgthread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            bgthread = null;
        }
        if (BTservice != null) {
            BTservice.close();
        }
        if (wakelock != null && wakelock.isHeld()) {
            wakelock.release();
        }
        connectstate = 0;
        cmdok30 = false;
        cmdok34 = false;
        curBT = "";
        loginpwd = new byte[6];
        actions.clear();
        queueReci.clear();
        btDevice.clear();
        charger = new Charger();
        runTask = new DBtaskrec();
        createTask = new DBtaskrec();
        try {
            DB.getInstance().close();
            Field db = DB.class.getDeclaredField("DBdb");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
