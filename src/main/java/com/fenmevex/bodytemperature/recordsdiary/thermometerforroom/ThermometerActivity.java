/*
 * Shows an indoor temperature estimate worked out from the celsius field, with a stored
 * calibration offset and a Celsius or Fahrenheit choice. onCreate reads the unit and calibration
 * from one private SharedPreferences file and registers a BatteryReceiver that is given this
 * activity. updateTemperature turns celsius into adjustedTemp and then calls refreshViews, which
 * writes the text to three views. The receiver is unregistered in onPause and registered again in
 * onResume. Menu items open an info dialog, a calibration dialog with two number pickers, and a
 * unit dialog, and the listeners of the last two are handed this activity.
 */
package com.fenmevex.bodytemperature.recordsdiary.thermometerforroom;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdRequest;

import thermolisteners.BatteryReceiver;
import thermolisteners.CalibrationCancelListener;
import thermolisteners.CalibrationResetListener;
import thermolisteners.CalibrationSetListener;
import thermolisteners.SettingsCancelListener;
import thermolisteners.UnitSetListener;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import units.ThermometerReadout;

import com.fenmevex.bodytemperature.recordsdiary.R;

import androidx.appcompat.app.AppCompatActivity;

import utils.AdRequestFactory;

import localeutil.LocaleHelper;

import java.util.Locale;

import units.UnitLabels;

public class ThermometerActivity extends AppCompatActivity {

    public AdView adView;
    public FrameLayout adContainer;
    public RelativeLayout thermoLayout;
    public BroadcastReceiver batteryReceiver;
    /**
     * Raw reading in degrees Celsius, from which updateTemperature derives adjustedTemp.
     */
    public float celsius;
    public IntentFilter filter;
    /**
     * When true, values are shown in Celsius; otherwise toFahrenheit is applied only at formatting
     * time.
     */
    public boolean isCelsius;
    /**
     * Offset in degrees Celsius, added as the last step of updateTemperature.
     */
    public float calibration;
    /**
     * Corrected reading, always kept in Celsius; conversion to Fahrenheit happens only when it is
     * formatted.
     */
    public float adjustedTemp;

    public String batteryLabel;
    /**
     * Used when no CALIBRATION_VALUE is stored: 3.4 on API levels above 22, and 1.3 on 22 and
     * below.
     */
    public static final float DEFAULT_CALIBRATION = Build.VERSION.SDK_INT > 22 ? 3.4f : 1.3f;
    /**
     * Holds the text and unit label that refreshViews last wrote to the screen.
     */
    public ThermometerReadout readout;

    public ThermometerActivity() {
        int[][] res_code = new int[5][2];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermometer);

        adContainer = (FrameLayout) findViewById(R.id.banner_ad_layout);
        // The banner uses the fixed AdSize.BANNER, so unlike the adaptive case no container width
        // is measured here.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Set the ad unit ID and load the banner.
                adView = new AdView(ThermometerActivity.this);

                String banner_ad = getResources().getString(R.string.admo_banner_id);
                adView.setAdUnitId(banner_ad);
                adContainer.removeAllViews();
                adContainer.addView(adView);

