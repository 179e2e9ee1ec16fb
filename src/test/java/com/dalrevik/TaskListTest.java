/*
 * Drives the task tab through TaskTestBase's page, wheel and dialog helpers, the way a user taps.
 * The first test creates a task on the three pages (list, type and cell wheels, current and
 * voltage wheels), edits it, saves its QR code as a JPG and decodes it, then deletes it. The
 * second test stores a task straight in the database and runs it from the list on each channel,
 * checking what the charger channel received. The third test checks that the edit pages load the
 * stored battery type and cell count, whatever the main page's new-task wheels were left on.
 */
package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrevik.activity.ActivityTabMain;
import com.dalrevik.activity.ActivityTabTask;
import com.dalrevik.database.DBtaskrec;
import com.dalrevik.file.FileAccessor;
import com.dalrevik.util.ScanCode;
import com.dalrevik.util.ScanStruct;
import com.google.gson.Gson;
import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The task tab keeps tasks (add, edit, save the QR code, delete, run). */
public class TaskListTest extends TaskTestBase {

    @Test
    public void addEditSaveQrAndDeleteATask() throws Exception {
        // The QR save step further down writes to external storage, so the storage state is set to
        // mounted before the app starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityTabTask tasks = taskTab(login());
        // textView2 picks the second channel, which the record stores as channel 1 (asserted
        // below).
        click(tasks, R.id.textView2); // the new task is for channel 2
        click(tasks, R.id.imageView1);
        ActivityTabTask choice = next(tasks, ActivityTabTask.class);
        tap(wheel(choice, R.id.spinner1), app.getString(R.string.op_1));
        tap(wheel(choice, R.id.spinner3), "LiPo");
        // Cell counts are indexed from 0, so "3S(11.1V)" is stored as dcjs 2, and op_1 as tasktype
        // 1.
        tap(wheel(choice, R.id.spinner2), "3S(11.1V)");
        click(choice, R.id.imageView4);
        ActivityTabTask values = next(choice, ActivityTabTask.class);
        // "1.5A" and "4.10V" come back as 1500 mA and 4100 mV in the record.
        tap(wheel(values, R.id.spinner1), "1.5A");
        tap(wheel(values, R.id.spinner2), "4.10V");
        click(values, R.id.button);

        // the rebuilt list reads it from the database
        tasks = next(values, ActivityTabTask.class);
        DBtaskrec rec = onlyTask(tasks);
        assertTask(rec, 1500, 4100);
        assertEquals(1, rec.getChannel());

        // edit: page 2 again, Continue takes the defaults, a new current on page 3
        clickTask(tasks, 0);
        // imageView3 in the row dialog opens the pages again for editing.
        shownDialog().findViewById(R.id.imageView3).performClick();
        choice = next(tasks, ActivityTabTask.class);
        click(choice, R.id.imageView4);
        values = next(choice, ActivityTabTask.class);
        // Only the current is changed. The assert below shows the voltage comes back as 4200, not
        // the stored 4100, so the voltage wheel does not keep the stored value.
        tap(wheel(values, R.id.spinner1), "0.8A");
        click(values, R.id.button);
        tasks = next(values, ActivityTabTask.class);
        DBtaskrec edited = onlyTask(tasks);
        // The same autoid shows the edit rewrote the row instead of adding one.
        assertEquals(rec.getAutoid(), edited.getAutoid());
        assertTask(rec = edited, 800, 4200);

        // tap the QR code, save it: a JPG that decodes to this task; the phone's language stays
        RuntimeEnvironment.setQualifiers("zh-rCN");
        taskRow(tasks, 0).findViewById(R.id.imageView1).performClick();
        shownDialog().findViewById(R.id.button1).performClick();
        Dialog saved = shownDialog();
        assertEquals(app.getString(R.string.saveok), ((TextView) saved.findViewById(R.id.text)).getText().toString());
        waitFor("the saved message to close by itself", () -> !saved.isShowing(), 5000);
        assertEquals("zh", MainApp.getResource().getConfiguration().getLocales().get(0).getLanguage());
        // The file name is the battery type, the cell label, the task type label and the record's
        // dcserial, joined with dashes.
        File jpg = new File(FileAccessor.Image_Root_Dir, "LiPo-3S(11.1V)-" + app.getString(R.string.op_1) + "-" + rec.getDcserial() + ".jpg");
        assertTrue(jpg.getPath(), jpg.isFile());
        BufferedImage image = ImageIO.read(jpg);
        int w = image.getWidth();
        int h = image.getHeight();
        // decodeQr reads the whole image as a pure code, and the text it yields is JSON for a
        // ScanCode.
        ScanCode code = new Gson().fromJson(decodeQr(w, h, image.getRGB(0, 0, w, h, null, 0, w)), ScanCode.class);
        byte[] task = ScanStruct.DecodeBatteryTaskDataString(code.getBt_data());
        // Bytes 4-5 and 6-7 are big-endian current and voltage; the 0xff masks stop bytes above
        // 0x7F from turning negative. They must read 800 and 4200, the edited values.
        assertEquals("2 1 2 800 4200", task[1] + " " + task[2] + " " + task[3] + " " + ((task[4] & 0xff) << 8 | task[5] & 0xff)
                + " " + ((task[6] & 0xff) << 8 | task[7] & 0xff));
        byte[] id = ScanStruct.DecodeBatteryIdString(code.getBt_sn());
        // Characters 2..9 of the stored date must equal id bytes 3, 4 and 5 printed as two-digit
        // fields joined by dashes.
        assertEquals(rec.getDate().substring(2, 10), String.format("%02d-%02d-%02d", id[3], id[4], id[5]));

        // delete: gone from the list and the database
        clickTask(tasks, 0);
        // imageView2 in the row dialog deletes the task, which must vanish from both the adapter
        // and the database.
        shownDialog().findViewById(R.id.imageView2).performClick();
        assertEquals(0, ((GridView) page(tasks).findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(DBtaskrec.GetTaskrecList().isEmpty());
    }

    @Test
    public void aStoredTaskRunsOnTheChannelChosenOnTheList() {
        DBtaskrec stored = new DBtaskrec();
        stored.setDctype(2); // LiPo
        stored.setDcjs(3); // 4S
        stored.setMa(1500);
        stored.setMv(4100);
        // Saving the record straight to the database puts it on the list as row 0 without going
        // through the pages.
        DBtaskrec.Update(stored);
        ActivityTabTask tasks = taskTab(login());
        click(tasks, R.id.textView2);
        clickTask(tasks, 0);
        shownDialog().findViewById(R.id.imageView1).performClick(); // channel 1, connection type 2: no question
        ActivityTabMain main = next(tasks, ActivityTabMain.class);
        assertTrue(tasks.isFinishing());
        // The second channel runs tasktype 1 with the stored LiPo (2), dcjs 3, 1500 mA and 4100
        // mV, while the first channel stays idle.
        assertRuns(charger.getChannel(1), 1, 2, 3, 1500, 4100);
        assertEquals(0, charger.getChannel(0).sysstate);

        // on channel 1 too; the user leaves the list while the task is sent
        tasks = taskTab(main);
        click(tasks, R.id.textView1);
        clickTask(tasks, 0);
        shownDialog().findViewById(R.id.imageView1).performClick();
        // The list is left right after the run tap, so the start still has to reach channel 0 on
        // its own, within 15 s.
        leave(tasks);
        waitFor("the task on channel 1", () -> charger.getChannel(0).sysstate != 0, 15000);
        idle(500);
        assertRuns(charger.getChannel(0), 1, 2, 3, 1500, 4100);
    }

    @Test
    public void editPagesShowTheStoredChoicesWhateverTheMainPageChose() {
        DBtaskrec stored = new DBtaskrec();
        stored.setTasktype(4); // storage
        stored.setDctype(6); // NiZn
        stored.setDcjs(13); // 14S
        stored.setMa(1000);
        stored.setMv(1600);
        DBtaskrec.Update(stored);
        // the main page's new-task page is left on NiCd charging (millivolt steps)
        ActivityTabMain manual = newTaskPage(login());
        // Wheel choices left on the main page must not leak into the edit pages.
        tap(wheel(manual, R.id.spinner1), app.getString(R.string.op_1));
        tap(wheel(manual, R.id.spinner3), "NiCd");
        ActivityTabTask tasks = taskTab(manual);
        clickTask(tasks, 0);
        shownDialog().findViewById(R.id.imageView3).performClick();
        ActivityTabTask choice = next(tasks, ActivityTabTask.class);
        assertEquals("NiZn", selected(wheel(choice, R.id.spinner3)));
        assertEquals("14S(22.4V)", selected(wheel(choice, R.id.spinner2)));
        // The edit wheels write into the shared MainApp.createTask, so its dcjs follows the cell
        // wheel: 14S is index 13.
        assertEquals(13, MainApp.createTask.getDcjs());

        // Index 13 is past LiFe's six cell counts, so both the wheel and createTask fall back to
        // index 0, 1S.
        tap(wheel(choice, R.id.spinner3), "LiFe"); // 6 cell counts: the wheel goes back to 1S
        assertEquals("1S(3.2V)", selected(wheel(choice, R.id.spinner2)));
        assertEquals(0, MainApp.createTask.getDcjs());
        click(choice, R.id.imageView4);
        ActivityTabTask values = next(choice, ActivityTabTask.class);
        assertEquals(app.getString(R.string.task_1), ((TextView) page(values).findViewById(R.id.textView5)).getText().toString());
        assertEquals("3.30V", selected(wheel(values, R.id.spinner2))); // the LiFe storage default
    }

    private static String selected(WheelView wheel) {
        // The name of the WheelData at the wheel's current selection index.
        return ((WheelData) wheel.getAdapter().getItem(wheel.getSelection())).getName();
    }

    private static void clickTask(ActivityTabTask tasks, int i) {
        GridView list = (GridView) page(tasks).findViewById(R.id.list);
        // The row view comes from taskRow, which waits until the GridView has laid out row i;
        // position and id are both i.
        list.performItemClick(taskRow(tasks, i), i, i);
    }

    private static DBtaskrec onlyTask(ActivityTabTask tasks) {
        GridView list = (GridView) page(tasks).findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are the DBtaskrec records themselves.
        return (DBtaskrec) list.getAdapter().getItem(0);
    }

    private static void assertTask(DBtaskrec rec, int ma, int mv) {
        // All five fields are compared as one string, so a failure shows them together. The fixed
        // part, tasktype 1, dctype 2 and dcjs 2, is op_1, LiPo and 3S as the first test picks
        // them.
        assertEquals("1 2 2 " + ma + " " + mv, rec.getTasktype() + " " + rec.getDctype() + " " + rec.getDcjs() + " " + rec.getMa() + " " + rec.getMv());
    }
}
