/*
 * Restores the activity's default calibration offset, saves it under CALIBRATION_VALUE in the
 * thermometer's shared preferences, and redraws the reading so the screen matches the stored
 * value.
 */
package thermolisteners;

import android.content.Context;
import android.content.DialogInterface;

import com.fenmevex.bodytemperature.recordsdiary.thermometerforroom.ThermometerActivity;

/**
 * Puts the calibration back to its default.
 */
public class CalibrationResetListener implements DialogInterface.OnClickListener {

    private final ThermometerActivity activity;

    public CalibrationResetListener(ThermometerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.calibration = ThermometerActivity.DEFAULT_CALIBRATION;
        // apply() writes in the background. The field already holds the new value, so
        // updateTemperature does not wait on the write.
        activity.getSharedPreferences("com.thermometer.room.temperature.humidity", Context.MODE_PRIVATE)
                .edit().putFloat("CALIBRATION_VALUE", activity.calibration).apply();
        activity.updateTemperature();
    }
}
