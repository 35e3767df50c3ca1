/*
 * Click handler that opens the Statistics date picker seeded with the current startTime and passes
 * the given label along with the flag true. EndDateClickListener passes endTime and false instead.
 */
package ui.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Statistics;

public class StartDateClickListener implements View.OnClickListener {
    public final Statistics statistics;
    public final Activity activity;
    public final TextView label;

    public StartDateClickListener(Statistics statistics, Activity activity, TextView label) {
        this.statistics = statistics;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        statistics.showDatePicker(activity, statistics.startTime, label, true);
    }
}
