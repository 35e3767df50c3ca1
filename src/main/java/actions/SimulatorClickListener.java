/*
 * Click handler that starts BodyTemperatureActivity through the StartActivity given at
 * construction; that activity serves as both the Intent's context and the caller of startActivity
 * on every tap.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;

/** Start screen tile: opens the screen that adds a temperature reading. */
public class SimulatorClickListener implements View.OnClickListener {

    public StartActivity activity;

    public SimulatorClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, BodyTemperatureActivity.class));
    }
}
