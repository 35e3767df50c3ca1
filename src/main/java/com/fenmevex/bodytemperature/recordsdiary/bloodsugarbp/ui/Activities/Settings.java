/*
 * Builds the settings screen, which links to the other setting pages, to backup and restore, and
 * to deleting all records, and also holds a date format picker. Each navigation row first asks
 * AdGate to show a secondary ad and opens its target screen whether the ad closes or fails. A
 * banner ad is created only after the ad container has been laid out, so adBanner stays null until
 * then and each lifecycle method checks it. The date format spinner is filled from a fixed list of
 * patterns, and its selection is restored from the pattern saved in UnitPreferences.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.fenmevex.bodytemperature.recordsdiary.R;

import adapters.DateFormatAdapter;

import ads.AdGate;
import ads.AdGateCallback;

import backup.BackupManager;

import app.database.BloodSugarDatabase;

import drive.DriveBackupHelper;

import utils.AdRequestFactory;
import helpers.DateFormatListHelper;
import helpers.DateFormatSelectedListener;
import utils.DisplayUtils;

import models.DateFormatOption;

import utils.AppUtils;
import utils.UnitPreferences;

import java.io.File;
import java.util.ArrayList;

public class Settings extends AppCompatActivity {
    public Context context;
    /**
     * Clickable rows of the settings layout. Each is bound to its action in onCreate.
     */
    public LinearLayout dataToTrackLayout, importantEventLayout, dailyReminderLayout, generalLayout,
            restoreLayout, signOutLayout, deleteAllLayout, instructionsLayout, backupLayout;
    public BackupManager backupManager;
    /**
     * Fallback spinner index. It is used when the saved pattern matches no entry, and it points at
     * the first pattern, "MM.dd.yy".
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Index of the saved pattern in dateFormatOptions. It is recomputed in initializeDateFormat.
     */
    public int selectedDateFormat = DEFAULT_INDEX;
    public Toolbar toolbar;
    public DriveBackupHelper driveBackupHelper;

    public Spinner dateFormatSpinner;
    public ArrayList<DateFormatOption> dateFormatOptions;

    /**
     * Null until settingsAdBanner runs from the posted runnable, so onResume, onPause and
     * onDestroy each guard against null.
     */
    public AdView adBanner;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        context = this;

        String path = getFilesDir().toString();
        // Makes sure a "BloodSugar_Tracker" folder exists in the app's internal files directory.
        // mkdir creates only this last level, which is enough because getFilesDir already exists.
        File times = new File(path + File.separator + "BloodSugar_Tracker");
        if (!times.exists()) {
            times.mkdir();
        }

        adContainer = findViewById(R.id.adView);
        // Posting the ad setup defers it until the container has been laid out, so its width is
        // usually known by then. settingsAdBanner still falls back to the screen width if the
        // width is 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                settingsAdBanner();
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        // This must come after setSupportActionBar, because before that call getSupportActionBar
        // has no toolbar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        backupManager = new BackupManager(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dateFormatSpinner = (Spinner) findViewById(R.id.spinner);
        driveBackupHelper = new DriveBackupHelper(this);

        dataToTrackLayout = (LinearLayout) findViewById(R.id.ST_datatotrack);
        importantEventLayout = (LinearLayout) findViewById(R.id.ST_impevent);
        dailyReminderLayout = (LinearLayout) findViewById(R.id.ST_dailyreminder);
        generalLayout = (LinearLayout) findViewById(R.id.ST_general);
        backupLayout = (LinearLayout) findViewById(R.id.ST_backup);
        restoreLayout = (LinearLayout) findViewById(R.id.ST_restore);
        signOutLayout = (LinearLayout) findViewById(R.id.ST_signout);
        instructionsLayout = (LinearLayout) findViewById(R.id.trf_instructions);
        deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all);

        instructionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same pattern is repeated for each navigation row. Both callbacks open the
                // target, so a failed or missing ad never blocks navigation.
                AdGate.getInstance(Settings.this).showSecondaryAd(new AdGateCallback() {
                    @Override
                    public void onAdClosed() {
                        showInstructions();
                    }
                    @Override
                    public void onAdFailed() {
                        showInstructions();
                    }
                });
            }
        });

        dataToTrackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdGate.getInstance(Settings.this).showSecondaryAd(new AdGateCallback() {
                    @Override
                    public void onAdClosed() {
                        showDataToTrackActivity();
                    }
                    @Override
                    public void onAdFailed() {
                        showDataToTrackActivity();
                    }
                });
            }
        });
        importantEventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdGate.getInstance(Settings.this).showSecondaryAd(new AdGateCallback() {
                    @Override
                    public void onAdClosed() {
                        showImportantEventActivity();
                    }
                    @Override
                    public void onAdFailed() {
                        showImportantEventActivity();
                    }
                });
            }
        });
        dailyReminderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdGate.getInstance(Settings.this).showSecondaryAd(new AdGateCallback() {
                    @Override
                    public void onAdClosed() {
                        showDailyReminderActivity();
                    }
                    @Override
                    public void onAdFailed() {
                        showDailyReminderActivity();
                    }
                });
            }
        });
        generalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdGate.getInstance(Settings.this).showSecondaryAd(new AdGateCallback() {
                    @Override
                    public void onAdClosed() {
                        showGeneralActivity();
                    }
                    @Override
                    public void onAdFailed() {
                        showGeneralActivity();
                    }
                });
            }
        });
        deleteAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database helper is created on each tap. Records are cleared only on Ok; a
                // failure is logged and shown to the user.
                final BloodSugarDatabase database = new BloodSugarDatabase(context);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete All Records Confirmation");
                builder.setMessage("Are you sure want to delete all logs?");
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // An exception from clearRecords is caught here and shown as a toast.
                            // A successful clear shows no message.
                            database.clearRecords();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Unable to delete the records", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // After either button's listener runs, the AlertDialog closes itself, so Cancel
                // needs no code to close the prompt.
                builder.setPositiveButton("Ok", dialogClickListener);
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };
                builder.setNegativeButton("Cancel", cancelClickListener);
                builder.show();
            }
        });

        backupLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes true as the second argument and an empty path. The restore path in
                // Restore passes false together with a file path.
                backupManager.backupOrRestore(driveBackupHelper, true, "", -1);

            }

        });

        restoreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts Restore in local mode 0, so it lists the zip files in the backup
                // directory. It is not started for a result, so the OK result that Restore sets is
                // not read here.
                startActivity(new Intent(Settings.this, Restore.class).putExtra("RestoreFrom", 0));
            }
        });
        signOutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        initializeDateFormat();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null) {
            adBanner.resume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 shows a toast only on RESULT_OK, and code 112 is only logged. Any
        // other code is passed to super and nothing else.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "Backup successufly loaded!", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (requestCode == 112) {
            Log.d("Settingg","return");
        }
    }

    private void showInstructions() {
        startActivity(new Intent(context, Backup_Info.class));

    }

    private void showDataToTrackActivity() {
        startActivity(new Intent(context, DataToTrack.class));

    }

    private void showImportantEventActivity() {
        startActivity(new Intent(context, ImportantEvent.class));
    }

    private void showDailyReminderActivity() {
        startActivity(new Intent(context, DailyReminder.class));

    }

    private void showGeneralActivity() {

        startActivity(new Intent(context, General.class));

    }



    /**
     * Builds dateFormatOptions from 28 fixed patterns. Each example is rendered from the same
     * fixed timestamp, so every entry shows the same moment in its own style.
     */
    private void initializeDateFormat() {
        // creates the date format information
        dateFormatOptions = new ArrayList<>();
        DateFormatOption dfo;

        dfo = new DateFormatOption();
        dfo.pattern ="MM.dd.yy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        // Each block fills one DateFormatOption and then passes it to
        // DateFormatListHelper.addAndCreateNext. The block after it fills the object that call
        // returns.
        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd.MM.yy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="yy.MM.dd";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MM.dd.yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd.MM.yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="yyyy.MM.dd";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MM-dd-yy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd-MM-yy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="yy-MM-dd";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MM-dd-yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd-MM-yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="yyyy-MM-dd";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MM/dd/yy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd/MM/yy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="yy/MM/dd";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MM/dd/yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd/MM/yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="yyyy/MM/dd";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MMM dd yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd MMM yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="yyyy MMM dd";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MMMM dd yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd MMMM yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="yyyy MMMM dd";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MMM dd, yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd MMM, yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="MMMM dd, yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        dfo = DateFormatListHelper.addAndCreateNext(dateFormatOptions, dfo);
        dfo.pattern ="dd MMMM, yyyy";
        dfo.example =AppUtils.formatTime(1445970600000L, dfo.pattern);

        // The last option gets no helper call after it, so it is added to the list directly.
        dateFormatOptions.add(dfo);

        // The saved pattern is matched without regard to case. With no match, or a null pattern,
        // the index stays at DEFAULT_INDEX.
        selectedDateFormat = findDateFormatIndex(dateFormatOptions, UnitPreferences.getDateFormat(context));

        // Marks the chosen entry in the list so the adapter can see it, and the spinner selection
        // below points at the same index.
        dateFormatOptions.get(selectedDateFormat).selected = true;

        DateFormatAdapter dfAdapter = new DateFormatAdapter(this, dateFormatOptions);
        dateFormatSpinner.setAdapter(dfAdapter);
        dateFormatSpinner.setSelection(selectedDateFormat);
        // The listener is attached after the initial setSelection and gets this activity as its
        // argument.
        dateFormatSpinner.setOnItemSelectedListener(new DateFormatSelectedListener(this));

    }

    /**
     * Scans linearly and stops at the first pattern equal to df, ignoring case. For example,
     * "dd/mm/yyyy" matches "dd/MM/yyyy" and returns its index. Any entry with a null pattern would
     * throw here.
     */
    private int findDateFormatIndex(ArrayList<DateFormatOption> dateFormats, String df) {
        int index = DEFAULT_INDEX;
        for (int i = 0; i < dateFormats.size(); i++) {
            if (dateFormats.get(i).pattern.equalsIgnoreCase(df)) {
                index = i;
                break;
            }
        }
        return index;
    }
    @Override
    public void onPause() {
        // The banner is paused before super.onPause while the activity is still fully valid, and
        // destroy follows the same order in onDestroy.
        if (adBanner != null) {
            adBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adBanner != null) {
            adBanner.destroy();
        }
        super.onDestroy();
    }

    private void settingsAdBanner() {
        // Create a banner for the size of the phone and set the unit id and the ad size
        adBanner = new AdView(Settings.this);
        String packageName = Settings.this.getResources().getString(R.string.admo_banner_id);
        adBanner.setAdUnitId(packageName);

        // Get the main layout and add the banner
        adContainer.removeAllViews();

        adContainer.addView(adBanner);

        // Choose how big you want the banner to be
        DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(Settings.this.getWindowManager().getDefaultDisplay());
        float density = outMetrics.density;
        // The width is in pixels and is then divided by the density to get dp. For example, a 1080
        // px container at density 2.625 gives 411 dp, since the int cast drops the fraction. That
        // value and a maximum height of 250 dp define an inline adaptive banner.
        float adWidth = (adContainer.getWidth() == 0) ? outMetrics.widthPixels : adContainer.getWidth();
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize((int) (adWidth / density), 250);
        // The request is built from a builder that AdRequestFactory makes for this view and size.
        AdRequest request = new AdRequest(AdRequestFactory.createBuilder(adBanner, adSize));

        // Start loading the ad in the background
        adBanner.loadAd(request);

    }
}
