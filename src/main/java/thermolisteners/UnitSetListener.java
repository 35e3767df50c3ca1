/*
 * Reads the checked radio button when the dialog's button is pressed and saves "C" or "F" under
 * UNIT_TYPE in the thermometer's shared preferences. It then sets the activity's isCelsius flag
 * and asks the activity to redraw its views in that unit.
 */
package thermolisteners;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.thermometerforroom.ThermometerActivity;

/**
 * Stores the unit chosen in the settings dialog and shows the reading in it.
 */
public class UnitSetListener implements DialogInterface.OnClickListener {

    private final ThermometerActivity activity;
    private final RadioGroup radioGroup;

    public UnitSetListener(ThermometerActivity activity, RadioGroup radioGroup) {
        this.activity = activity;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any checked id other than rdbC is saved as Fahrenheit, including no checked button at
        // all (-1).
        String unit = radioGroup.getCheckedRadioButtonId() == R.id.rdbC ? "C" : "F";
        activity.getSharedPreferences("com.thermometer.room.temperature.humidity", Context.MODE_PRIVATE)
                .edit().putString("UNIT_TYPE", unit).apply();
        // The flag is set from the same string that was saved, so memory and preferences agree
        // before refreshViews runs.
        activity.isCelsius = unit.equals("C");
        activity.refreshViews();
    }
}
