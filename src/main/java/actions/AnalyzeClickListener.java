/*
 * Click handler that sends an explicit Intent for TempretureRiskFactorActivity through the
 * StartActivity it was built with, so every tap starts that screen from the start screen.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.fenmevex.bodytemperature.recordsdiary.feverinfo.TempretureRiskFactorActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;

/** Start screen tile: opens the fever risk factors. */
public class AnalyzeClickListener implements View.OnClickListener {

    public StartActivity activity;

    public AnalyzeClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TempretureRiskFactorActivity.class));
    }
}
