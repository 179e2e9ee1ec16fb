// Stand-in for the end of the app's process, for the Robolectric host only. Robolectric calls
// Application.onTerminate after every test; MainApp's ends the process with System.exit, which
// would end the whole test JVM. This one stops what MainApp started and clears the static state
// it keeps, so the next test starts the app afresh in the same JVM.
package standin;

import com.dalrevik.MainApp;
import com.dalrevik.database.DB;
import com.dalrevik.database.DBtaskrec;
import com.dalrevik.util.Charger;

import java.lang.reflect.Field;

public class HostApp extends MainApp {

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
