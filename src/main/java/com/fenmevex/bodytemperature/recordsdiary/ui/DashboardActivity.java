/*
 * Full-screen home screen whose buttons each show an ad through AdGate and then open a feature
 * screen. The screen opens whether the ad closes or fails, so navigation never depends on the ad.
 * onCreate also places an inline adaptive banner once layout is done. It then starts a Volley
 * request for a JSON notice, which may open a dialog that cannot be cancelled. Lifecycle methods
 * pause, resume and destroy the banner when it exists, and the back key opens the exit screen
 * before the default back handling runs.
 */
package com.fenmevex.bodytemperature.recordsdiary.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.MainActivity;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report.ReportsListActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.ExitActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;
import com.fenmevex.bodytemperature.recordsdiary.feverinfo.FeverInfoActivity;
import com.fenmevex.bodytemperature.recordsdiary.thermometerforroom.ThermometerActivity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdGate;
import ads.AdGateCallback;

import utils.DisplayUtils;
import utils.AdRequestFactory;

import layoutbinding.ActivityDashboardBinding;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import updatedialog.LaterClickListener;
import updatedialog.UpdateClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends AppCompatActivity {

    public AdView adView;
    public FrameLayout adContainer;

    public static int REQUEST_LIMIT = 3;
    public static int RETRY_LIMIT = 3;
    /**
     * Installed version name, empty until the package manager lookup succeeds; it is compared with
     * the server's App_version.
     */
    public String versionName = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, because adding content first
        // makes requestWindowFeature throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_dashboard);

        // Bind the views that were added to the content frame.
        ViewGroup contentFrame = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // The binding looks up the buttons inside the content frame, so it has to be created after
        // setContentView.
        ActivityDashboardBinding binding = new ActivityDashboardBinding(contentFrame);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBarHelper = getSupportActionBar();
        if (actionBarHelper != null) {
            // The title is set only when the toolbar was installed as the action bar.
            actionBarHelper.setTitle("Body Temperature Diary");

        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));


        adContainer = (FrameLayout) findViewById(R.id.banner_ad_layout);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Set the ad unit ID and load the banner.

                adView = new AdView(DashboardActivity.this);
                String banner_ad = getResources().getString(R.string.admo_banner_id);
                adView.setAdUnitId(banner_ad);

                adContainer.removeAllViews();
                adContainer.addView(adView);


                DisplayMetrics adDisplayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float adWidthPixels = adContainer.getWidth();
                // Before layout the width is 0, so the screen width is used instead to keep the
                // banner from being zero wide.
                if (adWidthPixels == 0) {
                    adWidthPixels = adDisplayMetrics.widthPixels;
                }
                float adDensity = adDisplayMetrics.density;
                // Converts pixels to dp for the adaptive size: for example, 1080 px at density
                // 2.625 gives 411 dp.
                int adWidth = (int) (adWidthPixels / adDensity);
                // 250 is the maximum banner height in dp.
                AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 250);
                AdRequest.Builder adBuilder = AdRequestFactory.createBuilder(adView, adSize);
                AdRequest adRequest = new AdRequest(adBuilder);
                adView.loadAd(adRequest);

            }
        });


        try {
            versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;

            // The update check runs only if the version name was read; if the lookup throws, no
            // request is made.
            checkForUpdate();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        binding.bodyTemperatureButton.setOnClickListener(v -> {

            // Five buttons use the primary ad (body temperature, blood sugar/BP, types, tips,
            // symptoms) and three use the secondary (fever info, Q&A, thermometer). Each callback
            // starts the same screen on both outcomes.
            AdGate.getInstance(DashboardActivity.this).showPrimaryAd(new AdGateCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(DashboardActivity.this, StartActivity.class));
                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(DashboardActivity.this, StartActivity.class));
                }
            });


        });

        binding.feverInfoButton.setOnClickListener(v -> {
            AdGate.getInstance(DashboardActivity.this).showSecondaryAd(new AdGateCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(DashboardActivity.this, FeverInfoActivity.class));

                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(DashboardActivity.this, FeverInfoActivity.class));
                }
            });
        });
        binding.bloodSugarBpButton.setOnClickListener(v -> {

            AdGate.getInstance(DashboardActivity.this).showPrimaryAd(new AdGateCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(DashboardActivity.this, MainActivity.class));
                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(DashboardActivity.this, MainActivity.class));
                }
            });
        });
        binding.temperatureTypeButton.setOnClickListener(v -> {

            AdGate.getInstance(DashboardActivity.this).showPrimaryAd(new AdGateCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(DashboardActivity.this, TempretureTypeActivity.class));
                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(DashboardActivity.this, TempretureTypeActivity.class));
                }
            });


        });
        binding.temperatureTipsButton.setOnClickListener(v -> {

            AdGate.getInstance(DashboardActivity.this).showPrimaryAd(new AdGateCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(DashboardActivity.this, TempretureTipsActivity.class));
                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(DashboardActivity.this, TempretureTipsActivity.class));
                }
            });


        });
        binding.symptomsButton.setOnClickListener(v -> {

            AdGate.getInstance(DashboardActivity.this).showPrimaryAd(new AdGateCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(DashboardActivity.this, SymptomsActivity.class));
                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(DashboardActivity.this, SymptomsActivity.class));
                }
            });

        });
        binding.feverQaButton.setOnClickListener(v -> {

            AdGate.getInstance(DashboardActivity.this).showSecondaryAd(new AdGateCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(DashboardActivity.this, FeverQAActivity.class));
                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(DashboardActivity.this, FeverQAActivity.class));
                }
            });


        });

        binding.thermometerButton.setOnClickListener(v -> {

            AdGate.getInstance(DashboardActivity.this).showSecondaryAd(new AdGateCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(DashboardActivity.this, ThermometerActivity.class));
                }

                @Override
                public void onAdFailed() {
                    startActivity(new Intent(DashboardActivity.this, ThermometerActivity.class));
                }
            });


        });
    }

    @Override
    public void onBackPressed() {
        // The exit screen is started first; then the dispatcher runs any registered back callbacks
        // or the default back behaviour.
        startActivity(new Intent(this, ExitActivity.class));
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d("DashboardActivity", "onOptionsItemSelected: ");
        int id = item.getItemId();

        // Only the reports item is handled here, and returning true marks it consumed; any other
        // item goes to the superclass.
        if (id == R.id.reports) {
            startActivity(new Intent(this, ReportsListActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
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

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }



    public final void checkForUpdate() {

        // Responses are cached in the app cache directory, capped at 1 MiB.
        DiskBasedCache diskCache = new DiskBasedCache(getCacheDir(), 1024 * 1024); // 1MB cap

        BasicNetwork network = new BasicNetwork(new HurlStack());

// Instantiate the RequestQueue with the cache and network.
        RequestQueue mRequestQueue = new RequestQueue(diskCache, network);

// Start the queue: stop any running dispatchers, then start fresh ones.
        mRequestQueue.start();

        // The server base comes from the system property update.server, with a fixed default; the
        // query string names the app and the account.
        String versionCodeUrl = System.getProperty("update.server", "https://admin.publisher.example") + "/web/app_detail.php?" +
                "app_name=FenmeVex" +
                "&account_name=SampleAccount";

// Formulate the request and handle the response.
        Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, versionCodeUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The response fields are read only when SDK_INT is above 8.
                            if (Build.VERSION.SDK_INT > 8) {
                                // getString throws JSONException if any of the four keys is
                                // missing. That is caught below, and then no dialog is shown.
                                String responseAppVersionCode = response.getString("App_version");
                                String cancelDate = response.getString("Cancel_date");
                                String notice_button = response.getString("Notice_button");
                                String notice_msg = response.getString("Notice_Msg");
                                // HTML line breaks in the notice become newlines in the dialog
                                // text.
                                String decodedMessage = notice_msg.replace("<br />", "\n");

                                Date currentDate = new Date();
                                Date expireDate = currentDate;
                                try {
                                    // If the date does not parse, expireDate stays at now, so
                                    // the before() calls below count it as passed.
                                    expireDate = new SimpleDateFormat("dd/MM/yyyy").parse(cancelDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Notice path: if the flag equals "True" ignoring case and the
                                // date is still ahead, the dialog shows whatever the version.
                                if (notice_button.equalsIgnoreCase("True")
                                        && currentDate.before(expireDate)) {
                                    showUpdateDialog(DashboardActivity.this, decodedMessage);
                                } else if (!responseAppVersionCode.equalsIgnoreCase(versionName)) {

                                    // Otherwise the dialog is shown only when the server version
                                    // sorts higher in case-insensitive string order. This is not
                                    // a numeric comparison, and it also requires the date to be
                                    // unexpired.
                                    if (responseAppVersionCode.compareToIgnoreCase(versionName) > 0 &&
                                            currentDate.before(expireDate)) {
                                        showUpdateDialog(DashboardActivity.this, decodedMessage);
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // Add the request to the RequestQueue.

        int MY_SOCKET_TIMEOUT_MS = 7000;


        // The policy allows a 7 s timeout, one retry and backoff multiplier 1.0, so the retry
        // keeps 7 s. It is attached before the request is queued.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                1,
                1.0f));

        // Volley runs the request on its own threads and, by default, delivers the listeners on
        // the main thread, where showing a dialog is allowed.
        mRequestQueue.add(jsonObjectRequest);

    }



    /**
     * Static, and takes the activity explicitly. setCancelable(false) means only the Update and
     * Later buttons close the dialog, and both listeners are given the activity.
     */
    public static void showUpdateDialog(DashboardActivity activity, String noticeMsg){

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity,  R.style.MaterialAlertDialog_rounded);

        builder.setTitle("Update Notice");
        builder.setMessage(noticeMsg);
        builder.setCancelable(false);
        builder.setPositiveButton("Update", new UpdateClickListener(activity));
        builder.setNegativeButton("Later", new LaterClickListener(activity));
        builder.show();

    }
}
