/*
 * Combines the two pickers into one reading: whole degrees offset by minValue, plus tenths. A
 * Fahrenheit reading is converted to Celsius, and the calibration offset shifts by the gap between
 * that reading and the activity's current adjusted temperature. The new offset is then saved and
 * the display redrawn.
 */
package thermolisteners;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.fenmevex.bodytemperature.recordsdiary.thermometerforroom.ThermometerActivity;

/**
 * Sets the calibration so that the indoor estimate equals the reading picked by the user, in the
 * unit shown.
 */
public class CalibrationSetListener implements DialogInterface.OnClickListener {

    private final ThermometerActivity activity;
    private final NumberPicker wholePicker;
    private final int minValue;
    private final NumberPicker tenthsPicker;

    public CalibrationSetListener(ThermometerActivity activity, NumberPicker wholePicker, int minValue,
                                  NumberPicker tenthsPicker) {
        this.activity = activity;
        this.wholePicker = wholePicker;
        this.minValue = minValue;
        this.tenthsPicker = tenthsPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Picker values start at 0, so adding minValue restores the real degree. A picker value of
        // 5 with a minValue of -10 gives -5.
        int whole = wholePicker.getValue() + minValue;
        float tenths = tenthsPicker.getValue() / 10f;
        // Tenths extend away from zero, so a negative reading keeps its sign: whole -5 with tenths
        // 0.3 gives -5.3, not -4.7.
        float reading = whole < 0 ? whole - tenths : whole + tenths;
        // A Fahrenheit reading of 77.0 converts to 25.0 Celsius.
        float readingCelsius = activity.isCelsius ? reading : (reading - 32.0f) * 5.0f / 9.0f;
        // A picked 23.5 with an adjustedTemp of 22.0 raises the calibration by 1.5.
        activity.calibration += readingCelsius - activity.adjustedTemp;
        activity.getSharedPreferences("com.thermometer.room.temperature.humidity", Context.MODE_PRIVATE)
                .edit().putFloat("CALIBRATION_VALUE", activity.calibration).apply();
        activity.updateTemperature();
    }
}
