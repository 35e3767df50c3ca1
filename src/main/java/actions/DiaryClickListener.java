/*
 * Click handler that starts MyDiaryActivity through the StartActivity passed to its constructor;
 * the stored activity is both the Intent's context and the one that launches it on each tap.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.MyDiaryActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;

/** Start screen tile: opens the diary of saved readings. */
public class DiaryClickListener implements View.OnClickListener {

    public StartActivity activity;

    public DiaryClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MyDiaryActivity.class));
    }
}
