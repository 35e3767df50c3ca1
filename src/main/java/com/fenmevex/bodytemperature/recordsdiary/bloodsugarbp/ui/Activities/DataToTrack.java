/*
 * Lists the tab categories from the database with a FilterCategoryAdapter under a toolbar whose
 * back arrow closes the screen, and shows an adaptive banner ad. The ad view is created in a
 * runnable posted to its container, so it is null until that runs. onPause, onResume and onDestroy
 * forward to it only when it exists.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.BloodSugarDatabase;

import com.fenmevex.bodytemperature.recordsdiary.R;

import androidx.appcompat.app.AppCompatActivity;

import adapters.FilterCategoryAdapter;

import model.FilterCategory;

import utils.AdRequestFactory;
import utils.DisplayUtils;

import java.util.ArrayList;

public class DataToTrack extends AppCompatActivity {
    public Context context;
    public RecyclerView list;
    public ArrayList<FilterCategory>items = new ArrayList<>();
    public Toolbar toolbar;
    public static final int DEFAULT_INDEX = 0;
    public AdView adView;
    public FrameLayout adContainer;
    public BloodSugarDatabase dbHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datatotrack_activity);
        context = this;


        adContainer = findViewById(R.id.adView);

        // Posting defers ad setup until after onCreate returns, when the container may already
        // have a measured width.
        adContainer.post(new Runnable() {

            @Override
            public void run() {

                adView = new AdView(DataToTrack.this);
                String adUnitId = getResources().getString(R.string.admo_banner_id);
                adView.setAdUnitId(adUnitId);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = metrics.density;
                // getWidth is in pixels and the adaptive size takes dp: a width of 720 at density
                // 2.0 requests 360 dp, and a width of 0 uses the screen width divided the same
                // way.
                float width = adContainer.getWidth();
                // Adaptive banner size from the container width, or the screen width before layout
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DataToTrack.this, (int) ((width == 0.0F ? metrics.widthPixels : width) / density));
                AdRequest.Builder requestBuilder = AdRequestFactory.createBuilder(adView, adSize);
                AdRequest request = new AdRequest(requestBuilder);
                adView.loadAd(request);

            }
        });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        // Use the toolbar as the action bar and show the up button
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dbHelper = new BloodSugarDatabase(context);
        list = (RecyclerView) findViewById(R.id.datatoR);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is a local that only the RecyclerView holds, so no later code in this class
        // can notify it.
        FilterCategoryAdapter adapter = new FilterCategoryAdapter(context,items);
        list.setAdapter(adapter);
        // The rows are added after setAdapter, still inside onCreate, with no notify call.
        items.addAll(dbHelper.getTabList());

    }


    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is in the foreground.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }
}
