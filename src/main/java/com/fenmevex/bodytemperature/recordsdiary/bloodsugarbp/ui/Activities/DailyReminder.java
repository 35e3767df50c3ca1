/*
 * Shows the stored reminders in a list with a banner ad, and holds the shared state that the
 * add-reminder flow writes into. The add button hands this activity to ReminderTypeClickListener,
 * which opens a type chooser. The chosen type opens a form dialog whose views, event list and
 * times are stored in the public fields below, so that the time picker and save listeners can read
 * them later. Saving appends a record to reminders and notifies reminderAdapter. The ad view is
 * created late, so each lifecycle callback checks it for null.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.BloodSugarDatabase;

import com.fenmevex.bodytemperature.recordsdiary.R;

import androidx.appcompat.app.AppCompatActivity;

import adapters.FilterCategoryAdapter;
import adapters.ReminderAdapter;
import adapters.TabSpinnerAdapter;

import model.EventRecord;
import model.FilterCategory;
import model.ReminderRecord;

import utils.AdRequestFactory;
import utils.DisplayUtils;

import validation.ValidationHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyReminder extends AppCompatActivity {

    public Toolbar toolbar;
    public ArrayList<ReminderRecord> reminders;
    public RecyclerView reminderList;
    public Context context;
    public ValidationHelper helper;
    public BloodSugarDatabase dbHelper;
    public static final int DEFAULT_INDEX = 0;
    public ReminderAdapter reminderAdapter;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Set true in onCreate and false in onPause, and never set back to true in this class, so only
     * the first onResume after creation skips the refresh.
     */
    public boolean isActive = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailyreminder_activity);
        context = this;


        adContainer = findViewById(R.id.adView);

        // The ad is built in a runnable queued on the container, so it runs after onCreate
        // returns; until then adView stays null.
        adContainer.post(new Runnable() {

            @Override
            public void run() {

                adView = new AdView(DailyReminder.this);
                String adUnitId = getResources().getString(R.string.admo_banner_id);
                adView.setAdUnitId(adUnitId);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = metrics.density;
                // The pixel width is divided by density to get dp: a 1080 px container at density
                // 2.75 gives 392 dp after the int cast, and a width of 0 falls back to the screen
                // width.
                float width = adContainer.getWidth();
                // Adaptive banner size from the container width, or the screen width before layout
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DailyReminder.this, (int) ((width == 0.0F ? metrics.widthPixels : width) / density));
                AdRequest.Builder requestBuilder = AdRequestFactory.createBuilder(adView, adSize);
                AdRequest request = new AdRequest(requestBuilder);
                adView.loadAd(request);

            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        // Use the toolbar as the action bar and show the up button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isActive = true;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        reminders = new ArrayList<>();
        helper = new ValidationHelper(this, 7);
        dbHelper = new BloodSugarDatabase(context);
        reminderList = (RecyclerView) findViewById(R.id.recyclerViewreminder);
        reminderList.setLayoutManager(new LinearLayoutManager(context));
        // reminders is filled from the database only after the adapter is built, so the notify
        // call below reports the new contents.
        reminderAdapter = new ReminderAdapter(context,reminders);
        reminders.addAll(dbHelper.getReminderList());
        reminderList.setAdapter(reminderAdapter);
        // Notify the adapter's observers that the data changed
        reminderAdapter.notifyDataSetChanged();


        Button add = (Button) findViewById(R.id.DR_addreminder);
        add.setOnClickListener(new ReminderTypeClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();

        // Refresh the list only when coming back after a pause
        if (!isActive) {
            // adapter is the FilterCategoryAdapter that ReminderTypeClickListener assigns on each
            // add click, so it is null, and this refresh is skipped, until that button has been
            // pressed.
            if (null != adapter)
                adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
        isActive = false;
    }

    /*
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
    /**
     * The fields from here down are filled each time a form dialog opens and read back by the time
     * picker and save listeners; a newer dialog overwrites the earlier values.
     */
    public Spinner bloodSpinner;
    public TabSpinnerAdapter eventAdapter;
    public ArrayList<EventRecord> events = new ArrayList<>();
    public EditText timeInput;
    /**
     * reminderTime collects the picked hour and minute and becomes the stored DateTime;
     * currentTime only seeds the picker's start time.
     */
    public Calendar reminderTime, currentTime;
    public int hour, minute;
    public Switch enabledSwitch;
    public EditText linkInput;
    public LinearLayout eventLayout;

    public FilterCategoryAdapter adapter;
    ArrayList<FilterCategory>items = new ArrayList<>();
    ArrayList<FilterCategory>filterCategories = new ArrayList<>();
}
