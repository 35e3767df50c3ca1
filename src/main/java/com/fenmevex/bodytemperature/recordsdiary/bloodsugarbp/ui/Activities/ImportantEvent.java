/*
 * Lists the stored event records in a vertical RecyclerView. The records are read once from
 * BloodSugarDatabase when the screen is created and passed to ImportantEventAdapter. A banner ad
 * is built after layout, using the same width rule as the other screens, and follows the activity
 * through pause, resume and destroy.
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

import java.util.ArrayList;

import adapter.ImportantEventAdapter;
import model.EventRecord;
import utils.AdRequestFactory;
import utils.DisplayUtils;

public class ImportantEvent extends AppCompatActivity {
	
	public BloodSugarDatabase eventStore;
	public RecyclerView recyclerView;
	/**
	 * Starts empty and is filled only by addAll in onCreate, so it holds whatever getEventList
	 * returned at that moment.
	 */
	public ArrayList<EventRecord> events = new ArrayList<>();
	public Toolbar toolbar;
	public Context context;
	public FrameLayout adContainer;
	public AdView adView;
	public static final int defaultIndex = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.importantevent_activity);
		context = this;

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adContainer = (FrameLayout) findViewById(R.id.adView);
		// Deferred until after layout so that the container's width is known; a width still at 0
		// falls back to the screen width.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				ImportantEvent context = ImportantEvent.this;
				adView = new AdView(context);
				String adUnitId = context.getResources().getString(
						R.string.admo_banner_id);
				adView.setAdUnitId(adUnitId);
				adContainer.removeAllViews();
				adContainer.addView(adView);

				DisplayMetrics display = DisplayUtils
						.getDisplayMetrics(context.getWindowManager().getDefaultDisplay());
				float density = display.density;
				float adWidthPixels = (float) adContainer.getWidth();
				// The width in dp is pixels divided by density, truncated, for example 720 px at
				// density 2.0 gives 360.
				AdSize adSize = AdSize
						.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,
								(int) ((adWidthPixels == 0.0F ? display.widthPixels
										: adWidthPixels) / density));
				AdRequest.Builder builder = AdRequestFactory.createBuilder(adView, adSize);
				adView.loadAd(new AdRequest(builder));
			}
		});

		eventStore = new BloodSugarDatabase(this);
		recyclerView = (RecyclerView) findViewById(R.id.impevent);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The records are read only here, so this screen does not show records added while it is
		// open until it is created again.
		events.addAll(eventStore.getEventList());


		ImportantEventAdapter adapter = new ImportantEventAdapter(context, events);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		// adView stays null until the posted runnable runs, so each lifecycle method checks it
		// before use.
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

}
