/*
 * Applies the period chosen in the filter dialog's spinner to a Statistics fragment. It stores the
 * option text and its index, closes the dialog, reloads the chart for the selected tab, and then
 * swaps the filter button icon. Choosing the option that matches the all_record string also sets
 * startTime and endTime to the current time.
 */
package ui.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Statistics;

public class FilterSaveListener implements View.OnClickListener {
    public final Statistics statistics;
    public final String[] options;
    public final Spinner spinner;
    public final AlertDialog d;

    public FilterSaveListener(Statistics statistics, String[] options, Spinner spinner, AlertDialog d) {
        this.statistics = statistics;
        this.options = options;
        this.spinner = spinner;
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        // options must list entries in the same order as the spinner's items, because the selected
        // position indexes the array directly.
        statistics.filter
                = options[spinner.getSelectedItemPosition()];
        statistics.periodIndex = spinner.getSelectedItemPosition();
        d.dismiss();
        // The dialog is dismissed before the chart reloads.
        statistics.loadChart(statistics.selectedTab);

        // The times are reset after loadChart has already run, so that reload still sees the
        // earlier values.
        if (statistics.filter.equalsIgnoreCase(statistics.getString(R.string.all_record))) {
            statistics.startTime = System.currentTimeMillis();
            statistics.endTime = System.currentTimeMillis();
            statistics.filterButton.setImageDrawable(statistics.getResources().getDrawable(R.drawable.filter2));
        } else {
            statistics.filterButton.setImageDrawable(statistics.getResources().getDrawable(R.drawable.filter));
        }
        Log.e("filterSelectedItem", statistics.filter);
    }
}
