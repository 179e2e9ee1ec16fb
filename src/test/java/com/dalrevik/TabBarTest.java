/*
 * Tests the tab bar with Robolectric. tap and pressBack send raw touch and key events and then run
 * the looper, so disabled views and Back handling behave as they do on a device. The first test
 * sets channel 1's sysstate on the charger, waits for the settings tab to disable and then enable
 * again, and checks that a tap starts a screen only while the tab is enabled. The second test
 * clicks the main, settings, task and main tabs in turn. It then checks that the task screen turns
 * the first Back into a toast and leaves only on the second.
 */
package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalrevik.activity.ActivityTabMain;
import com.dalrevik.activity.ActivityTabSet;
import com.dalrevik.activity.ActivityTabTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TabBarTest extends AppTestBase {

    /** A finger's tap on the view: down and up on it. */
    private static void tap(View v) {
        // A down and an up sharing down time t, instead of performClick, let a disabled view
        // ignore the tap as it would a finger; performClick calls the listener even on a disabled
        // view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The view posts its click as a runnable at ACTION_UP, so the looper must run before any
        // effect can be checked.
        idle(200);
    }

    private static void pressBack(Activity a) {
        // The activity acts on Back at the key-up that follows a tracked key-down, so both events
        // are sent.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    @Test
    public void settingsTabIsLockedWhileAChannelIsBusy() {
        ActivityTabMain main = login();
        View menu3 = main.findViewById(R.id.menu3);
        assertTrue(menu3.isEnabled());

        charger.getChannel(1).sysstate = 4;
        // The app only shows the new state after it reads the channel again, so the test waits up
        // to 15000 ms instead of asserting at once.
        waitFor("the settings tab to lock", () -> !menu3.isEnabled(), 15000);
        tap(menu3);
        // The tap on the disabled tab must start no activity at all.
        assertNull(shadowOf(main).peekNextStartedActivity());

        charger.getChannel(1).sysstate = 0;
        waitFor("the settings tab to unlock", menu3::isEnabled, 15000);
        tap(menu3);
        next(main, ActivityTabSet.class);
    }

    @Test
    public void tabBarSwitchesTabsAndTheTaskTabKeepsTheFirstBackPress() {
        ActivityTabMain main = login();
        // The tab is enabled here, so performClick is enough.
        main.findViewById(R.id.menu3).performClick();
        // Switching tabs finishes the screen being left.
        assertTrue(main.isFinishing());
        ActivityTabSet set = next(main, ActivityTabSet.class);
        set.findViewById(R.id.menu2).performClick();
        ActivityTabTask task = next(set, ActivityTabTask.class);
        task.findViewById(R.id.menu1).performClick();
        assertTrue(task.isFinishing());
        ActivityTabMain main2 = next(task, ActivityTabMain.class);
        // value1 lies in the main page fragment, so the returning main screen shows the main page
        // and not the new-task page.
        assertNotNull(main2.findViewById(R.id.framelayout).findViewById(R.id.value1)); // the main page

        main2.findViewById(R.id.menu2).performClick();
        ActivityTabTask task2 = next(main2, ActivityTabTask.class);
        pressBack(task2); // consumed by the task page: a hint, no leaving
        assertEquals(app.getString(R.string.ask5), ShadowToast.getTextOfLatestToast());
        assertFalse(task2.isFinishing());
        pressBack(task2);
        assertTrue(task2.isFinishing());
    }
}