                AdRequest.Builder adBuilder = AdRequestFactory.createBuilder(adView, AdSize.BANNER);
                AdRequest adRequest = new AdRequest(adBuilder);
                adView.loadAd(adRequest);

            }
        });


        LinearLayout content = (LinearLayout) findViewById(R.id.linear);
        readout = new ThermometerReadout();

        thermoLayout = (RelativeLayout) findViewById(R.id.thermo_layout);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Top padding is one eighth of the screen height, so a 2400 px tall screen gives 300 px;
        // the other sides keep the layout's own padding.
        thermoLayout.setPadding(thermoLayout.getPaddingLeft(),
                displayMetrics.heightPixels / 8,
                thermoLayout.getPaddingRight(),
                thermoLayout.getPaddingBottom());
        final SharedPreferences pref = getSharedPreferences("com.thermometer.room.temperature.humidity", MODE_PRIVATE);
        final String unitPref = pref.getString("UNIT_TYPE", null);
        // With no stored unit, Celsius is chosen unless the default locale's country is "US". A
        // stored value counts as Celsius only if it equals "C" exactly.
        isCelsius = (unitPref == null ? !"US".equals(Locale.getDefault().getCountry()) : unitPref.equals("C"));
        // The trailing space separates the label from the number that follows it.
        batteryLabel = getResources().getString(R.string.battery) + " ";

        filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        batteryReceiver = new BatteryReceiver(this);
        // The same filter also matches the connectivity-change action, so the receiver gets both
        // kinds of broadcast.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(batteryReceiver, filter);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final SharedPreferences prefs = getSharedPreferences("com.thermometer.room.temperature.humidity", MODE_PRIVATE);
        // The info dialog appears only while the flag is unset or true. The flag is then written
        // false, and apply saves it asynchronously.
        if (prefs.getBoolean("SHOW_FIRST_TIME_POPUP", true)) {
            showInfoDialog();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SHOW_FIRST_TIME_POPUP", false);
            editor.apply();
        }

        final SharedPreferences prefs1 = getSharedPreferences("com.thermometer.room.temperature.humidity", MODE_PRIVATE);
        // The contains check tells a stored calibration of 0 apart from no stored value, and only
        // the latter uses DEFAULT_CALIBRATION.
        if (prefs1.contains("CALIBRATION_VALUE")) {
            calibration = prefs1.getFloat("CALIBRATION_VALUE", 0);
        } else calibration = DEFAULT_CALIBRATION;


    }

    public final float toFahrenheit(float celsius) {
        // For example, 37.0 °C gives 37 × 9 / 5 + 32 = 98.6 °F.
        return celsius * 9.0f / 5.0f + 32.0f;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // The receiver was registered in onCreate or onResume, so a registration always exists to
        // remove here.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // Registering again on each resume restarts the broadcasts that onPause stopped.
        registerReceiver(batteryReceiver, filter);
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public void updateTemperature() {
        // The correction is the square root of twice the reading's magnitude, moved toward zero.
        // For 25 °C, sqrt(50) ≈ 7.07 gives 17.93, and a calibration of 3.4 then gives 21.33. For
        // -8 °C, sqrt(16) = 4 gives -4 before calibration.
        adjustedTemp = (float) Math.sqrt(Math.abs(celsius * 2f));
        // At exactly 0 the else branch runs, but it adds sqrt(0) = 0, so the result is the same.
        adjustedTemp = celsius > 0 ? celsius - adjustedTemp : celsius + adjustedTemp;
        adjustedTemp += calibration;
        refreshViews();
    }

    public void refreshViews() {
        // u selects the unit label passed to UnitLabels.label: 1 when showing Celsius and 2 when
        // showing Fahrenheit.
        int u = isCelsius ? 1 : 2 ;
        // String.format uses the default locale, so the decimal separator may be a comma; it is
        // replaced with a dot, for example "21,3" becomes "21.3".
        String x = String.format("%.1f", isCelsius ? adjustedTemp : toFahrenheit(adjustedTemp));
        readout.text = x.replace(",", ".");
        String batteryText = (batteryLabel + String.format("%.1f", (isCelsius ? celsius : toFahrenheit(celsius))) + UnitLabels.label(u));
        batteryText.replace(",", ".");
        // For locales with the Arabic decimal separator U+066B, the text is rebuilt from x with
        // that character replaced by a dot.
        if (LocaleHelper.usesArabicSeparator()) {
            readout.text = x.replace(Character.toString('\u066b'), ".");
        }
        readout.unit = UnitLabels.label(u);
        TextView captionView = (TextView) findViewById(R.id.textView);
        TextView valueView = (TextView) findViewById(R.id.textView1);
        TextView unitView = (TextView) findViewById(R.id.textView3);
        // The caption is the fixed text "Indoor", whatever the chosen unit.
        captionView.setText("Indoor");
        valueView.setText(readout.text);
        unitView.setText(readout.unit);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        final int id = item.getItemId();
        // The three id checks are separate ifs, and every path ends in the superclass call.
        if (id == R.id.info) {
            showInfoDialog();
        }
        if (id == R.id.calibrate) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
                View dialogLayout = getLayoutInflater().inflate(R.layout.degree_picker, null);
                builder.setView(dialogLayout);
                builder.setTitle(getResources().getString(R.string.calibration_dialog_title));
                // The current reading is shown in the display unit with a dot separator, so the
                // split yields the integer and tenths parts, for example "21.3" becomes ["21",
                // "3"].
                final String x = String.format("%.1f", isCelsius ? adjustedTemp : toFahrenheit(adjustedTemp)).replace(",", ".");
                final String[] temperatureSplitArray = (LocaleHelper.usesArabicSeparator()?
                        x.replace(Character.toString('\u066b'), ".") : x).split("\\.");

                final NumberPicker temperatureNumberPicker = (NumberPicker) dialogLayout.findViewById(R.id.picker1);
                // The range is -50..50 °C or -122..122 °F. The picker stores the offset from the
                // minimum, so index 0 means -50 and the top index is 100 in Celsius or 244 in
                // Fahrenheit.
                final int temperatureMinVal = isCelsius ? -50 : -122;
                final int temperatureMaxVal = -temperatureMinVal;
                temperatureNumberPicker.setMinValue(0);
                temperatureNumberPicker.setMaxValue(temperatureMaxVal - temperatureMinVal);
                // The integer part is clamped into range: a reading of 60 °C becomes 50, which
                // sets index 100, and "-4" parses to -4.
                int item1 = Integer.parseInt(temperatureSplitArray[0]);
                if (item1 < temperatureMinVal) {
                    item1 = temperatureMinVal;
                } else if (item1 > temperatureMaxVal) {
                    item1 = temperatureMaxVal;
                }
                temperatureNumberPicker.setValue(item1 - temperatureMinVal);
                // Each index shows its real degree as a label: values[i] = minimum + i, so index 0
                // reads "-50" in Celsius.
                String[] values = new String[temperatureMaxVal - temperatureMinVal + 1];
                for(int i = 0; i < values.length; i++)
                    values[i] = String.format("%d", temperatureMinVal + i);
                temperatureNumberPicker.setDisplayedValues(values);
                temperatureNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                final NumberPicker decimalNumberPicker = (NumberPicker) dialogLayout.findViewById(R.id.picker2);
                decimalNumberPicker.setMinValue(0);
                decimalNumberPicker.setMaxValue(9);
                // Formatting with %.1f leaves exactly one digit after the separator, so the tenths
                // value always falls within 0..9.
                decimalNumberPicker.setValue(Integer.parseInt(temperatureSplitArray[1]));
                decimalNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                // The Set listener gets both pickers and the minimum so it can rebuild the chosen
                // temperature; Reset and Cancel get only the activity.
                builder.setPositiveButton(getResources().getString(R.string.calibration_dialog_set), new CalibrationSetListener(this, temperatureNumberPicker, temperatureMinVal, decimalNumberPicker));
                builder.setNeutralButton(getResources().getString(R.string.calibration_dialog_reset), new CalibrationResetListener(this));
                builder.setNegativeButton(getResources().getString(R.string.calibration_dialog_cancel), new CalibrationCancelListener(this));
                builder.show();
            } catch (Exception ignored) {
            }
        }
        if (id == R.id.settings) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
                View dialogLayout = getLayoutInflater().inflate(R.layout.settings_thermometer, null);
                builder.setView(dialogLayout);

                RadioGroup grp = (RadioGroup) dialogLayout.findViewById(R.id.rdGroup);

                final SharedPreferences pref = getSharedPreferences("com.thermometer.room.temperature.humidity", MODE_PRIVATE);
                String unitPref = pref.getString("UNIT_TYPE", null);
                // With no stored unit, the pre-checked radio button follows the current isCelsius.
                if (unitPref == null) unitPref = isCelsius ? "C" : "F";
                int id1 = unitPref.equals("C") ? R.id.rdbC : R.id.rdbF;
                grp.check(id1);

                // UnitSetListener gets the radio group so it can read which button is checked.
                builder.setPositiveButton(getResources().getString(R.string.calibration_dialog_set), new UnitSetListener(this, grp));
                builder.setNegativeButton(getResources().getString(R.string.calibration_dialog_cancel), new SettingsCancelListener(this));
                builder.show();
            } catch (Exception ignored) {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showInfoDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.info_caption))
                .setMessage(getResources().getString(R.string.info_text))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // OK cancels the dialog; the negative button has no listener and just
                        // closes it.
                        dialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
