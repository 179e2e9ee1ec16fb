// Start runner (not a test of its own; run it with `mvn test -Dtest=AppHost`): starts the app
// from its launcher intent with the charger stand-in in reach, lets the start dots run and the
// device search begin, and saves what the screen shows as PNG files under target/.
package standin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalrevik.activity.ActivityIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what a user grants when the app asks
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChargerStandIn charger = new ChargerStandIn("Charger-01", "20:19:06:01:00:01");
        charger.bond();
        charger.advertise();

        Intent launch = Intent.makeMainActivity(new ComponentName(app, ActivityIndex.class));
        ActivityIndex activity = Robolectric.buildActivity(ActivityIndex.class, launch).setup().get();

        // The dots light in real time (60 ms each), then the search shows the device dialog.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        new File("target").mkdirs();
        save(draw(activity.getWindow().getDecorView(), activity.getWindow().getAttributes()), "target/apphost-dots.png");
        Dialog devices = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (devices == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && !(d instanceof ProgressDialog) && d.isShowing()) {
                devices = d;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        new File("target").mkdirs();
        Bitmap screen = draw(activity.getWindow().getDecorView(), activity.getWindow().getAttributes());
        save(screen, "target/apphost-activity.png");
        Dialog shown = devices != null ? devices : ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing()) {
            WindowManager.LayoutParams lp = shown.getWindow().getAttributes();
            Bitmap dialog = draw(shown.getWindow().getDecorView(), lp);
            save(dialog, "target/apphost-dialog.png");
            // the dialog over the dimmed activity, where its window sits
            Canvas c = new Canvas(screen);
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            int x = (screen.getWidth() - dialog.getWidth()) / 2;
            int y = (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? screen.getHeight() - dialog.getHeight() - lp.y
                    : (screen.getHeight() - dialog.getHeight()) / 2;
            c.drawBitmap(dialog, x, y, null);
        }
        save(screen, "target/apphost-screen.png");
        assertNotNull("the device dialog did not show", devices);
    }

    private static Bitmap draw(View v, WindowManager.LayoutParams lp) {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            int sw = v.getResources().getDisplayMetrics().widthPixels;
            int sh = v.getResources().getDisplayMetrics().heightPixels;
            v.measure(View.MeasureSpec.makeMeasureSpec(lp.width > 0 ? lp.width : sw, View.MeasureSpec.EXACTLY),
                    lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(sh, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static void save(Bitmap b, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
