/*
 * Passes the current text of the activity's name field to its saveEntry on each tap. Only the
 * activity is held, so every tap reads the field as it stands at that moment.
 */
package listeners;

import android.view.View;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;

/** Saves the shown reading under the name typed in. */
public class AddEntryClickListener implements View.OnClickListener {

    private final BodyTemperatureActivity activity;

    public AddEntryClickListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveEntry(activity.entryNameField.getText().toString());
    }
}
