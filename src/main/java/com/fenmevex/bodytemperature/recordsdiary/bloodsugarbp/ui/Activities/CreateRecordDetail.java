package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.BloodSugarDatabase;

import com.fenmevex.bodytemperature.recordsdiary.R;

/**
 * What the five add-record forms share: the toolbar, the save button that stores one row of the
 * form's table with DateTime set to now (epoch milliseconds) and closes the form, the note and tag
 * fields, and reading a required value.
 */
public abstract class CreateRecordDetail extends AppCompatActivity {
    public BloodSugarDatabase dbHelper;

    protected abstract int layout();

    protected abstract String table();

    /** Puts the form's own columns into values; false when a required value was refused. */
    protected abstract boolean fill(ContentValues values);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        // Subclasses use this right after super.onCreate returns, so it is made here.
        dbHelper = new BloodSugarDatabase(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.form_save).setOnClickListener(v -> save());
    }

    private void save() {
        ContentValues values = new ContentValues();
        // When fill refuses, nothing is stored and the form stays open with the error shown.
        if (!fill(values)) {
            return;
        }
        values.put("DateTime", System.currentTimeMillis());
        // Every form layout needs form_note, which is always read; form_tag is optional.
        values.put("Note", text(R.id.form_note));
        if (findViewById(R.id.form_tag) != null) {
            values.put("Tag", text(R.id.form_tag));
        }
        // insert returns -1 on failure, and the form then stays open with what was typed.
        if (dbHelper.getWritableDatabase().insert(table(), null, values) != -1) {
            Toast.makeText(this, "Data Inserted", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
        }
    }

    protected String text(int id) {
        // Trimmed, so a field of only spaces counts as empty.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** The field's text; when it is empty, its message is shown on the field and null returned. */
    protected String required(int id, int message) {
        String value = text(id);
        if (value.isEmpty()) {
            return refuse(id, message);
        }
        ((EditText) findViewById(id)).setError(null);
        return value;
    }

    /** The field's number; when it is empty or not a number, its message is shown and null returned. */
    protected Float number(int id, int message) {
        try {
            // An empty field throws and is refused; text such as "NaN" or "1e2" parses and is
            // accepted.
            float value = Float.parseFloat(text(id));
            ((EditText) findViewById(id)).setError(null);
            return value;
        } catch (NumberFormatException e) {
            return refuse(id, message);
        }
    }

    /**
     * Generic so that it returns null as whichever type the caller returns.
     */
    private <T> T refuse(int id, int message) {
        EditText input = findViewById(id);
        input.requestFocus();
        input.setError(getString(message));
        return null;
    }
}
