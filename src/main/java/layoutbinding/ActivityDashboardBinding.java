/*
 * Looks up the eight buttons of the dashboard layout once, by resource id under a root view. It
 * keeps them in final fields, so callers can attach listeners without repeating the lookups.
 */
package layoutbinding;

import android.view.View;
import android.widget.Button;

import com.fenmevex.bodytemperature.recordsdiary.R;

/**
 * The views of layout activity_dashboard, found by id under the given root.
 */
public class ActivityDashboardBinding {

    public final Button bodyTemperatureButton;
    public final Button feverInfoButton;
    public final Button bloodSugarBpButton;
    public final Button temperatureTypeButton;
    public final Button temperatureTipsButton;
    public final Button symptomsButton;
    public final Button feverQaButton;
    public final Button thermometerButton;

    /**
     * The root must already hold the inflated dashboard layout. findViewById returns null for an
     * id it cannot find, and this constructor does not check for that.
     */
    public ActivityDashboardBinding(View root) {
        bodyTemperatureButton = root.findViewById(R.id.body_temperature_button);
        feverInfoButton = root.findViewById(R.id.fever_info_button);
        bloodSugarBpButton = root.findViewById(R.id.blood_sugar_bp_button);
        temperatureTypeButton = root.findViewById(R.id.temperature_type_button);
        temperatureTipsButton = root.findViewById(R.id.temperature_tips_button);
        symptomsButton = root.findViewById(R.id.symptoms_button);
        feverQaButton = root.findViewById(R.id.fever_qa_button);
        thermometerButton = root.findViewById(R.id.thermometer_button);
    }
}
