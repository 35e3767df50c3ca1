/*
 * Robolectric tests of the room thermometer. The activity turns battery-changed broadcasts into an
 * indoor temperature shown as a number and a unit. The unit comes from a settings dialog and the
 * calibration from a dialog with two number pickers. Both are stored in shared preferences that
 * later launches read. Each helper idles the main looper after acting, so broadcasts, menu clicks
 * and button clicks have taken effect before the next assertion.
 */
package com.fenmevex.bodytemperature.recordsdiary.thermometerforroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.fenmevex.bodytemperature.recordsdiary.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThermometerActivityTest {

    private ThermometerActivity start() {
        ThermometerActivity activity = Robolectric.buildActivity(ThermometerActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Broadcasts are delivered on the main looper, so the display is read only after idle() has
     * run.
     */
    private static void battery(Context context, Intent intent) {
        context.sendBroadcast(intent);
        idle();
    }

    /**
     * Joins the value view and the unit view, giving strings such as 81.3°F.
     */
    private static String shown(ThermometerActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView1)).getText() + ""
                + ((TextView) activity.findViewById(R.id.textView3)).getText();
    }

    /**
     * Opens the dialog behind an options-menu item and returns the most recent alert dialog.
     */
    private static AlertDialog menu(ThermometerActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * The preferences file where the activity saves unit and calibration; the assertions read both
     * values from it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.thermometer.room.temperature.humidity", Context.MODE_PRIVATE);
    }

    @Test
    public void batteryTemperatureShowsIndoorEstimateInChosenUnit() {
        ThermometerActivity activity = start();
        // No saved unit and a US locale: Fahrenheit.
        battery(activity, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 320));
        assertEquals("81.3\u00b0F", shown(activity));
        // A broadcast with another action must leave the shown value unchanged.
        battery(activity, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals("81.3\u00b0F", shown(activity));

        AlertDialog settings = menu(activity, R.id.settings);
        ((RadioGroup) settings.findViewById(R.id.rdGroup)).check(R.id.rdbC);
        click(settings, AlertDialog.BUTTON_POSITIVE);
        // The same reading in Celsius: (81.3 - 32) / 1.8 is 27.39, shown as 27.4.
        assertEquals("27.4\u00b0C", shown(activity));
        assertEquals("C", prefs(activity).getString("UNIT_TYPE", null));

        // A new activity must take Celsius from the stored preference rather than from the locale.
        ThermometerActivity again = start();
        battery(again, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 320));
        assertEquals("27.4\u00b0C", shown(again));
    }

    @Test
    public void calibrationSetResetAndCancel() {
        ThermometerActivity activity = start();
        battery(activity, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 320));

        // 77.0 °F is 25.0 °C: the offset becomes 3.4 - 2.4.
        AlertDialog dialog = menu(activity, R.id.calibrate);
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(77 + 122);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(0);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("77.0\u00b0F", shown(activity));
        assertEquals(1.0f, prefs(activity).getFloat("CALIBRATION_VALUE", 0), 0.01f);

        dialog = menu(activity, R.id.calibrate);
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(90 + 122);
        // Cancel must close the dialog and keep the earlier calibration, even though a picker was
        // changed.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("77.0\u00b0F", shown(activity));

        // The neutral button resets the calibration: the raw estimate of 81.3 °F comes back and
        // the stored value becomes the default.
        click(menu(activity, R.id.calibrate), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("81.3\u00b0F", shown(activity));
        assertEquals(ThermometerActivity.DEFAULT_CALIBRATION, prefs(activity).getFloat("CALIBRATION_VALUE", 0), 0f);
    }

    @Test
    public void informationDialogShowsOnFirstLaunchOnly() {
        ThermometerActivity activity = start();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.info_caption), shadowOf(info).getTitle().toString());
        // The second launch reads state saved by the first, so the count of shown dialogs stays at
        // one.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
