/*
 * Rounds the bar's float progress to whole beats and keeps a matching index into the activity's
 * pulse array.
 */
package listeners;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;
import com.xw.repo.BubbleSeekBar;

/** A move of the pulse bar: whole beats, index 0 holding 1. */
public class PulseProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    private final BodyTemperatureActivity activity;

    public PulseProgressListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress) {
        activity.pulse = Math.round(progress);
        // The index is the pulse minus one, clamped to the array. Progress 72.4 rounds to 72 and
        // gives index 71, and a pulse of 0 gives index 0.
        activity.pulseIndex = Math.max(0, Math.min(activity.pulseValues.length - 1, activity.pulse - 1));
    }
}
