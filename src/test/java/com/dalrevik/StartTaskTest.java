/*
 * Robolectric tests of starting a task. Wheel choices on main fragment 2 lead to fragment 3 for
 * current and voltage; a start there, or straight from page 2 for a power supply, sends the task
 * to the charger, and assertRuns checks the channel. A QR code drawn on the task list can also
 * start a task, after a confirm dialog. The helpers newTaskPage, wheel, tap, click, page, taskTab,
 * taskRow, decodeQr, shownDialog and assertRuns come from TaskTestBase. A channel that already
 * runs a task refuses a second start with the Err3 toast.
 */
package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevik.activity.ActivityTabMain;
import com.dalrevik.activity.ActivityTabTask;
import com.dalrevik.database.DBtaskrec;
import com.google.zxing.client.android.CaptureActivity;
import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ChargerStandIn;

/** Start a task by hand on main fragments 2 and 3, or from a task QR code. */
public class StartTaskTest extends TaskTestBase {

    @Test
    public void chargeLiPo3SRunsWithTheCurrentAndVoltageChosenOnPage3() {
        ActivityTabMain choice = newTaskPage(login());
        // page 2 opens on the task's own type (charge), so it offers Continue
        assertEquals(1, wheel(choice, R.id.spinner1).getSelection());
        // imageView4 is a Button; while the page shows the task's own type, its text is the
        // continue string.
        assertEquals(app.getString(R.string.conti), ((Button) page(choice).findViewById(R.id.imageView4)).getText().toString());
        tap(wheel(choice, R.id.spinner1), app.getString(R.string.op_1));
        tap(wheel(choice, R.id.spinner3), "LiPo");
        tap(wheel(choice, R.id.spinner2), "3S(11.1V)");
        click(choice, R.id.imageView4);

        ActivityTabMain values = next(choice, ActivityTabMain.class);
        tap(wheel(values, R.id.spinner1), "2.0A");
        tap(wheel(values, R.id.spinner2), "4.20V");
        click(values, R.id.button); // channel 0, connection type 0: LiPo asks nothing

        ActivityTabMain main = next(values, ActivityTabMain.class);
        // After the start, the app returns to main fragment 1.
        assertEquals(1, main.getIntent().getIntExtra("fragment", 0));
        // 2000 mA and 4200 mV are the 2.0A and 4.20V chosen on page 3.
        assertRuns(charger.getChannel(0), 1, 2, 2, 2000, 4200);

        // the busy channel refuses a second start, and its Err3 text shows after the user left page 3
        choice = newTaskPage(main);
        // With no new choices, page 2 continues with the same task to page 3.
        click(choice, R.id.imageView4);
        values = next(choice, ActivityTabMain.class);
        click(values, R.id.button);
        // The page is left before the refusal arrives, so the toast must still show after page 3
        // has gone.
        leave(values);
        String err3 = "Err:" + app.getString(R.string.Err3);
        waitFor("the Err3 text", () -> err3.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
    }

    @Test
    public void powerSupplyStartsFromPage2AndABusyChannelShowsErr3() {
        ActivityTabMain choice = newTaskPage(login());
        tap(wheel(choice, R.id.spinner1), app.getString(R.string.op_0));
        tap(wheel(choice, R.id.spinner2), "12.0V");
        tap(wheel(choice, R.id.spinner3), "100W");
        click(choice, R.id.imageView4);
        ActivityTabMain main = next(choice, ActivityTabMain.class);
        ChargerStandIn.Chan c = charger.getChannel(0);
        // A nonzero sysstate means the channel is running; task type 0 with 12000 mV and 100 W
        // matches the 12.0V and 100W chosen on the wheels.
        assertTrue(c.sysstate != 0);
        assertEquals(0, c.tasktype);
        assertEquals(12000, c.taskvoltage_mv);
        assertEquals(100, c.power_w);

        // the channel now runs that task: a second start is refused with the Err3 text
        choice = newTaskPage(main);
        click(choice, R.id.imageView4);
        String err3 = "Err:" + app.getString(R.string.Err3);
        waitFor("the Err3 text", () -> err3.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        // A refused start opens no further activity.
        assertNull(shadowOf(choice).peekNextStartedActivity());
    }

    @Test
    public void aTaskQrCodeDrawnOnTheTaskListStartsThatTaskWhenScanned() throws Exception {
        DBtaskrec stored = new DBtaskrec();
        stored.setDctype(1); // LiHv
        stored.setDcjs(2); // 3S(11.4V)
        stored.setMa(1500);
        stored.setMv(4350);
        // The record is stored first, so the task list draws a QR code for it in row 0.
        DBtaskrec.Update(stored);
        ActivityTabTask tasks = taskTab(login());
        // The bitmap in row 0 is decoded to get the exact code the app drew.
        String code = decodeQr(((BitmapDrawable) ((ImageView) taskRow(tasks, 0).findViewById(R.id.imageView1)).getDrawable()).getBitmap());

        tasks.findViewById(R.id.menu1).performClick();
        ActivityTabMain choice = newTaskPage(next(tasks, ActivityTabMain.class));
        // The button opens CaptureActivity, whose result is then fed back to the page by hand.
        click(choice, R.id.button);
        Intent scan = shadowOf(choice).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // a code that is no battery data starts nothing: no question, no write32
        shadowOf(choice).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "not a battery"));
        // The latest dialog, if there is one, must not be showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(choice).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));

        // LiHv on channel 0 (connection type 0) asks to check the cells first
        Dialog confirm = shownDialog();
        // The question is the ask1 text followed by the stored cell choice.
        assertEquals(app.getString(R.string.ask1) + "3S(11.4V)", ((TextView) confirm.findViewById(R.id.textView1)).getText().toString());
        confirm.findViewById(R.id.button1).performClick();
        next(choice, ActivityTabMain.class);
        // 1500 mA and 4350 mV are the values stored in the record.
        assertRuns(charger.getChannel(0), 1, 1, 2, 1500, 4350);
    }

    @Test
    public void balanceOnASmartBatteryOpensPage3WithItsCellVoltages() {
        ActivityTabMain choice = newTaskPage(login());
        tap(wheel(choice, R.id.spinner1), app.getString(R.string.op_5));
        tap(wheel(choice, R.id.spinner3), app.getString(R.string.smartbattery));
        tap(wheel(choice, R.id.spinner2), "3S(11.4V)");
        click(choice, R.id.imageView4);

        ActivityTabMain values = next(choice, ActivityTabMain.class);
        // Page 3 shows the battery type chosen on page 2.
        assertEquals(app.getString(R.string.smartbattery), ((TextView) page(values).findViewById(R.id.textView3)).getText().toString());
        WheelView volts = wheel(values, R.id.spinner2);
        // 3.8 V cells (odd rows) charge up to 4.40 V
        assertEquals("4.40V", ((WheelData) volts.getAdapter().getItem(volts.getWheelCount() - 1)).getName());
    }
}
