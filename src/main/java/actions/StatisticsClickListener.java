/*
 * Click handler that starts ReportsListActivity through the StartActivity passed in, using it as
 * the Intent's context and as the launcher; each tap sends a fresh explicit Intent.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report.ReportsListActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;

/** Start screen tile: opens the temperature report. */
public class StatisticsClickListener implements View.OnClickListener {

    public StartActivity activity;

    public StatisticsClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ReportsListActivity.class));
    }
}
