package listeners;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;
import com.xw.repo.BubbleSeekBar;

import conversion.TemperatureConverter;

/** A move of the Celsius bar: moves the Fahrenheit bar to the converted value and the fever label. */
public class CelsiusProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    private final BodyTemperatureActivity activity;

    public CelsiusProgressListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress) {
        activity.celsius = progress;
        activity.fahrenheit = TemperatureConverter.celsiusToFahrenheit(progress);
        // The Celsius and Fahrenheit value arrays share one index per reading.
        activity.celsiusIndex = celsiusIndex(activity, progress);
        activity.fahrenheitIndex = activity.celsiusIndex;
        // The bar takes the exact converted value, while celsiusIndex picks the nearest tenth.
        activity.fahrenheitSeekBar.setProgress(activity.fahrenheit);
        activity.updateFeverStatus(progress);
    }

    /** The index of the Celsius value in the activity's array (33.0 at 0, in tenths), kept in range. */
    static int celsiusIndex(BodyTemperatureActivity activity, float celsius) {
        // E.g. with celsiusMin 33.0, 37.5 gives round(4.5 * 10) = 45. Rounding absorbs float error
        // such as 44.99999.
        int index = Math.round((celsius - activity.celsiusMin) * 10);
        // Values below the minimum map to 0, and values past the array's end map to its last
        // index.
        return Math.max(0, Math.min(activity.celsiusValues.length - 1, index));
    }
}
