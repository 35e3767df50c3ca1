/*
 * Edits a single food estimate (name and grams) and writes it to the Estimate table. It inserts a
 * row when opened without the "Edit" extra, and otherwise updates the row whose ID matches the
 * estimate passed as "ES". Saving checks both fields, writes through the writable database from
 * BloodSugarDatabase, then calls onBackPressed. That sets RESULT_OK with the estimate under
 * "BloodS" and the edit flag under "dfd" before finishing. The toolbar arrow calls finish
 * directly, so leaving that way sets no result.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import validation.ValidationHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.database.BloodSugarDatabase;

import com.fenmevex.bodytemperature.recordsdiary.R;

import androidx.appcompat.app.AppCompatActivity;

import model.FoodEstimate;

public class EstimateDetail extends AppCompatActivity {
    public Toolbar toolbar;
    public Context context;
    public BloodSugarDatabase dbHelper;
    public ValidationHelper helper;
    public EditText nameInput, gramsInput;
    public Button saveButton;
    public boolean edit=false;
    public FoodEstimate estimate = new FoodEstimate();

   @Override
   public void onBackPressed() {
       // The estimate put into the result is the object received in the intent; values typed on
       // this screen reach only the database, not this object.
       Intent intent = new Intent();
       intent.putExtra("BloodS", estimate);
       intent.putExtra("dfd", edit);
       setResult(RESULT_OK, intent);
       super.onBackPressed();
   }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estmate_activity);
        context = this;
        helper = new ValidationHelper(this,7);
        nameInput = (EditText) findViewById(R.id.ES_name);
        gramsInput = (EditText) findViewById(R.id.ES_grams);
        saveButton = (Button) findViewById(R.id.ES_save);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        // Use the toolbar as the action bar and show the up button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // In edit mode the fields are prefilled from estimate; grams is an int shown as plain
        // text, so 150 appears as "150".
        edit = getIntent().getBooleanExtra("Edit",false);
        dbHelper = new BloodSugarDatabase(context);
         estimate = getIntent().getParcelableExtra("ES");
        if(edit){
            int grams = estimate.grams;
            gramsInput.setText(String.valueOf(grams));
            nameInput.setText(estimate.name);

        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // valid becomes 1 only when both fields are non-blank. Grams is checked only after
                // the name passes, so one tap shows at most one error, and a blank form flags only
                // the name.
                int valid = 0;

                if (nameInput.getText().toString().trim().isEmpty()) {
                    valid = 0;
                    nameInput.requestFocus();
                    nameInput.setError("Enter FoodName");

                } else {
                    nameInput.setError(null);
                    valid = 1;

                    if (gramsInput.getText().toString().trim().isEmpty()) {

                        valid = 0;
                        gramsInput.requestFocus();
                        gramsInput.setError(" Enter FoodGrams");
                    } else {
                        gramsInput.setError(null);
                        valid = 1;
                    }
                }


                if (valid == 0) {
                    return;
                }

                if (!edit) {

                    SQLiteOpenHelper helper = dbHelper;
                    String name = nameInput.getText().toString();
                    // The grams text is parsed as a float, so "12.5" is stored as 12.5 in
                    // FoodGrams even though FoodEstimate holds grams as an int.
                    float grams = Float.parseFloat(gramsInput.getText().toString());

                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();

                    values.put("FoodName",name);
                    values.put("FoodGrams",grams);

                    // insert returns the new row id, or -1 on failure. Only success returns to the
                    // caller; on failure the screen stays open with a toast.
                    long id = db.insert("Estimate", null, values);
                    boolean inserted = id != -1;

                    if (inserted) {
                        onBackPressed();
                        Toast.makeText(EstimateDetail.this, "Data Inserted" ,Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(EstimateDetail.this, "Data not Inserted" ,Toast.LENGTH_LONG).show();
                    }

                } else {

                    SQLiteOpenHelper helper = dbHelper;
                    int id1 = estimate.id;
                    String name = nameInput.getText().toString();
                    float grams = Float.parseFloat(gramsInput.getText().toString());

                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();

                    values.put("FoodName", name);
                    values.put("FoodGrams", grams);

                   // The row count that update returns is not read, so the screen closes and shows
                   // "Data updated" whatever that count is.
                   db.update("Estimate",values,"ID = ? ",new String[]{String.valueOf(id1)});
                    onBackPressed();
                    Toast.makeText(EstimateDetail.this, "Data updated" ,Toast.LENGTH_LONG).show();

                }

            }

        });
    }
    @Override
    public void onActivityResult ( int requestCode, int resultcode, Intent data){
        super.onActivityResult(requestCode, resultcode, data);
        // Only logs the request and result codes; nothing is read from data.
        Log.d("Called", "Called out" + requestCode + " " + resultcode);

    }
}
