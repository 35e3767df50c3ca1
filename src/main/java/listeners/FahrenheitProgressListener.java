package listeners;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;
import com.xw.repo.BubbleSeekBar;

/** A move of the Fahrenheit bar: moves the Celsius bar to the converted value and the fever label. */
public class FahrenheitProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    private final BodyTemperatureActivity activity;

    public FahrenheitProgressListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress) {
        activity.fahrenheit = progress;
        // Celsius in tenths, as its bar shows it.
        activity.celsius = Math.round((progress - 32) / 1.8f * 10) / 10f;
        activity.celsiusIndex = CelsiusProgressListener.celsiusIndex(activity, activity.celsius);
        // One shared index, as in the Celsius listener.
        activity.fahrenheitIndex = activity.celsiusIndex;
        activity.celsiusSeekBar.setProgress(activity.celsius);
        // The fever label is always judged on the Celsius value.
        activity.updateFeverStatus(activity.celsius);
    }
}
