package com.dalrevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevik.activity.ActivityIndex;
import com.dalrevik.activity.ActivityTabMain;
import com.dalrevik.activity.ActivityTabSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** Settings tab: the menu page, list settings, device name, factory reset, system info, password. */
public class SettingsTest extends AppTestBase {
    // offsets in the stand-in's 32 setting bytes (read34 / write35 order)
    static final int BKLIGHT = 1, DEVNAME = 5, SAFETIME = 20;

    @Before
    public void serviceBound() {
        // MainApp's bindService answer comes through the main looper; under load the start screen
        // can otherwise begin its search before it.
        waitFor("the BLE service", () -> MainApp.BTservice != null, 10000);
    }

    /** Logs in and opens the settings tab from the tab bar. */
    private ActivityTabSet settingsMenu() {
        ActivityTabMain main = login();
        main.findViewById(R.id.menu3).performClick();
        return next(main, ActivityTabSet.class);
    }

    /** Taps a row of the menu page and opens the page it starts. */
    private static ActivityTabSet open(ActivityTabSet menu, int row) {
        view(menu, row).performClick();
        return next(menu, ActivityTabSet.class);
    }

    /** A view of the page's fragment (the tab bar has its own textView1..3). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity page, int id) {
        return (T) page.findViewById(R.id.framelayout).findViewById(id);
    }

    private static void pick(Activity page, int position) {
        ListView list = view(page, R.id.list);
        list.performItemClick(null, position, position);
    }

    private static boolean checked(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        ImageView mark = row.findViewById(R.id.imageright);
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.checked;
    }

    private static void back(Activity page) {
        view(page, R.id.back).performClick();
        waitFor("the page to close", page::isFinishing, 15000);
    }

    /** Waits until the background tasks started so far have ended (they run one after another). */
    private static void waitForTasks() {
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }

            @Override
            protected void onPostExecute(Void none) {
                done[0] = true;
            }
        }.execute();
        waitFor("the background tasks", () -> done[0], 20000);
    }

    private String text(Activity page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    @Test
    public void listSettingChangedIsWrittenOnBackAndReadBackAfterRelogin() {
        ActivityTabSet menu = settingsMenu();
        ActivityTabSet page = open(menu, R.id.textView3); // safety time, page 2
        byte[] before = charger.getSettings();
        assertTrue(checked(view(page, R.id.list), MainApp.charger.safetimeminute - 3));
        pick(page, 7); // 10 minutes
        back(page);
        // write35 carries the changed value and every other setting as read34 gave it
        byte[] expected = before.clone();
        expected[SAFETIME] = 10;
        expected[SAFETIME + 1] = 0;
        assertArrayEquals(expected, charger.getSettings());

        // a second change; the user leaves while it is written
        page = open(menu, R.id.textView3);
        pick(page, 8); // 11 minutes
        view(page, R.id.back).performClick();
        leave(page);
        waitForTasks();
        expected[SAFETIME] = 11;
        assertArrayEquals(expected, charger.getSettings());

        charger.dropLink(); // the app reconnects, logs in again and reads the settings anew
        assertFalse(MainApp.cmdok34);
        waitFor("read34 after the new login", () -> MainApp.cmdok34, 20000);
        assertEquals(11, MainApp.charger.safetimeminute);
        List<Integer> cmds = charger.getCommands();
        assertTrue(cmds.lastIndexOf(0x34) > cmds.indexOf(0x35));
    }

    @Test
    public void languageWhoseEnableBitIsOffCannotBeChosen() {
        ActivityTabSet page = open(settingsMenu(), R.id.textView8); // language, page 6
        assertEquals(0b11, MainApp.charger.languageenableflg); // stand-in: languages 0 and 1
        pick(page, 2);
        assertEquals(0, MainApp.charger.laguageindex);
        assertTrue(checked(view(page, R.id.list), 0));
        back(page); // nothing changed: the page closes without write35
        assertFalse(charger.getCommands().contains(0x35));
    }

    @Test
    public void newDeviceNameReachesTheCharger() {
        ActivityTabSet menu = settingsMenu();
        ActivityTabSet page = open(menu, R.id.textView15); // device name, page 13
        EditText name = view(page, R.id.editText1);
        assertEquals("Charger1", name.getText().toString());
        name.setText("Bench2");
        back(page);
        byte[] devname = Arrays.copyOfRange(charger.getSettings(), DEVNAME, DEVNAME + 9);
        assertArrayEquals(Arrays.copyOf("Bench2".getBytes(StandardCharsets.US_ASCII), 9), devname);

        // a name longer than the charger's 9 bytes is cut to them; the user leaves while it is written
        page = open(menu, R.id.textView15);
        name = view(page, R.id.editText1);
        name.setText("Bench2345678");
        view(page, R.id.back).performClick();
        leave(page);
        waitForTasks();
        devname = Arrays.copyOfRange(charger.getSettings(), DEVNAME, DEVNAME + 9);
        assertArrayEquals("Bench2345".getBytes(StandardCharsets.US_ASCII), devname);
    }

    @Test
    public void factoryResetRestoresTheChargerSettingsAndTheAppReadsThemBack() {
        ActivityTabSet menu = settingsMenu();
        byte[] factory = charger.getSettings();
        ActivityTabSet page = open(menu, R.id.textView11); // backlight, page 9
        pick(page, 0); // low = 1
        back(page);
        assertEquals(1, charger.getSettings()[BKLIGHT]);

        page = open(menu, R.id.textView16); // factory reset, page 14
        view(page, R.id.imageView2).performClick();
        waitFor("write39 and read34 to finish", page::isFinishing, 20000);
        assertArrayEquals(factory, charger.getSettings());
        waitFor("read34 after the reset", () -> MainApp.cmdok34 && MainApp.charger.bklight == factory[BKLIGHT], 15000);
        List<Integer> cmds = charger.getCommands();
        assertTrue(cmds.lastIndexOf(0x34) > cmds.lastIndexOf(0x39));

        page = open(menu, R.id.textView16); // leaving while the reset runs
        view(page, R.id.imageView2).performClick();
        leave(page);
        waitForTasks();
        assertEquals(2, charger.getCommands().stream().filter(c -> c == 0x39).count());
    }

    @Test
    public void systemInfoShowsTheChargerVersionsAndTheAppVersion() {
        ActivityTabSet page = open(settingsMenu(), R.id.textView17); // system info, page 15
        // the stand-in's read30 reply: device type 1, firmware 102, hardware 100
        assertEquals("102", text(page, R.id.textView1));
        assertEquals("100", text(page, R.id.textView2));
        assertEquals("1", text(page, R.id.textView3));
        assertEquals("1.0", text(page, R.id.textView4)); // versionName in the manifest
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheNextLoginNeedsTheNewOne() {
        ActivityTabSet page = open(settingsMenu(), R.id.textView18); // password, page 16
        String[][] cases = {
                {"", "", "", "set5_7"},
                {"000000", "654321", "654321", "set5_5"},
                {"123456", "654321", "65432", "set5_8"},
                {"123456", "654321", "654322", "set5_7"},
                {"123456", "65432", "65432", "set5_8"},
        };
        for (String[] c : cases) {
            setPasswords(page, c[0], c[1], c[2]);
            String want = app.getString(app.getResources().getIdentifier(c[3], "string", app.getPackageName()));
            assertEquals(Arrays.toString(c), want, text(page, R.id.textView5));
        }
        assertEquals("123456", charger.getPassword());

        // a second tap while the change runs, then the user leaves
        setPasswords(page, "123456", "654321", "654321");
        view(page, R.id.imageView2).performClick();
        TextView result = view(page, R.id.textView5);
        leave(page);
        waitForTasks();
        assertEquals(app.getString(R.string.set5_9), result.getText().toString());
        assertEquals("654321", charger.getPassword());
        assertEquals("654321", new String(MainApp.loginpwd, StandardCharsets.US_ASCII));

        // next login: the old password is refused, the new one opens the main page
        ActivityIndex index = startApp();
        pickCharger(deviceDialog());
        int toasts = ShadowToast.shownToastCount();
        enterPassword(index, "123456");
        waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts, 15000);
        assertEquals(app.getString(R.string.set5_5), ShadowToast.getTextOfLatestToast());
        enterPassword(index, "654321");
        next(index, ActivityTabMain.class);
    }

    private static void setPasswords(Activity page, String old, String pwd, String again) {
        ((EditText) view(page, R.id.editText2)).setText(old);
        ((EditText) view(page, R.id.editText3)).setText(pwd);
        ((EditText) view(page, R.id.editText4)).setText(again);
        view(page, R.id.imageView2).performClick();
    }

    @Test
    public void capacityPageMapsItsLastRowTo999999() {
        MainApp.charger.maxcapacity_mah = 999999; // the stand-in's value, as read34 leaves it
        Intent intent = new Intent(app, ActivityTabSet.class).putExtra("fragment", 3);
        ActivityTabSet page = Robolectric.buildActivity(ActivityTabSet.class, intent).setup().get();
        ListView list = view(page, R.id.list);
        int last = list.getAdapter().getCount() - 1;
        assertEquals(999999, list.getAdapter().getItem(last));
        assertTrue(checked(list, last));
        pick(page, 2);
        assertEquals(300, MainApp.charger.maxcapacity_mah);
        assertTrue(checked(list, 2));
        pick(page, last);
        assertEquals(999999, MainApp.charger.maxcapacity_mah);
        assertTrue(checked(list, last));
    }
}
