/*
 * Keeps Settings' date format options and their selected index in step with the spinner, and saves
 * the chosen pattern to the preferences.
 */
package helpers;

import android.view.View;
import android.widget.AdapterView;

import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.Settings;

import models.DateFormatOption;
import utils.UnitPreferences;

/**
 * Settings' date format spinner: stores the chosen pattern and moves the selected mark to it.
 */
public class DateFormatSelectedListener implements AdapterView.OnItemSelectedListener {

    private final Settings settings;

    public DateFormatSelectedListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Unmarking the old option before marking the new one keeps the mark when the same
        // position is chosen again; selectedDateFormat must already be a valid index into the
        // list.
        settings.dateFormatOptions.get(settings.selectedDateFormat).selected = false;
        DateFormatOption option = settings.dateFormatOptions.get(position);
        option.selected = true;
        settings.selectedDateFormat = position;
        UnitPreferences.setDateFormat(settings, option.pattern);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
