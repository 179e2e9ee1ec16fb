package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrevik.activity.ActivityIndex;
import com.dalrevik.activity.ActivityTabMain;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ChargerStandIn;

/**
 * Starts the app as a user does, from the launcher, with the charger stand-in in reach. The app's
 * threads run in real time while the main looper is idled in small steps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected ChargerStandIn charger;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        charger = new ChargerStandIn("Charger-01", "20:19:06:01:00:01");
        charger.advertise();
    }

    /** Lets the main looper and the app's threads run for about ms milliseconds. */
    protected static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds; fails after ms milliseconds. */
    protected static void waitFor(String what, BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** The user leaves the page (back, rotation): its fragment goes while a write may still run. */
    protected static void leave(Activity page) {
        page.getFragmentManager().beginTransaction().remove(page.getFragmentManager().findFragmentById(R.id.framelayout)).commitNow();
    }

    protected ActivityIndex startApp() {
        return launchApp().get();
    }

    /** Starts ActivityIndex from its launcher intent; the controller can later destroy it. */
    protected ActivityController<ActivityIndex> launchApp() {
        shadowOf(Looper.getMainLooper()).idle(); // lets MainApp's bindService(BleService) connect first
        Intent launch = Intent.makeMainActivity(new ComponentName(app, ActivityIndex.class));
        return Robolectric.buildActivity(ActivityIndex.class, launch).setup();
    }

    /** The device list dialog, once the search has shown it. */
    protected static AlertDialog deviceDialog() {
        waitFor("the device dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static ListView deviceList(Dialog dialog) {
        return (ListView) dialog.getWindow().findViewById(R.id.list);
    }

    /** Picks the first listed charger in the device dialog. */
    protected static void pickCharger(AlertDialog dialog) {
        ListView list = deviceList(dialog);
        waitFor("a listed charger", () -> list.getAdapter().getCount() > 0, 5000);
        list.performItemClick(list, 0, 0);
    }

    /** Types the password in the login panel and presses OK. */
    protected static void enterPassword(ActivityIndex index, String password) {
        ((EditText) index.findViewById(R.id.password)).setText(password);
        index.findViewById(R.id.ok).performClick();
    }

    /** Waits for the activity that from started next, and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(type.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app, logs in to the stand-in with its password and opens the main page. */
    protected ActivityTabMain login() {
        ActivityIndex index = startApp();
        pickCharger(deviceDialog());
        enterPassword(index, charger.getPassword());
        ActivityTabMain main = next(index, ActivityTabMain.class);
        waitFor("the first reads", () -> MainApp.cmdok30 && MainApp.cmdok34 && MainApp.charger.bp.SmartBattery.size() == 2, 10000);
        assertNotNull(MainApp.bgthread);
        return main;
    }
}
