/*
 * Robolectric tests of the start screen against ChargerStandIn chargers: the device dialog's list
 * and refresh, the password checks, the poll loop that fills MainApp.charger after login, the new
 * search when no link comes up, and the remembered password. Each test sets up chargers, then
 * drives ActivityIndex through helpers inherited from AppTestBase (startApp, deviceDialog,
 * pickCharger, enterPassword, next) and uses waitFor for results that arrive asynchronously. The
 * static MainApp fields connectstate, runrxtx, BTservice, loginpwd and charger carry the state the
 * tests read back.
 */
package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrevik.activity.ActivityIndex;
import com.dalrevik.activity.ActivityTabMain;
import com.dalrevik.util.Charger;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import standin.ChargerStandIn;

/** The device search and the login. */
public class LoginTest extends AppTestBase {

    /**
     * Counts how many times the inherited charger recorded the command byte cmd in getCommands, so
     * a test can tell whether a command went out at all and how often.
     */
    private long count(int cmd) {
        return charger.getCommands().stream().filter(c -> c == cmd).count();
    }

    /**
     * Turns each adapter row's toString into a set, so the check ignores row order and collapses
     * duplicates; rows read as "name|address".
     */
    private static Set<String> listed(ListView list) {
        Set<String> keys = new HashSet<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            keys.add(list.getAdapter().getItem(i).toString());
        }
        return keys;
    }

    @Test
    public void deviceDialogListsBondedAndScannedChargersOnlyAndRefreshSearchesAgain() {
        new ChargerStandIn("Device-02", "20:19:06:01:00:02").bond();
        new ChargerStandIn(null, "20:19:06:01:00:04").bond(); // a paired device with no name yet
        // Phone-03 is both bonded and advertising, yet it must be missing from the expected set
        // below.
        ChargerStandIn other = new ChargerStandIn("Phone-03", "20:19:06:01:00:03");
        other.bond();
        other.advertise();
        startApp();
        AlertDialog dialog = deviceDialog();
        ListView list = deviceList(dialog);
        // Only Device-02 and Charger-01 may be listed: the bonded device with no name and Phone-03
        // are left out, and Charger-01 is never created in this test.
        Set<String> expected = new HashSet<String>();
        expected.add("Device-02|20:19:06:01:00:02");
        expected.add("Charger-01|20:19:06:01:00:01");
        waitFor("both chargers listed", () -> listed(list).equals(expected), 10000);

        View refresh = dialog.getWindow().findViewById(R.id.imageView1);
        // The refresh icon is clicked only after the scan has ended, which the isScanning check
        // confirms; the scan gets up to 20 s.
        waitFor("the scan to end", () -> refresh.getVisibility() == View.VISIBLE, 20000);
        assertFalse(MainApp.BTservice.isScanning());
        // A refresh empties the list at once, starts a new scan and shows the progress bar before
        // any device is found again.
        refresh.performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(MainApp.BTservice.isScanning());
        assertEquals(View.VISIBLE, dialog.getWindow().findViewById(R.id.progressBar1).getVisibility());
        waitFor("the charger found again", () -> listed(list).contains("Charger-01|20:19:06:01:00:01"), 10000);
        // Phone-03 stays out on the second scan too.
        assertFalse(listed(list).contains("Phone-03|20:19:06:01:00:03"));
    }

    @Test
    public void rightPasswordOpensTheMainPageAndThePollLoopFillsTheCharger() {
        // These values are set on channel index 1, so they must show up in c.c2, while c.c1 keeps
        // channel 0's values.
        charger.getChannel(1).inputvoltage_mv = 12500;
        charger.getChannel(1).cellsnum = 4;
        assertNotNull(login());
        assertEquals(3, MainApp.connectstate);
        assertTrue(MainApp.runrxtx);
        Charger c = MainApp.charger;
        assertEquals(1, c.devicetype);
        assertEquals(102, c.appversion);
        assertEquals(100, c.hwversion);
        // devname holds the ASCII name in its first 8 bytes, followed by a 0 byte.
        assertEquals("Charger1", new String(c.devname, 0, 8, StandardCharsets.US_ASCII));
        assertEquals(0, c.devname[8]);
        assertEquals(300, c.inpowerlimitwatt);
        assertEquals(999999, c.maxcapacity_mah);
        // Battery parameters and channel data come later from the poll loop, so they are awaited:
        // 12500 on c2 is the value set above, and 12000 on c1 was never set here.
        waitFor("battery parameters and both channels", () -> c.bp.DefChargeCurrent_mA == 2000
                && c.c1.inputvoltage_mv == 12000 && c.c2.inputvoltage_mv == 12500, 10000);
        assertEquals(4200, c.bp.LiPoBattery.FullChargeVoltage_mV);
        assertEquals(3300, c.bp.SmartBattery.get(1).DischargeEndVoltage_mV);
        assertEquals(0, c.c1.channel);
        assertEquals(11400, c.c1.batteryvoltage_mv);
        assertEquals(0, c.c1.connectiontype);
        assertEquals(1, c.c2.channel);
        assertEquals(15200, c.c2.batteryvoltage_mv);
        assertEquals(2, c.c2.connectiontype);
    }

    @Test
    public void emptyShortAndWrongPasswordsAreRefusedAndTheRightOneStillLogsIn() {
        ActivityIndex index = startApp();
        pickCharger(deviceDialog());
        View panel = index.findViewById(R.id.login);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The empty and the five-digit password are each refused with their own toast, and neither
        // produces a 0x3E command.
        enterPassword(index, "");
        assertEquals(app.getString(R.string.set5_6), ShadowToast.getTextOfLatestToast());
        enterPassword(index, "12345");
        assertEquals(app.getString(R.string.set5_8), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(0x3E));

        // A wrong six-digit password yields exactly one 0x3E; the refusal comes back
        // asynchronously, after which the login panel is still shown and the waiting
        // ProgressDialog is closed.
        enterPassword(index, "654321");
        waitFor("the wrong password toast", () -> app.getString(R.string.set5_5).equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(1, count(0x3E));
        assertEquals(View.VISIBLE, panel.getVisibility());
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog && !waiting.isShowing());
        // The right password then logs in from the same screen, without a restart.
        enterPassword(index, charger.getPassword());
        next(index, ActivityTabMain.class);
        assertEquals(3, MainApp.connectstate);
    }

    @Test
    public void noLinkSearchesAgainWithOneScanReceiverWhichLeavingReleases() {
        // launchApp returns the controller so that the activity's lifecycle can be ended later in
        // the test.
        ActivityController<ActivityIndex> start = launchApp();
        pickCharger(deviceDialog());
        // The charger is made absent after it was picked, so the login finds no link and a new
        // search starts.
        charger.setPresent(false);
        enterPassword(start.get(), charger.getPassword());
        waitFor("the again toast", () -> app.getString(R.string.again).equals(ShadowToast.getTextOfLatestToast()), 20000);
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching instanceof ProgressDialog && searching.isShowing());
        Intent found = new Intent("com.junkchen.blelib.ACTION_BLUETOOTH_DEVICE");
        // Exactly one receiver for the device-found broadcast while the search runs; destroying
        // the activity must remove it.
        assertEquals(1, shadowOf(app).getReceiversForIntent(found).size());
        start.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(found).size());
    }

    @Test
    public void rememberedPasswordAutoLogsInOnTheNextStart() {
        charger.setPassword("246810");
        ActivityIndex index = startApp();
        pickCharger(deviceDialog());
        // Ticking check_box2 also ticks check_box1, as the next assertion requires.
        index.findViewById(R.id.check_box2).performClick();
        assertTrue(((CheckBox) index.findViewById(R.id.check_box1)).isChecked());
        enterPassword(index, "246810");
        next(index, ActivityTabMain.class);

        // a new start: a new process has no login password in MainApp yet
        MainApp.loginpwd = new byte[6];
        ActivityIndex again = startApp();
        assertEquals("246810", ((EditText) again.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.check_box1)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.check_box2)).isChecked());
        pickCharger(deviceDialog());
        // The login panel stays hidden because the remembered password logs in without any input.
        assertEquals(View.GONE, again.findViewById(R.id.login).getVisibility());
        next(again, ActivityTabMain.class);
        // Two 0x3E commands: the one from the manual login and the one from the automatic login.
        assertEquals(2, count(0x3E));
        // the password a lost link logs in with again
        assertEquals("246810", new String(MainApp.loginpwd, StandardCharsets.US_ASCII));
    }
}
