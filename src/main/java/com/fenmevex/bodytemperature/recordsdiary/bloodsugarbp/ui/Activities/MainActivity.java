/*
 * Home screen of the diary. It shows an inline adaptive banner, seeds default events, tabs and
 * units into storage on the first run, runs StartupTasks, and links six cards and the toolbar menu
 * to other screens. Most navigation goes through AdGate, and the target screen is started from
 * both onAdClosed and onAdFailed, so it opens whether or not an ad is shown. Statistics and the
 * report use showPrimaryAd, the other cards and settings use showSecondaryAd, and privacy opens
 * directly. All of the setup sits in one try block, so an exception skips the remaining setup and
 * is only printed.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.database.BloodSugarDatabase;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report.ReportActivity;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.A1C;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.BloodPressure;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.BloodSugar;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Medication;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Statistics;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Weight;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdGate;
import ads.AdGateCallback;

import utils.UnitPreferences;
import startup.StartupTasks;
import utils.AdRequestFactory;
import utils.DisplayUtils;

public class MainActivity extends AppCompatActivity {
	public Toolbar toolbar;
	public Context context;

	/**
	 * Created in onCreate and used by insertDefaultData, so it must exist before the first-run
	 * seeding runs.
	 */
	public BloodSugarDatabase dataHelper;
	public FrameLayout adContainer;
	public AdView adView;
	public static final int defaultIndex = 0;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			String packageName = MainActivity.this.getPackageName();
			setContentView(R.layout.main_homeactivity);
			context = this;
			adContainer = (FrameLayout) findViewById(R.id.adView);
			// Deferred until after layout so that the container width is known; a width still at 0
			// falls back to the screen width.
			adContainer.post(new Runnable() {
				@Override
				public void run() {
			MainActivity context = MainActivity.this;
			adView = new AdView(context);
			String adUnitId = context.getResources().getString(R.string.admo_banner_id);
			adView.setAdUnitId(adUnitId);
			adContainer.removeAllViews();
			adContainer.addView(adView);
			
			DisplayMetrics display = DisplayUtils.getDisplayMetrics(context.getWindowManager().getDefaultDisplay());
			float density = display.density;
			float adWidthPixels = (float) adContainer.getWidth();
			// Inline adaptive banner with its width in dp and its height capped at 250 dp, for
			// example 1080 px at density 2.75 gives 392 dp by up to 250 dp.
			AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize((int) ((adWidthPixels == 0.0F ? display.widthPixels : adWidthPixels) / density), 250);
			AdRequest.Builder builder = AdRequestFactory.createBuilder(adView, adSize);
			adView.loadAd(new AdRequest(builder));
				}
			});
			// Must be assigned before the first-run check below, because insertDefaultData writes
			// through it.
			dataHelper = new BloodSugarDatabase(this);

			toolbar = findViewById(R.id.toolbar);
			toolbar.setTitle("Blood Sugar Diary");
			toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The up arrow goes through onBackPressed, which hands the event to the back
					// dispatcher.
					onBackPressed();
				}
			});
			// The flag reads false when it is absent. Seeding runs while it is false, and then the
			// flag is set true even if seeding failed, because insertDefaultData catches its own
			// exceptions. commit writes the flag synchronously before setup continues.
			boolean isFirstLaunch = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE).getBoolean("isFirstLaunch", false);
			if(!isFirstLaunch) {
				insertDefaultData();
				SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE).edit();
				edit.putBoolean("isFirstLaunch", true);
				edit.commit();
			}

			// Runs on every creation of this screen, not only on the first run.
			StartupTasks.prepare(context);
			StartupTasks.start(context);

			CardView statistics_CardView = (CardView) findViewById(R.id.ll_statistics);
			CardView bloodsuger_CardView = (CardView) findViewById(R.id.ll_bloodsuger);
			CardView bloodPressure_CardView = (CardView) findViewById(R.id.ll_bloodpressure);
			CardView medication_CardView = (CardView) findViewById(R.id.ll_medication);
			CardView weight_CardView = (CardView) findViewById(R.id.ll_weight);
			CardView A1C_CardView = (CardView) findViewById(R.id.ll_ac1);

			statistics_CardView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The screen is started in both callbacks, so navigation still happens when
					// the ad is closed or fails.
					AdGate.getInstance(MainActivity.this).showPrimaryAd(new AdGateCallback() {
						@Override
						public void onAdClosed() {
							startActivity(new Intent(MainActivity.this, Statistics.class));
						}

						@Override
						public void onAdFailed() {
							startActivity(new Intent(MainActivity.this, Statistics.class));
						}
					});
				}
			});
			bloodsuger_CardView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The blood sugar, blood pressure, medication, weight and A1C cards all follow
					// this pattern with showSecondaryAd and differ only in the activity they
					// start.
					AdGate.getInstance(MainActivity.this).showSecondaryAd(new AdGateCallback() {
						@Override
						public void onAdClosed() {
							startActivity(new Intent(MainActivity.this, BloodSugar.class));
						}

						@Override
						public void onAdFailed() {
							startActivity(new Intent(MainActivity.this, BloodSugar.class));
						}
					});
				}
			});
			bloodPressure_CardView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AdGate.getInstance(MainActivity.this).showSecondaryAd(new AdGateCallback() {
						@Override
						public void onAdClosed() {
							startActivity(new Intent(MainActivity.this, BloodPressure.class));
						}

						@Override
						public void onAdFailed() {
							startActivity(new Intent(MainActivity.this, BloodPressure.class));
						}
					});
				}
			});
			medication_CardView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AdGate.getInstance(MainActivity.this).showSecondaryAd(new AdGateCallback() {
						@Override
						public void onAdClosed() {
							startActivity(new Intent(MainActivity.this, Medication.class));
						}

						@Override
						public void onAdFailed() {
							startActivity(new Intent(MainActivity.this, Medication.class));
						}
					});
				}
			});
			weight_CardView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AdGate.getInstance(MainActivity.this).showSecondaryAd(new AdGateCallback() {
						@Override
						public void onAdClosed() {
							startActivity(new Intent(MainActivity.this, Weight.class));
						}

						@Override
						public void onAdFailed() {
							startActivity(new Intent(MainActivity.this, Weight.class));
						}
					});
				}
			});
			A1C_CardView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AdGate.getInstance(MainActivity.this).showSecondaryAd(new AdGateCallback() {
						@Override
						public void onAdClosed() {
							startActivity(new Intent(MainActivity.this, A1C.class));
						}

						@Override
						public void onAdFailed() {
							startActivity(new Intent(MainActivity.this, A1C.class));
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seeds ten events and six tabs, then sets the default units. The int argument is 1 for the
	 * first six events and 0 for the last four; each tab is stored with 1 and an icon resource id.
	 * Any exception stops the remaining inserts and is only printed.
	 */
	public void insertDefaultData() {
		try {
			dataHelper.insertEvent("Before breakfast", 1);
			dataHelper.insertEvent("After breakfast", 1);
			dataHelper.insertEvent("Before lunch", 1);
			dataHelper.insertEvent("After lunch", 1);
			dataHelper.insertEvent("Before dinner", 1);
			dataHelper.insertEvent("After dinner", 1);
			dataHelper.insertEvent("Before sleep", 0);
			dataHelper.insertEvent("After sleep", 0);
			dataHelper.insertEvent("Fasting", 0);
			dataHelper.insertEvent("Other", 0);

			dataHelper.insertTab("Statistics", 1, R.drawable.ic_action_st);
			dataHelper.insertTab("Blood Sugar", 1, R.drawable.ic_action_bs_1);
			dataHelper.insertTab("Medication", 1, R.drawable.ic_action_md_1);
			dataHelper.insertTab("Blood Pressure", 1, R.drawable.ic_action_bp_1);
			dataHelper.insertTab("Weight", 1, R.drawable.ic_action_wt_1);
			dataHelper.insertTab("A1C", 1, R.drawable.ic_action_ac_1);

			// Both defaults match the option at index 0 in the matching dialog on the General
			// screen.
			UnitPreferences.setKilograms(context, true);
			UnitPreferences.setInternationalStandard(context, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_toolbar, menu);
		return true;
	}

	/**
	 * Each menu id is checked in turn. The report and settings items are ad-gated, and their
	 * screen starts from either callback.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.report) {
			AdGate.getInstance(MainActivity.this).showPrimaryAd(new AdGateCallback() {
				@Override
				public void onAdClosed() {
					// The report screen is started with FLAG_ACTIVITY_NEW_TASK set on its intent.
					startActivity(new Intent(MainActivity.this, ReportActivity.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK));
				}

				@Override
				public void onAdFailed() {
					startActivity(new Intent(MainActivity.this, ReportActivity.class).setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			});
		}
		if(item.getItemId() == R.id.settings) {
			AdGate.getInstance(MainActivity.this).showSecondaryAd(new AdGateCallback() {
				@Override
				public void onAdClosed() {
					// Settings is started for a result with request code 100.
					startActivityForResult(new Intent(MainActivity.this, Settings.class), 100);
				}

				@Override
				public void onAdFailed() {
					startActivityForResult(new Intent(MainActivity.this, Settings.class), 100);
				}
			});
		}
		if(item.getItemId() == R.id.privacy) {
			startActivity(new Intent(MainActivity.this, Privacy_policy_activity.class));
		}

		// The checks run in turn; the superclass is always called afterward.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Passes back presses to the dispatcher, so any registered back callbacks get the event first.
	 */
	public void onBackPressed() {
			getOnBackPressedDispatcher().onBackPressed();
	}

	public void onDestroy() {
		// adView is null until the posted ad setup has run, hence the check before destroy, pause
		// and resume.
		if (this.adView != null) {
			this.adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (this.adView != null) {
			this.adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.adView != null) {
			this.adView.resume();
		}
	}

}
