/*
 * Lists the saved diary records on a screen with a toolbar and a banner ad. onCreate opens the
 * repository, finds the views and starts LoadDiaryTask. The task fills the static value tables and
 * reads every record off the main thread, then posts message 0 or 99 to the handler. The handler
 * either binds the list or shows the empty label, and hides the loading animation. The static
 * currentActivity points at the live screen from onCreate until onDestroy.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities;

import com.google.android.gms.ads.AdView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenmevex.bodytemperature.recordsdiary.R;

import app.temperature.storage.TemperatureRepository;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import actions.BannerAdRunnable;

import adapters.DiaryAdapter;

import model.DiaryRecord;

public class MyDiaryActivity extends AppCompatActivity {

    public DiaryAdapter adapter;
    public TemperatureRepository diaryRepository;
    /**
     * Shared lookup strings filled on each LoadDiaryTask run: 91 Celsius values from 33.0 to 42.0
     * in 0.1 steps, with the matching Fahrenheit value at the same index.
     */
    public static String[] celsiusValues;
    public static String[] fahrenheitValues;
    /**
     * Holds "1" through "250", filled by the same task.
     */
    public static String[] dayNumbers;
    public TextView noDataLabel;
    /**
     * Each load replaces this list with the result of diaryRepository.getAll() rather than
     * appending to it.
     */
    public ArrayList<DiaryRecord> diaryList = new ArrayList<>();
    public RecyclerView recyclerView;
    public LottieAnimationView loadingAnimation;
    public FrameLayout bannerAdLayout;

    // Message 0: records loaded, message 99: loading failed
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ImageView imageView;
            switch (msg.what) {
                case 0:
                    // A layout manager is required before records can show: vertical and not
                    // reversed.
                    recyclerView.setLayoutManager(new LinearLayoutManager(MyDiaryActivity.this, RecyclerView.VERTICAL, false));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // An empty result leaves the list without an adapter and shows the no-data
                    // label instead.
                    if (diaryList.size() > 0) {
                        noDataLabel.setVisibility(View.GONE);
                        adapter = new DiaryAdapter(diaryList, MyDiaryActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    // Both handled cases reach the shared hide below; the null check returns early
                    // so a missing animation view is never touched.
                    imageView = loadingAnimation;
                    if (loadingAnimation == null) {
                        return;
                    }
                    break;
                case 99:
                    imageView = loadingAnimation;
                    if (loadingAnimation == null) {
                        return;
                    }
                    break;
                // Any other message code is ignored and leaves the animation as it is.
                default:
                    return;
            }
            imageView.setVisibility(View.GONE);
        }
    };
    public AdView adView;

    public static Activity currentActivity = null;

    /**
     * onPreExecute runs on the main thread and shows the animation, and doInBackground does the
     * work; completion is reported through the handler, not onPostExecute.
     */
    public class LoadDiaryTask extends AsyncTask<Void, Void, Void> {

        public LoadDiaryTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                celsiusValues = new String[91];
                fahrenheitValues = new String[91];
                dayNumbers = new String[250];
                for (int i = 0; i < celsiusValues.length; i++) {
                    // Index i maps to (330 + i) / 10, so i = 0 gives 33.0 and i = 90 gives 42.0.
                    float value = (1 * i + 330) / 10.0f;
                    celsiusValues[i] = String.valueOf(value);
                    // Converts to Fahrenheit and rounds to one decimal: i = 37 gives 36.7, then
                    // 36.7 × 1.8 + 32 = 98.06, times 10 is 980.6, rounded to 981, giving "98.1".
                    fahrenheitValues[i] = String.valueOf(((float) Math.round(((value * 1.8f) + 32.0f) * 10.0f)) / 10.0f);
                }
                for (int j = 0; j < dayNumbers.length; j++) {
                    dayNumbers[j] = String.valueOf(j + 1);
                }
                diaryList.clear();
                // An exception here or above skips message 0, and the catch sends 99 so the
                // animation is still hidden.
                diaryList = (ArrayList) diaryRepository.getAll();
                handler.sendMessage(handler.obtainMessage(0));
            } catch (Exception ex) {
                ex.printStackTrace();
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (loadingAnimation != null) {
                loadingAnimation.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Both the system back key and the toolbar's up arrow end here, so the exit helper runs before
     * the screen closes.
     */
    @Override
    public void onBackPressed() {
        ExitAdHelper.show();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_diary);
        // The static field keeps the most recently created diary screen so code elsewhere can
        // reach it, until that screen is destroyed.
        currentActivity = MyDiaryActivity.this;
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("My");
        TextView textView1 = findViewById(R.id.toolbar_title_1);
        textView1.setText("Diary");
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
        bannerAdLayout = findViewById(R.id.banner_ad_layout);
        bannerAdLayout.post(new BannerAdRunnable(MyDiaryActivity.this));
        AnimationUtils.loadAnimation(MyDiaryActivity.this, R.anim.view_push);
        // The repository is opened before the task starts because doInBackground reads from it.
        diaryRepository = new TemperatureRepository(MyDiaryActivity.this);
        diaryRepository.open();
        // These views are found before execute(), since execute() calls onPreExecute on this
        // thread at once and the handler later uses recyclerView and noDataLabel.
        loadingAnimation = findViewById(R.id.animation_view);
        noDataLabel = findViewById(R.id.lbl_no_data);
        // Stays hidden until the load result chooses between the list and this label.
        noDataLabel.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.diary_rv_data);
        new LoadDiaryTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Clears the static reference only if it still points here, so a newer diary screen
        // created before this one was destroyed stays reachable.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Routes the up arrow through onBackPressed so it behaves like the back key, then still
        // passes the item to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
