/*
 * Click handler that dismisses the given dialog without changing any Statistics filter state.
 */
package ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Statistics;

public class FilterCancelListener implements View.OnClickListener {
    public final AlertDialog d;

    public FilterCancelListener(Statistics statistics, AlertDialog d) {
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        d.dismiss();
    }
}
