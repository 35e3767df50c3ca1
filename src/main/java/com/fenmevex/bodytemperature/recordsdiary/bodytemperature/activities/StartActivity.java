/*
 * Serves as the home screen: it wires its four tiles to click listeners and queues the banner-ad
 * setup on the layout. On each creation it also enables the boot receiver and starts the morning
 * and evening reminder services. Those services schedule their alarms in onCreate, which Android
 * runs only when the service is not already running, so launching this screen again does not stack
 * alarms. The ad view is destroyed, paused and resumed with this activity once it has been set.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities;

import com.google.android.gms.ads.AdView;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase.EveningNotifyService;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase.MorningNotifyService;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase.ReBootReceiver;

import androidx.appcompat.app.AppCompatActivity;

import actions.AnalyzeClickListener;
import actions.DiaryClickListener;
import actions.SimulatorClickListener;
import actions.StartBannerAdRunnable;
import actions.StatisticsClickListener;

public class StartActivity extends AppCompatActivity {

    public RelativeLayout rlSimulator;
    public RelativeLayout rlStatistics;
    public RelativeLayout rlAnalyze;
    public AdView adView;
    public FrameLayout bannerAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        bannerAdLayout = findViewById(R.id.banner_ad_layout);
        // Posting runs the runnable on the main thread after onCreate returns, once the layout is
        // attached.
        bannerAdLayout.post(new StartBannerAdRunnable(StartActivity.this));
        AnimationUtils.loadAnimation(StartActivity.this, R.anim.view_push);
        rlSimulator = findViewById(R.id.home_rel_simulator);
        rlStatistics = findViewById(R.id.home_rel_statistics);
        rlAnalyze = findViewById(R.id.home_rel_analyze);
        // Each listener gets this activity so it can start the matching screen from it.
        rlSimulator.setOnClickListener(new SimulatorClickListener(StartActivity.this));
        rlStatistics.setOnClickListener(new StatisticsClickListener(StartActivity.this));
        rlAnalyze.setOnClickListener(new AnalyzeClickListener(StartActivity.this));
        RelativeLayout diaryRelLayout = findViewById(R.id.start_rel_diary);
        diaryRelLayout.setOnClickListener(new DiaryClickListener(StartActivity.this));
        // Turns on the boot receiver so reminders can be scheduled again after a restart.
        getPackageManager().setComponentEnabledSetting(
                new ComponentName(this, ReBootReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // Each call either creates the service, which schedules its next alarm, or, if it already
        // runs, only reaches onStartCommand.
        startService(new Intent(this, MorningNotifyService.class));
        startService(new Intent(this, EveningNotifyService.class));
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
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

    public static final int DEFAULT_FLAG = 0;
}
