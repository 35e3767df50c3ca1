/*
 * Shows a settings screen with two choices, the concentration standard and the weight unit, each
 * kept through UnitPreferences. Each choice has a label that opens a single-choice dialog when its
 * row is tapped. onCreate reads both stored values to fill the labels, and each dialog writes the
 * picked value back and updates its label at once, so the label always matches what was just
 * stored. A banner ad is built after layout and is paused, resumed and destroyed along with the
 * activity.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.fenmevex.bodytemperature.recordsdiary.R;

import androidx.appcompat.app.AppCompatActivity;

import utils.AdRequestFactory;
import utils.DisplayUtils;
import utils.UnitPreferences;

public class General extends AppCompatActivity {
	public Toolbar toolbar;
	public Context context;
	public FrameLayout adContainer;
	public AdView adView;
	public TextView concentrationText, weightText;
	public LinearLayout concentrationLayout, weightUnitLayout;
	public static final int defaultIndex = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general);
		// Kept so the dialog listeners and UnitPreferences calls inside the anonymous classes can
		// reach this activity as a Context.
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

		adContainer = findViewById(R.id.adView);
		// Posting runs the ad setup after the container has been laid out, so getWidth can return
		// its real size; before layout it reports 0.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				
				General context = General.this;
				adView = new AdView(context);
				String adUnitId = context.getResources().getString(R.string.admo_banner_id);
				adView.setAdUnitId(adUnitId);
				adContainer.removeAllViews();
				adContainer.addView(adView);

				DisplayMetrics display = DisplayUtils.getDisplayMetrics(context.getWindowManager().getDefaultDisplay());
				float density = display.density;
				float adWidthPixels = (float) adContainer.getWidth();
				// The adaptive size needs a width in dp: the container width in pixels, or the
				// screen width if the container still reports 0, divided by density, for example
				// 1080 px at density 2.75 gives 392.7, cut to 392 by the int cast.
				AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) ((adWidthPixels == 0.0F ? display.widthPixels : adWidthPixels) / density));
				AdRequest.Builder builder = AdRequestFactory.createBuilder(adView, adSize);
				adView.loadAd(new AdRequest(builder));
			}
		});
		 concentrationText = findViewById(R.id.GN_standardCon);
		 weightText = findViewById(R.id.GN_standardWeight);
		 concentrationLayout = findViewById(R.id.GN_concentration);
		 weightUnitLayout = findViewById(R.id.GN_weightunitmeasurue);
		 // These label texts are the same strings as the dialog items, because each dialog later
		 // writes its picked item straight into the label.
		 concentrationText.setText(UnitPreferences.isInternationalStandard(context) ? "International Standard" : "US Standard");
		 weightText.setText(UnitPreferences.isKilograms(context) ? "Kilograms(kg)" : "Pounds(lb)");

		concentrationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				final CharSequence[] items = { "International Standard", "US Standard" };
				AlertDialog.Builder bulder = new AlertDialog.Builder(General.this);
				Spanned fromHtml = Html.fromHtml("<font color='#025C8A'>Concentration Standard</font>");
				bulder.setTitle(fromHtml);
				// The pre-checked row follows the order of items: 0 when International Standard is
				// stored, 1 otherwise.
				int indexStandard = (!UnitPreferences.isInternationalStandard(context)) ? 1 : 0;
				// Creating and Building the Dialog
				DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// The pick is matched by text, so an entry renamed in items but not in
						// this literal would be stored as false.
						if (items[which].equals("International Standard")){
							UnitPreferences.setInternationalStandard(context, true);
						}
						else {
							UnitPreferences.setInternationalStandard(context, false);
						}

						// Updating the label here keeps the screen in step with the new stored
						// value without reloading the activity.
						concentrationText.setText(items[which]);
						Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();
						dialog.dismiss();// dismiss the alertbox after chose option

					}
				};
				bulder.setSingleChoiceItems(items, indexStandard, itemClickListener);

				// Cancel changes neither the stored value nor the label; it only shows a toast and
				// closes the dialog.
				bulder.setNegativeButton(Html.fromHtml("<font color='#025C8A'>Cancel</font>"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Toast.makeText(General.this, "Fail", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}
						});

				AlertDialog alert = bulder.create();
				alert.show();

			}
		});

		weightUnitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				final CharSequence[] items = { "Kilograms(kg)", "Pounds(lb)" };
				AlertDialog.Builder bulder = new AlertDialog.Builder(General.this);
				ForegroundColorSpan fcsRed = new ForegroundColorSpan(
						getResources().getColor(R.color.textlabel));
				Spanned fromHtml = Html.fromHtml("<font color='#025C8A'>Weight Unit of Measure</font>");
				bulder.setTitle((CharSequence) fromHtml);
				// The pre-checked row is 0 when kilograms is stored and 1 for pounds, matching the
				// order of items.
				int indexStandard = (!UnitPreferences.isKilograms(context)) ? 1 : 0;
				// Creating and Building the Dialog
				DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						

						// As with the concentration dialog, the pick is matched by its text, so
						// this literal must match the first entry of items.
						if (items[which].equals("Kilograms(kg)")) {
							
							UnitPreferences.setKilograms(context, true);
						}

						else
							UnitPreferences.setKilograms(context, false);

						weightText.setText(items[which]);
						Toast.makeText(getApplicationContext(),
								items[which], Toast.LENGTH_SHORT).show();
						dialog.dismiss();// dismiss the alertbox after chose option

					}
				};
				bulder.setSingleChoiceItems(items, indexStandard, itemClickListener);

				bulder.setNegativeButton(Html.fromHtml("<font color='#025C8A'>Cancel</font>"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Toast.makeText(General.this, "Fail", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}
						});

				AlertDialog alert = bulder.create();
				alert.show();

			}
		});
	}

	/**
	 * adView is still null if the posted ad setup never ran, which is why it is checked before
	 * being destroyed.
	 */
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// The ad is paused before the superclass pauses, and it is resumed after the superclass
		// resumes, in onResume below.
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
