/*
 * Each subclass gives a title and a loadRows that builds string rows, usually through its own
 * static rows method and the shared row and number helpers. onCreate sets up the toolbar and hands
 * the rows list to the adapter once. onResume then calls refresh, which refills that same list
 * from loadRows, tells the adapter, and shows the empty label when nothing came back.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RecordAdapter;
import app.database.BloodSugarDatabase;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;
import java.util.Locale;

import utils.AppUtils;
import utils.UnitPreferences;

/**
 * What the five record screens and the report share: the toolbar, the list of record rows (each
 * its date, its values and its details) loaded again whenever the screen shows, and the empty label.
 */
public abstract class RecordListActivity extends AppCompatActivity {
    public BloodSugarDatabase dbHelper;
    /**
     * Final and shared with the adapter, so refresh must refill it in place rather than replace
     * it.
     */
    public final ArrayList<String[]> rows = new ArrayList<>();
    public RecordAdapter adapter;

    protected abstract int title();

    protected abstract ArrayList<String[]> loadRows();

    /**
     * A layout given by a subclass still needs the toolbar, record_list and record_empty views,
     * which onCreate and refresh look up.
     */
    protected int layout() {
        return R.layout.record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        dbHelper = new BloodSugarDatabase(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title());
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.record_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new RecordAdapter(this, rows);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    protected void refresh() {
        rows.clear();
        rows.addAll(loadRows());
        adapter.notifyDataSetChanged();
        findViewById(R.id.record_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** One row: the date in the chosen date format with the time, the values, the details that are set. */
    protected static String[] row(Context context, long dateTime, String values, String... details) {
        // Details that are null or empty are skipped and the rest are joined by ", ": ("Pulse 72",
        // null, "", "Left") gives "Pulse 72, Left".
        StringBuilder detail = new StringBuilder();
        for (String part : details) {
            if (part != null && !part.isEmpty()) {
                detail.append(detail.length() > 0 ? ", " : "").append(part);
            }
        }
        String date = AppUtils.formatDate(dateTime, UnitPreferences.getDateFormat(context) + " HH:mm");
        return new String[]{date, values, detail.toString()};
    }

    protected static String number(float value) {
        // Locale.US keeps the decimal point a dot in every locale; 6.54 gives "6.5".
        return String.format(Locale.US, "%.1f", value);
    }
}
