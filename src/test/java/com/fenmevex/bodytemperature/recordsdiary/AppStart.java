package com.fenmevex.bodytemperature.recordsdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import updateserver.AppDetailServer;

/**
 * The app's start (not a test): runs the launcher activity of the manifest under Robolectric, with
 * the app-detail stand-in answering its update check, and saves target/dashboard.png (and
 * target/update-dialog.png when the update notice shows). Without -Dupdate.server it starts the
 * stand-in itself, with a notice that is due.
 *   mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = null;
        if (System.getProperty("update.server") == null) {
            // Port 0 lets the system pick a free port; the resulting address is published through
            // update.server.
            server = AppDetailServer.start(0, "1.0", "31/12/2099", "True",
                    "A new version is ready.<br />Update now?");
            System.setProperty("update.server", AppDetailServer.address(server));
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent, so renaming the launcher needs no
        // change here.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getName() + ", update check at " + System.getProperty("update.server"));

        // Volley answers on its own threads; its listener runs when the main looper is idled.
        long end = System.currentTimeMillis() + 5000;
        // The wait ends as soon as a dialog shows; with none, it runs the full 5 seconds before
        // saving.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        save(activity.getWindow().getDecorView(), "target/dashboard.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            save(dialog.getWindow().getDecorView(), "target/update-dialog.png");
        }
        // Only a server started here is stopped; one given by -Dupdate.server is left running.
        if (server != null) {
            server.stop(0);
        }
    }

    private static void save(View view, String file) throws Exception {
        // The size comes from the laid-out view: w360dp-h640dp at xhdpi (2×) is a 720 × 1280 px
        // screen. createBitmap throws on a zero width or height, and NATIVE graphics mode is what
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
