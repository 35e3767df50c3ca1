package thermolisteners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.fenmevex.bodytemperature.recordsdiary.thermometerforroom.ThermometerActivity;

/**
 * Takes the battery temperature (tenths of a degree Celsius) from battery broadcasts; other
 * broadcasts, such as connectivity changes, carry none and are ignored.
 */
public class BatteryReceiver extends BroadcastReceiver {

    private final ThermometerActivity activity;

    public BatteryReceiver(ThermometerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without this check, getIntExtra's default of 0 would set 0.0 °C from unrelated
        // broadcasts.
        if (!intent.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            return;
        }
        // E.g. 312 becomes 31.2 °C.
        activity.celsius = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        activity.updateTemperature();
    }
}
