/*
 * Robolectric tests of the dashboard. Its buttons and reports menu item launch screens, and Back
 * goes through an exit screen. At start it asks an app-detail service whether to show an update
 * dialog. launch runs a local HTTP server that answers with a JSON object and points the activity
 * at it through the update.server system property. dialogAfterAnswer then waits for that request
 * to be served and for the response to reach the main looper. A dialog is expected when the notice
 * flag is True or the version is higher, but only while the cancel date lies ahead.
 */
package com.fenmevex.bodytemperature.recordsdiary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.MainActivity;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report.ReportsListActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.ExitActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;
import com.fenmevex.bodytemperature.recordsdiary.feverinfo.FeverInfoActivity;
import com.fenmevex.bodytemperature.recordsdiary.thermometerforroom.ThermometerActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Cancel dates in day/month/year form on either side of today; the far-future one keeps a
     * notice live.
     */
    private static final String FUTURE = "31/12/2099";
    private static final String PAST = "01/01/2000";

    private HttpServer server;
    /**
     * Released once per served request, so dialogAfterAnswer waits for the activity's call instead
     * of sleeping a fixed time.
     */
    private final Semaphore answered = new Semaphore(0);

    @After
    public void stopServer() {
        // Every test calls launch, so a server exists here; clearing the property keeps later
        // tests from aiming at a stopped port.
        server.stop(0);
        System.clearProperty("update.server");
    }

    /** Starts the dashboard against a local app-detail server giving these answers. */
    private DashboardActivity launch(String version, String cancelDate, String notice) throws Exception {
        // A second launch in one test replaces the earlier server, whose port the property will no
        // longer name.
        if (server != null) {
            server.stop(0);
        }
        // The message holds an HTML line break, which the dialog must show as a newline.
        byte[] body = ("{\"App_version\":\"" + version + "\",\"Cancel_date\":\"" + cancelDate
                + "\",\"Notice_button\":\"" + notice + "\",\"Notice_Msg\":\"New version<br />out\"}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free loopback port, which is read back below for the
        // property.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/web/app_detail.php", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            answered.release();
        });
        server.start();
        // Set before the activity is built, since its request goes out during setup.
        System.setProperty("update.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Waits for the answer, then lets Volley's delivery reach the paused main looper. */
    private Dialog dialogAfterAnswer() throws Exception {
        // Fails if no request reaches the server within ten seconds.
        assertTrue(answered.tryAcquire(10, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 2000;
        // The response is posted to the paused main looper, so it is idled repeatedly for up to
        // two seconds; when no dialog is due, the whole two seconds pass and null is returned.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsAndReportsMenuOpenTheirScreens() throws Exception {
        DashboardActivity activity = launch("1.0", FUTURE, "False");
        int[] buttons = {R.id.body_temperature_button, R.id.fever_info_button, R.id.blood_sugar_bp_button,
                R.id.temperature_type_button, R.id.temperature_tips_button, R.id.symptoms_button,
                R.id.fever_qa_button, R.id.thermometer_button};
        Class<?>[] screens = {StartActivity.class, FeverInfoActivity.class, MainActivity.class,
                TempretureTypeActivity.class, TempretureTipsActivity.class, SymptomsActivity.class,
                FeverQAActivity.class, ThermometerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Idling lets any work posted by the click run before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), nextScreen(activity));
        }
        shadowOf(activity).clickMenuItem(R.id.reports);
        assertEquals(ReportsListActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void backOpensExitScreenWhereNoReturnsAndYesEndsTheTask() throws Exception {
        DashboardActivity activity = launch("1.0", FUTURE, "False");
        // Back must start the exit screen and finish the dashboard.
        activity.onBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The exit screen is built from the very intent the dashboard sent.
        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        exitActivity.findViewById(R.id.app_exit_btn_no).performClick();
        assertEquals(DashboardActivity.class.getName(), nextScreen(exitActivity));
        exitActivity.findViewById(R.id.app_exit_btn_yes).performClick();
        assertTrue(exitActivity.isFinishing());
    }

    @Test
    public void noticeBeforeItsCancelDateShowsAndUpdateOpensTheStorePage() throws Exception {
        DashboardActivity activity = launch("1.0", FUTURE, "True");
        AlertDialog dialog = (AlertDialog) dialogAfterAnswer();
        assertTrue(dialog.isShowing());
        assertEquals("New version\nout", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Update opens this package's store page through a market URI.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void higherVersionShowsTheDialog() throws Exception {
        launch("1.5", FUTURE, "False");
        assertTrue(dialogAfterAnswer().isShowing());
    }

    @Test
    public void noDialogForTheSameVersionOrAfterTheCancelDate() throws Exception {
        launch("1.0", FUTURE, "False");
        // Same version with the notice off: no dialog.
        assertNull(dialogAfterAnswer());
        // Higher version with the notice on, but the cancel date has passed.
        launch("1.1", PAST, "True");
        assertNull(dialogAfterAnswer());
        // A cancel date that cannot be read as a date also keeps the dialog hidden.
        launch("1.1", "soon", "True");
        assertNull(dialogAfterAnswer());
    }
}
