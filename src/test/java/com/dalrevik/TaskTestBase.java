package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.dalrevik.activity.ActivityTabMain;
import com.dalrevik.activity.ActivityTabTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.ChargerStandIn;

/** Steps through the task pages as a user does: tap wheel rows and buttons of the shown fragment. */
public abstract class TaskTestBase extends AppTestBase {

    /** The root view of the fragment the tab screen shows, once it is there. */
    protected static View page(Activity screen) {
        waitFor("the page", () -> screen.getFragmentManager().findFragmentById(R.id.framelayout) != null
                && screen.getFragmentManager().findFragmentById(R.id.framelayout).getView() != null, 5000);
        idle(200); // the wheels report their first selection once, posted
        return screen.getFragmentManager().findFragmentById(R.id.framelayout).getView();
    }

    protected static WheelView wheel(Activity screen, int id) {
        return (WheelView) page(screen).findViewById(id);
    }

    /** Taps the wheel row that shows this text. */
    protected static void tap(WheelView wheel, String row) {
        for (int i = 0; i < wheel.getWheelCount(); i++) {
            if (((WheelData) wheel.getAdapter().getItem(i)).getName().equals(row)) {
                wheel.performItemClick(wheel, i, i);
                idle(50);
                return;
            }
        }
        fail("no wheel row " + row);
    }

    protected static void click(Activity screen, int id) {
        page(screen).findViewById(id).performClick();
    }

    /** From the main page, the new-task button opens main fragment 2. */
    protected static ActivityTabMain newTaskPage(ActivityTabMain main) {
        click(main, R.id.imageView1);
        return next(main, ActivityTabMain.class);
    }

    /** The tab bar's task tab opens the task list. */
    protected static ActivityTabTask taskTab(ActivityTabMain main) {
        main.findViewById(R.id.menu2).performClick();
        return next(main, ActivityTabTask.class);
    }

    /** The dialog showing now (not a progress dialog). */
    protected static Dialog shownDialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** The channel runs a task of this type, battery type, cells, current and voltage. */
    protected static void assertRuns(ChargerStandIn.Chan c, int tasktype, int battype, int dcjs, int ma, int mv) {
        assertTrue("channel idle", c.sysstate != 0);
        assertEquals(tasktype, c.tasktype);
        assertEquals(battype, c.battype);
        assertEquals(dcjs, c.dcjs);
        assertEquals(ma, c.taskcurrent_ma);
        assertEquals(mv, c.taskvoltage_mv);
    }

    /** Row i of the task list, once laid out. */
    protected static View taskRow(Activity tasks, int i) {
        GridView list = (GridView) page(tasks).findViewById(R.id.list);
        waitFor("task row " + i, () -> list.getChildCount() > i, 5000);
        return list.getChildAt(i);
    }

    /**
     * Reads the code as the app draws it, alone on white. Read as a pure code: the finder pattern
     * search misses about one code in a hundred drawn with the app's 2-module margin.
     */
    protected static String decodeQr(int width, int height, int[] pixels) throws Exception {
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    protected static String decodeQr(Bitmap bitmap) throws Exception {
        assertNotNull("no QR bitmap", bitmap);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return decodeQr(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }
}
