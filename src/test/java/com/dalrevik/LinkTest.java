/*
 * Drives the logged-in app against a charger whose link is dropped, silenced, taken away or ended
 * by the user, and checks how the app recovers. Each test logs in through AppTestBase and
 * snapshots how many of a command the charger has received. It then changes the charger or the
 * Bluetooth link and waits on the command counts, MainApp.connectstate, MainApp.runrxtx and the
 * service's BluetoothGatt until the expected recovery shows.
 */
package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.view.View;

import com.dalrevik.activity.ActivityIndex;
import com.dalrevik.activity.ActivityTabMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** Keeping the link, and logging out. */
public class LinkTest extends AppTestBase {

    /**
     * How many times the charger has received the command byte cmd; tests compare it with a count
     * taken before the change, so traffic from the first login does not count.
     */
    private long count(int cmd) {
        return charger.getCommands().stream().filter(c -> c == cmd).count();
    }

    @Test
    public void lostLinkLogsInAgainAndPollsAgain() {
        login();
        long logins = count(0x3E);
        long infoReads = count(0x30);
        charger.dropLink();
        // connectstate 3 together with runrxtx is the logged-in state these tests wait for.
        waitFor("the login again", () -> count(0x3E) > logins && MainApp.connectstate == 3 && MainApp.runrxtx, 15000);
        waitFor("device info and channels read again", () -> count(0x30) > infoReads && MainApp.cmdok30, 10000);
        long reads = count(0x31);
        // Two further 0x31 commands show the poll loop running again, not just a single read.
        waitFor("the poll loop", () -> count(0x31) >= reads + 2, 10000);
        assertTrue(charger.isConnected());
    }

    @Test
    public void silentChargerTripsTheWatchdogAndTheAppLogsInAgain() {
        login();
        long logins = count(0x3E);
        // the link stays up but nothing the app writes reaches the charger any more
        BluetoothGatt gatt = MainApp.BTservice.getBluetoothGatt();
        ShadowBluetoothGatt sg = shadowOf(gatt);
        BluetoothGattCallback link = sg.getGattCallback();
        // Only connection changes are forwarded to the app's callback; every other callback,
        // replies included, falls to the empty defaults, so the link looks up while nothing comes
        // back.
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                link.onConnectionStateChange(g, status, newState);
            }
        });
        // The watchdog shows itself by the service replacing its BluetoothGatt.
        waitFor("the watchdog to drop the link", () -> MainApp.BTservice.getBluetoothGatt() != gatt, 10000);
        waitFor("the login again", () -> count(0x3E) > logins && MainApp.connectstate == 3 && MainApp.runrxtx, 15000);
        assertNotSame(gatt, MainApp.BTservice.getBluetoothGatt());
    }

    @Test
    public void goneChargerSendsTheAppBackToTheDeviceSearch() {
        login();
        long logins = count(0x3E);
        charger.setPresent(false);
        waitFor("the device search to be started", () -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityIndex.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("DISCONNECT"));
        // With the charger gone, no further login command reached it.
        assertEquals(logins, count(0x3E));

        // Opening the sent intent must show the search state: dots hidden, the searching dialog up
        // and scanning on.
        ActivityIndex index = Robolectric.buildActivity(ActivityIndex.class, intent).setup().get();
        assertEquals(View.GONE, index.findViewById(R.id.dots).getVisibility());
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching instanceof ProgressDialog && searching.isShowing());
        assertTrue(MainApp.BTservice.isScanning());
    }

    @Test
    public void loginOnTheFifthTryKeepsTheLink() {
        login();
        BluetoothGatt lost = MainApp.BTservice.getBluetoothGatt();
        charger.setPresent(false);
        // Each BluetoothGatt other than the lost one marks a new connect try; the set keeps a try
        // seen on several polls from counting twice.
        Set<BluetoothGatt> tries = new HashSet<BluetoothGatt>();
        waitFor("three unanswered tries", () -> {
            BluetoothGatt g = MainApp.BTservice.getBluetoothGatt();
            if (g != null && g != lost) {
                tries.add(g);
            }
            return tries.size() == 3;
        }, 10000);
        charger.setPresent(true);
        waitFor("the login on the fifth try", () -> MainApp.connectstate == 3 && MainApp.runrxtx, 10000);
        // After 1.5 s no activity has been started, so the recovered login is kept and the app
        // does not fall back to the device search.
        idle(1500);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(3, MainApp.connectstate);
    }

    @Test
    public void returningToTheStartLogsOutAndTheNextLoginWorks() {
        login();
        long logins = count(0x3E);
        ActivityIndex index = startApp();
        waitFor("the logout", () -> count(0x3F) == 1, 5000);
        waitFor("the link to end", () -> !charger.isConnected(), 5000);
        // Idling 3 s with the login count unchanged shows the app does not reconnect by itself
        // after logging out.
        idle(3000);
        assertEquals(logins, count(0x3E));
        assertEquals(0, MainApp.connectstate);
        assertFalse(MainApp.runrxtx);

        // the reply the stopped poll loop never took is, say, one answered with code 1
        MainApp.queueReci.clear();
        MainApp.queueReci.offer(new byte[] {0x55, 0x55, 0x55, 0x20, 0x12, 0x02, 0x3F, 0x01, 0x74, 0x00});
        pickCharger(deviceDialog());
        enterPassword(index, charger.getPassword());
        next(index, ActivityTabMain.class);
        assertEquals(3, MainApp.connectstate);
    }
}
