/*
 * Shows the custom range container only while the spinner's selected item text equals the
 * select_period string, compared without regard to case. Otherwise it hides the container with
 * GONE, so it takes no layout space.
 */
package ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Statistics;

public class TimePeriodSelectedListener implements
        AdapterView.OnItemSelectedListener {
    public final Statistics statistics;
    public final Spinner spinner;
    public final LinearLayout container;

    public TimePeriodSelectedListener(Statistics statistics, Spinner spinner, LinearLayout container) {
        this.statistics = statistics;
        this.spinner = spinner;
        this.container = container;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        int visibility;
        if (spinner.getSelectedItem().toString().equalsIgnoreCase(
                statistics.getString(R.string.select_period))) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        container.setVisibility(visibility);
    }

    /**
     * Clearing the selection leaves the container's visibility as it was last set.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
