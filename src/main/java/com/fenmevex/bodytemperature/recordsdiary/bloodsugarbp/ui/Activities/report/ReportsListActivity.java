/*
 * Builds the temperature report once, in onCreate. Each exported row is joined with commas into
 * one line, and the lines fill a plain list view and are also written to a file. A toast gives the
 * file's path on success, or the failure message if writing throws an IOException.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import app.temperature.storage.TemperatureRepository;

/**
 * Temperature report: lists the rows of TemperatureRepository.exportRows (header first) and saves
 * them as a CSV file in the app's files folder.
 */
public class ReportsListActivity extends AppCompatActivity {

    public static final String CSV_NAME = "temperature_report.csv";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_list);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.temperature_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);

        // The repository is opened before the static exportRows is read.
        new TemperatureRepository(this).open();
        ArrayList<String> lines = new ArrayList<>();
        for (String[] row : TemperatureRepository.exportRows()) {
            lines.add(TextUtils.join(",", row));
        }
        ListView list = findViewById(R.id.report_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));

        // The file sits inside the app's own files folder; FileWriter without append replaces the
        // previous report each time the screen opens.
        File file = new File(getFilesDir(), CSV_NAME);
        try (FileWriter writer = new FileWriter(file)) {
            // Every line ends in a newline, the last one included.
            writer.write(TextUtils.join("\n", lines) + "\n");
            Toast.makeText(this, getString(R.string.report_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.report_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
