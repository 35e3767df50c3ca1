/*
 * Shows a content layout with an inline adaptive banner in its ad slot, sized from the slot's
 * laid-out width. The banner is then paused, resumed and destroyed along with the activity.
 * Because the ad view is only created inside a posted runnable, lifecycle callbacks that run
 * before it find adView null and skip it.
 */
package com.fenmevex.bodytemperature.recordsdiary.feverinfo;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdRequest;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.fenmevex.bodytemperature.recordsdiary.R;

import androidx.appcompat.app.AppCompatActivity;

import utils.AdRequestFactory;
import utils.DisplayUtils;

public class TempretureRiskFactorActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public AdView adView;
    public FrameLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempreture_risk_factor);

        adContainer = (FrameLayout) findViewById(R.id.adView);

        // Posting defers the work until the container has been laid out, so getWidth can return
        // its real width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Size the banner from the container width, set the ad unit ID and load it.

                DisplayMetrics adDisplayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float adWidthPixels = adContainer.getWidth();
                // Before layout the width is 0, and falling back to the full screen width keeps
                // the banner width from being zero.
                if (adWidthPixels == 0) {
                    adWidthPixels = adDisplayMetrics.widthPixels;
                }
                float adDensity = adDisplayMetrics.density;
                // The adaptive size takes density-independent units: for example, 1080 px at
                // density 2.625 gives 411 dp.
                int adWidth = (int) (adWidthPixels / adDensity);
                // 250 is the maximum height in dp that the inline adaptive banner may take.
                AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 250);
                adView = new AdView(TempretureRiskFactorActivity.this);
                String banner_ad = getResources().getString(R.string.admo_banner_id);
                adView.setAdUnitId(banner_ad);
                // Clearing the container first leaves the new ad view as its only child.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                AdRequest.Builder adBuilder = AdRequestFactory.createBuilder(adView, adSize);
                AdRequest adRequest = new AdRequest(adBuilder);
                adView.loadAd(adRequest);

            }
        });

    }


    @Override
    public void onPause() {
        // adView is assigned only when the posted runnable runs, so it can still be null here.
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

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
