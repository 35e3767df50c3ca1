package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.ui.DashboardActivity;

import androidx.appcompat.app.AppCompatActivity;

import utils.AdRequestFactory;

/**
 * Activity responsible for showing the app exit confirmation screen.
 * <p>
 * It also displays a banner advertisement and provides options to:
 * <p>
 * - Confirm exit (finishes and removes the task)<br>
 * - Cancel exit and return to the DashboardActivity
 */
public class ExitActivity extends AppCompatActivity
{
    public static final int unusedExitIndex = 0;
    public AdView bannerAdView;
    public FrameLayout bannerAdLayout;

    /**
     * Called when the activity is first created.
     * <p>
     * Sets up the exit layout, loads a banner advertisement,
     * and attaches click listeners to the "Yes" and "No" buttons.
     *
     * @param savedInstanceState Previously saved state of the activity, if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);

        bannerAdLayout = findViewById(R.id.banner_ad_layout);

        // The ad view is created in a posted runnable, so it is added only after the layout has
        // been attached.
        bannerAdLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                bannerAdView = new AdView(ExitActivity.this);
                String banner_id = getResources().getString(R.string.admo_banner_id);
                bannerAdView.setAdUnitId(banner_id);
                // Any existing children are removed first, so the container holds only this
                // banner.
                bannerAdLayout.removeAllViews();
                bannerAdLayout.addView(bannerAdView);
                AdRequest.Builder builder = AdRequestFactory.createBuilder(bannerAdView, AdSize.BANNER);
                AdRequest adRequest = new AdRequest(builder);
                bannerAdView.loadAd(adRequest);
            }
        });


        findViewById(R.id.app_exit_btn_yes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This ends the activity and also removes the whole task, not just this screen.
                finishAndRemoveTask();
            }
        });
        findViewById(R.id.app_exit_btn_no).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // DashboardActivity is started without finishing this activity, so it stays in the
                // back stack.
                startActivity(new Intent(ExitActivity.this, DashboardActivity.class));
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // bannerAdView is null until the posted runnable has run. That is why each lifecycle
        // method checks it before calling it.
        if (bannerAdView != null) bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if (bannerAdView != null) bannerAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (bannerAdView != null) bannerAdView.resume();
    }
}
