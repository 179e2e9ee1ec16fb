/*
 * Robolectric tests of the main page fragment and of two voltage adapters. After login, each test
 * sets channel values on the charger and waits for the page's TextViews to show them formatted.
 * The tests switch channels by tap or swipe, change the running task's current through a list
 * dialog and stop the task, and check the error and state texts together with their fallbacks. The
 * page field must be set to the framelayout after login before text or waitForText is used.
 */
package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevik.activity.ActivityTabMain;
import com.dalrevik.activity.AdapterV;
import com.dalrevik.activity.AdaptermV;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.ChargerStandIn;

public class MainPageTest extends AppTestBase {

    /**
     * Set by each test after login; text and waitForText read their views from it.
     */
    private View page;

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The wait's label is the view's resource entry name plus the expected text; values can take
     * up to 15 s to arrive.
     */
    private void waitForText(int id, String expected) {
        waitFor(app.getResources().getResourceEntryName(id) + " = " + expected, () -> expected.equals(text(id)), 15000);
    }

    /**
     * Sends a down event and, 100 ms later, an up event, both at y 200, so only toX - fromX
     * counts: 50→250 is +200, and 250→170 is -80, a distance the test expects to be ignored.
     */
    private static void swipe(ActivityTabMain main, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void showsTheSelectedChannelByTapAndSwipeAndOpensANewTask() {
        ChargerStandIn.Chan c1 = charger.getChannel(0), c2 = charger.getChannel(1);
        // 12340 mV shows as "12.34V": volts with two decimals.
        c1.inputvoltage_mv = 12340;
        c1.cellvoltage_mv = 3700; // 3 cells: 11.10 V
        c1.capacitypercent = 61;
        c1.temperature = 31;
        c2.inputvoltage_mv = 15670;
        c2.cellsnum = 2;
        // 2 cells of 4000 mV give the "8.00V" expected later in value1.
        c2.cellvoltage_mv = 4000;
        ActivityTabMain main = login();
        page = main.findViewById(R.id.framelayout);

        waitForText(R.id.value4, "12.34V");
        assertEquals("11.10V", text(R.id.value1));
        assertEquals("61%", text(R.id.value5));
        assertEquals("31℃", text(R.id.value6));
        assertEquals(app.getString(R.string.sysstate0), text(R.id.textView3));

        // Tapping textView2 selects the second channel.
        page.findViewById(R.id.textView2).performClick();
        waitForText(R.id.value4, "15.67V");
        assertEquals("8.00V", text(R.id.value1));
        c2.inputvoltage_mv = 16000; // the next refresh broadcast shows it
        waitForText(R.id.value4, "16.00V");

        swipe(main, 50, 250); // left to right: channel 1
        // No wait after a swipe: the test expects the display to change right away.
        assertEquals("12.34V", text(R.id.value4));
        swipe(main, 250, 170); // under 100 px: no change
        assertEquals("12.34V", text(R.id.value4));
        swipe(main, 250, 50); // right to left: channel 2
        assertEquals("16.00V", text(R.id.value4));
        // runTask's channel is zero-based, so 1 is the second channel.
        assertEquals(1, MainApp.runTask.getChannel());

        page.findViewById(R.id.imageView1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTabMain.class.getName(), next.getComponent().getClassName());
        // The default of 1 makes a missing "fragment" extra fail the check for 2.
        assertEquals(2, next.getIntExtra("fragment", 1));
    }

    @Test
    public void currentAdjustAndStopChangeTheRunningTask() {
        ChargerStandIn.Chan c1 = charger.getChannel(0);
        c1.tasktype = 1;
        c1.taskcurrent_ma = 2000;
        c1.sysstate = 1;
        ActivityTabMain main = login();
        page = main.findViewById(R.id.framelayout);
        // 2000 mA shows as "2.0A": amps with one decimal.
        waitForText(R.id.value10, "2.0A");
        assertEquals(app.getString(R.string.sysstate1), text(R.id.textView3));

        page.findViewById(R.id.imageView3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ListView list = (ListView) dialog.getWindow().findViewById(R.id.list1);
        // the row of the task's current (2.0 A, row 19) is checked
        ImageView mark = (ImageView) list.getAdapter().getView(19, null, list).findViewById(R.id.imageright);
        assertEquals(R.drawable.checked, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Row 19 is 2.0 A and row 14 is 1.5 A, so rows step by 0.1 A and row n stands for (n+1)/10
        // A.
        list.performItemClick(list, 14, 14); // 1.5 A
        assertFalse(dialog.isShowing());
        waitFor("write38 on the charger", () -> c1.taskcurrent_ma == 1500, 15000);
        waitForText(R.id.value10, "1.5A");

        // imageView2 stops the task: the charger's sysstate goes back to 0, and menu3 must then be
        // enabled.
        page.findViewById(R.id.imageView2).performClick();
        waitFor("write33 on the charger", () -> c1.sysstate == 0, 15000);
        waitForText(R.id.textView3, app.getString(R.string.sysstate0));
        assertTrue(main.findViewById(R.id.menu3).isEnabled());
    }

    @Test
    public void voltageListsCheckTheirSelectedRowLikeTheCurrentList() {
        // The volt and millivolt adapters get the same range, and each is expected to check row 0.
        AdapterV volts = new AdapterV(app);
        volts.generalList(4.0f, 4.2f, 0.1f, 4.1f);
        AdaptermV millivolts = new AdaptermV(app);
        millivolts.generalList(4000, 4200, 100, 4100);
        for (BaseAdapter list : new BaseAdapter[] {volts, millivolts}) {
            ImageView mark = (ImageView) list.getView(0, null, null).findViewById(R.id.imageright); // row 0 is selected
            assertEquals(View.VISIBLE, mark.getVisibility());
            assertEquals(R.drawable.checked, shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void errorCodeAndStateShowTheirTextsOrTheFallbacks() {
        ChargerStandIn.Chan c1 = charger.getChannel(0);
        c1.errorcode = 403;
        c1.sysstate = 4;
        ActivityTabMain main = login();
        page = main.findViewById(R.id.framelayout);
        waitForText(R.id.textView4, "Err:" + app.getString(R.string.Err403));
        assertEquals(View.VISIBLE, page.findViewById(R.id.textView4).getVisibility());
        assertEquals(app.getString(R.string.sysstate4), text(R.id.textView3));

        // Unknown values fall back: the error shows its number with the Err418 text, and the state
        // shows its bare number.
        c1.errorcode = 999; // no Err999 text
        c1.sysstate = 12; // no sysstate12 text
        waitForText(R.id.textView4, "Err:999 - " + app.getString(R.string.Err418));
        waitForText(R.id.textView3, "12");

        // Error code 0 hides the error line.
        c1.errorcode = 0;
        waitFor("the error line to go", () -> page.findViewById(R.id.textView4).getVisibility() == View.GONE, 15000);
    }
}
