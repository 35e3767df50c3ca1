/*
 * Records a body temperature and pulse reading with a date and time, saves it through a
 * SQLite-backed repository, and can also write a reminder event into the device calendar. onCreate
 * builds the label arrays for the three bubble seek bars, restores the last saved values and
 * indexes from default shared preferences, sets the bar ranges, fills the date and time texts with
 * the current moment, and hands this activity to separate listener objects. Those listeners share
 * state with the activity through its public fields. saveEntry reads the same fields and texts,
 * inserts a record, and writes the values back to preferences so the next launch starts from them.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities;

import com.google.android.gms.ads.AdView;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import app.temperature.storage.TemperatureRepository;


import conversion.TemperatureConverter;

import listeners.AddEntryClickListener;
import listeners.BannerLayoutPoster;
import listeners.CalendarEntryClickListener;
import listeners.CelsiusProgressListener;
import listeners.DateClickListener;
import listeners.FahrenheitProgressListener;
import listeners.InfoDialogNoListener;
import listeners.InfoDialogYesListener;
import listeners.OpenCalendarClickListener;
import listeners.PulseProgressListener;
import listeners.TimeClickListener;

import model.TemperatureRecord;

import utils.PreferenceHelper;
import utils.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BodyTemperatureActivity extends AppCompatActivity {
    public static final int zeroValue = 0;
    public EditText entryNameField;
    public TextView feverStatusText;
    public RelativeLayout feverStatusLayout;
    public RelativeLayout addEntryLayout;
    public RelativeLayout calendarEntryLayout;
    public RelativeLayout openCalendarLayout;
    public RelativeLayout dateLayout;
    public TextView dateText;
    public RelativeLayout timeLayout;
    public TextView timeText;
    /**
     * Defaults used before anything is restored; onCreate overwrites pulse, celsius and fahrenheit
     * from preferences, falling back to 72, 37.0 and 98.6.
     */
    public int pulse = 72;
    public float celsius = 37f;
    public float fahrenheit = 0.0f;
    public float pulseMin = 1;
    public float pulseMax = 250;
    /**
     * Seek-bar bounds. Celsius 33 to 42 matches the 91 labels built in onCreate, and Fahrenheit 91
     * to 108 covers their converted values, which run from 91.4 (for 33.0) to 107.6 (for 42.0).
     */
    public float celsiusMin = 33;
    public float celsiusMax = 42;
    public float fahrenheitMin = 91;
    public float fahrenheitMax = 108;
    public BubbleSeekBar pulseSeekBar;
    public BubbleSeekBar celsiusSeekBar;
    public BubbleSeekBar fahrenheitSeekBar;
    public String unusedText = "";
    /**
     * Text labels indexed by celsiusIndex, fahrenheitIndex and pulseIndex; they hold 91, 91 and
     * 250 entries.
     */
    public String[] celsiusValues;
    public String[] fahrenheitValues;
    public String[] pulseValues;
    public TemperatureRepository dataStore;
    /**
     * Positions into the label arrays, restored in onCreate and stored again in saveEntry under
     * "celsius_temp", "fahrenheit_temp" and "pulse_rate".
     */
    public int celsiusIndex = 0;
    public int pulseIndex = 0;
    public String currentDateTime = "";
    public int fahrenheitIndex = 0;
    public Context context;
    public AdView bannerAdView;
    public FrameLayout bannerAdLayout;

    public Animation pushAnimation;

    public Dialog infoDialog;

    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    public int selectedHour;
    public int selectedMinute;
    public int calendarYear;
    public int calendarMonth;
    public int calendarDay;
    public int calendarHour;
    public int calendarMinute;

    /**
     * Saves the currently selected temperature data entry to the internal SQLite database.
     * <p>
     * This method is responsible for:
     * <p>
     * - Generating a new row ID by querying the latest entry in the database.<br>
     * - Parsing the selected date and time from the UI fields.<br>
     * - Creating a {@code TemperatureRecord} object with temperature values,
     * date-time parameters, and user input.<br>
     * - Inserting the record into the database using {@code TemperatureRepository}.<br>
     * - Saving selected preference-based indexes (Celsius, Fahrenheit, Pulse).<br>
     * - Showing a success message using {@code ToastHelper}.
     *
     * @param entryNameFromEditText The optional name/title entered by the user for the entry.
     */
    public void saveEntry(String entryNameFromEditText) {
        // Any exception, such as date and time texts that do not match the parse pattern or an
        // index outside its label array, is caught and printed; the steps after the failing one
        // are skipped and no success toast appears.
        try {
            TemperatureRepository.database = TemperatureRepository.helper.getReadableDatabase();
            // The new id is the highest row_id plus one, because DESC order puts the largest
            // first: with rows 0, 1 and 4 the cursor starts at 4 and the new id is 5. On an empty
            // table moveToFirst finds no row, getInt throws, and the id stays -1, so the first
            // entry gets 0.
            Cursor cursor = TemperatureRepository.database.rawQuery("SELECT row_id FROM body_temp_data ORDER BY row_id DESC;", null);
            int rowId = -1;
            try {
                cursor.moveToFirst();
                rowId = cursor.getInt(0);
            } catch (Exception e) {
                // an empty table keeps the row id at -1
            }
            // The inner catch swallows the read failure, so the cursor is closed on both paths.
            cursor.close();
            rowId++;

            String rowId1 = String.valueOf(rowId).trim();
            // Each index must be within its array (0 to 90 for the temperatures, 0 to 249 for
            // pulse) or the lookup throws and the save is abandoned.
            String celEntryText = String.valueOf(celsiusValues[celsiusIndex]).trim();
            String fahEntryText = String.valueOf(fahrenheitValues[fahrenheitIndex]).trim();
            String pulseFieldText = String.valueOf(pulseValues[pulseIndex]).trim();
            // The date text and time text are joined with one space and must together fit
            // "dd/MM/yyyy hh:mm aa", for example a date followed by "07:30 PM"; otherwise parse
            // throws ParseException.
            String currentDateTime = dateText.getText().toString().trim() + " " + timeText.getText().toString().trim();

            SimpleDateFormat calendarFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
            SimpleDateFormat myDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

            Date date = myDateFormat.parse(currentDateTime);

            // Stored text uses a 12-hour clock with seconds; the parsed time has none, so "07:30
            // PM" is saved as "07:30:00 PM" after the date.
            String dateTime = calendarFormat.format(date) + " " + timeFormat.format(date);

            // Day, month and year are also stored as separate ints, taken from the same parsed
            // Date so they always agree with the dateTime text.
            int day = Integer.parseInt(dateFormat.format(date));
            int month = Integer.parseInt(monthFormat.format(date));
            int year = Integer.parseInt(yearFormat.format(date));
            // The "HH" pattern gives the hour of the day from 0 to 23, for example 19 for 7 PM.
            int hour = Integer.parseInt(hourFormat.format(date));

            TemperatureRecord entry = new TemperatureRecord();
            entry.setName(entryNameFromEditText.trim());
            entry.setDateTime(dateTime.trim());

            Log.e("Cel :", String.valueOf(celsius));
            Log.e("Fah :", String.valueOf(fahrenheit));
            Log.e("Pulse :", String.valueOf(pulse));
            // The record takes the float and int fields as the listeners last left them, not the
            // label strings looked up above.
            entry.setCelsius(celsius);
            entry.setFahrenheit(fahrenheit);
            entry.setPulse(pulse);

            // The row id goes into the record as a string, e.g. "5".
            entry.setRowId(rowId1.trim());
            Log.e("Row ID:", rowId1.trim());

            celEntryText.equals("");
            fahEntryText.equals("");
            pulseFieldText.equals("");

            entry.setName(entryNameFromEditText.trim());
            entry.setDay(day);
            entry.setMonth(month);
            entry.setYear(year);
            entry.setHour(hour);

            // The same trimmed text is stored as both name and title.
            entry.setTitle(entryNameFromEditText.trim());

            // Relies on dataStore having been created and opened in onCreate.
            dataStore.insert(entry);
            Log.e("Saved Data:", String.valueOf(entry));
            ToastHelper.showMessage(BodyTemperatureActivity.this, "Data saved successfully!");

            // The name field is cleared only after the insert, since an earlier exception jumps
            // straight to the catch.
            entryNameField.setText("");

            float cel = celsius;
            // These three keys are the ones onCreate reads back with getFloat and getInt, so the
            // next launch shows the values just saved.
            SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).edit();
            editor1.putFloat("celsius_value", cel);
            // commit writes synchronously; each value is committed through its own editor.
            editor1.commit();

            float fah = fahrenheit;
            SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).edit();
            editor2.putFloat("fahrenheit_value", fah);
            editor2.commit();

            int pul = pulse;
            SharedPreferences.Editor editor3 = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).edit();
            editor3.putInt("pulse_value", pul);
            editor3.commit();

            // Saved indexes are read back in onCreate through PreferenceHelper with the same key
            // names.
            int celTempValue = celsiusIndex;
            SharedPreferences.Editor editor4 = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).edit();
            editor4.putInt("celsius_temp", celTempValue);
            editor4.commit();


            int fahTempValue = fahrenheitIndex;
            SharedPreferences.Editor editor5 = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).edit();
            editor5.putInt("fahrenheit_temp", fahTempValue);
            editor5.commit();

            int pulseRate = pulseIndex;
            SharedPreferences.Editor editor6 = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).edit();
            editor6.putInt("pulse_rate", pulseRate);
            editor6.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs ExitAdHelper.show and then finishes this activity without calling
        // super.onBackPressed.
        ExitAdHelper.show();
        finish();
    }

    /**
     * Called when the activity is first created.
     * <p>
     * Initializes the layout, sets up toolbar, banner ad, temperature/pulse value arrays,
     * UI components, and user interaction handlers. Also loads saved preferences and
     * configures SeekBars for temperature and pulse tracking.
     *
     * @param savedInstanceState Previously saved state of the activity, if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_body_temp_data);
        context = BodyTemperatureActivity.this;

        pushAnimation = AnimationUtils.loadAnimation(BodyTemperatureActivity.this, R.anim.view_push);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Add Temperature");
        TextView title1 = (TextView) findViewById(R.id.toolbar_title_1);
        title1.setText("Data");
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);

        bannerAdLayout = findViewById(R.id.banner_ad_layout);

        // The banner work is posted to the layout's message queue, so it runs on the UI thread
        // after onCreate, not during it.
        bannerAdLayout.post(new BannerLayoutPoster(BodyTemperatureActivity.this));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");

        // The repository is opened once here and used by saveEntry on every save.
        dataStore = new TemperatureRepository(this);
        dataStore.open();
        celsiusValues = new String[91];
        fahrenheitValues = new String[91];
        pulseValues = new String[250];

        for (int i = 0; i < celsiusValues.length; i++) {
            // Labels advance by 0.1 degree: i = 0 gives 330 / 10 = 33.0, i = 40 gives 37.0, and i
            // = 90 gives 42.0.
            float celTemp = (float) (1 * i + 330) / 10;
            celsiusValues[i] = String.valueOf(celTemp);

            float fahTemp = ((celTemp * 1.8f) + 32);
            // Multiplying by 10, rounding and dividing by 10 keeps one decimal: 37.0 gives 98.6
            // and 33.0 gives 91.4.
            float fahTemp1 = (float) Math.round(fahTemp * 10) / 10;
            fahrenheitValues[i] = String.valueOf(fahTemp1);
        }
        for (int i = 0; i < pulseValues.length; i++) {
            // Pulse labels start at 1, so index 71 holds "72".
            pulseValues[i] = String.valueOf(i + 1);
        }

        entryNameField = findViewById(R.id.add_entry_et_name);
        feverStatusLayout = findViewById(R.id.add_temp_rel_fever_status);
        feverStatusText = findViewById(R.id.add_temp_txt_fever_status);
        addEntryLayout = findViewById(R.id.add_temp_rel_add_entry);
        calendarEntryLayout = findViewById(R.id.add_temp_rel_cal_entry);
        openCalendarLayout = findViewById(R.id.add_temp_rel_open_cal);
        dateLayout = findViewById(R.id.add_temp_rel_date);
        dateText = findViewById(R.id.add_temp_txt_date);
        timeLayout = findViewById(R.id.add_temp_rel_time);
        timeText = findViewById(R.id.add_temp_txt_time);
        pulseSeekBar = findViewById(R.id.add_temp_bubble_seek_pulse);
        celsiusSeekBar = findViewById(R.id.add_temp_bubble_seek_cel);
        fahrenheitSeekBar = findViewById(R.id.add_temp_bubble_seek_fah);

        celsiusIndex = PreferenceHelper.readCelsiusIndex("celsius_temp", BodyTemperatureActivity.this);
        fahrenheitIndex = PreferenceHelper.readFahrenheitIndex("fahrenheit_temp", BodyTemperatureActivity.this);
        pulseIndex = PreferenceHelper.readPulseIndex("pulse_rate", BodyTemperatureActivity.this);

        // On first launch nothing is stored and the defaults 37.0, 98.6 and 72 apply.
        celsius = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).getFloat("celsius_value", 37.0F);
        fahrenheit = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).getFloat("fahrenheit_value", 98.6F);
        pulse = PreferenceManager.getDefaultSharedPreferences(BodyTemperatureActivity.this).getInt("pulse_value", 72);

        // progress starts at the minimum of each range
        BubbleConfigBuilder pulseConfig = pulseSeekBar.getConfigBuilder();
        // build() applies the builder's min, max and progress to the bar; the restored values
        // passed to setProgress below then replace the starting progress.
        pulseConfig.progress = pulseConfig.min = pulseMin;
        pulseConfig.max = pulseMax;
        pulseConfig.build();

        BubbleConfigBuilder celsiusConfig = celsiusSeekBar.getConfigBuilder();
        celsiusConfig.progress = celsiusConfig.min = celsiusMin;
        celsiusConfig.max = celsiusMax;
        celsiusConfig.build();

        BubbleConfigBuilder fahrenheitConfig = fahrenheitSeekBar.getConfigBuilder();
        fahrenheitConfig.progress = fahrenheitConfig.min = fahrenheitMin;
        fahrenheitConfig.max = fahrenheitMax;
        fahrenheitConfig.build();

        // Fahrenheit is recomputed from the restored Celsius, replacing the value read from
        // preferences, so both temperature bars start at matching values.
        fahrenheit = TemperatureConverter.celsiusToFahrenheit(celsius);

        pulseSeekBar.setProgress(pulse);
        celsiusSeekBar.setProgress(celsius);
        fahrenheitSeekBar.setProgress(fahrenheit);

        // Each listener gets this activity and works on its public fields.
        pulseSeekBar.setOnProgressChangedListener(new PulseProgressListener(this));

        celsiusSeekBar.setOnProgressChangedListener(new CelsiusProgressListener(this));

        fahrenheitSeekBar.setOnProgressChangedListener(new FahrenheitProgressListener(this));

        // The label is set from the restored Celsius at startup, e.g. 37.0 shows "Normal".
        updateFeverStatus(celsius);


        try {
            Calendar myCalendar = Calendar.getInstance();
            SimpleDateFormat myDateFormat = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");
            // Formatting and parsing the current time again drops the milliseconds, and the
            // resulting Date feeds the date and time texts.
            currentDateTime = myDateFormat.format(myCalendar.getTime());

            Date date = myDateFormat.parse(currentDateTime);
            SimpleDateFormat calendarFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm aa");
            String currentDate = calendarFormat.format(date);
            String currentTime = simpleDateFormat2.format(date);
            // The time shown comes from Android's DateFormat applied to a fresh Calendar instance
            // with the "hh:mm aaa" pattern.
            currentTime = (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());

            Log.e("Current Date Time:", currentDateTime);
            // These texts are what saveEntry later joins and parses, so the date must stay in
            // dd/MM/yyyy form.
            dateText.setText(currentDate);
            timeText.setText(currentTime);

        } catch (ParseException e) {
            // If parsing fails, the date and time texts keep whatever the layout gives them.
            e.printStackTrace();
        }

        // Click handling for saving, calendar entry, opening the calendar and picking date and
        // time is done by listener objects that receive this activity.
        addEntryLayout.setOnClickListener(new AddEntryClickListener(this));

        calendarEntryLayout.setOnClickListener(new CalendarEntryClickListener(this));

        openCalendarLayout.setOnClickListener(new OpenCalendarClickListener(this));

        dateLayout.setOnClickListener(new DateClickListener(this));

        timeLayout.setOnClickListener(new TimeClickListener(this));

    }

    /**
     * Celsius values are grouped as: 36.5 to 37.5 Normal, above 37.5 to 38.3 Fever, above 38.3
     * High Fever, and below 35.0 Hypothermia. From 35.0 up to just under 36.5 the label and
     * background are cleared, as classify gives no label there.
     */
    public void updateFeverStatus(float currentCelsius) {
        // The float argument is widened to double when compared with 37.5 and 38.3; 37.5 is exact,
        // and 38.3f widens to just below 38.3, so a reading of 38.3 still counts as Fever, not
        // High Fever.
        if (currentCelsius >= 36.5f && currentCelsius <= 37.5) {
            feverStatusText.setText("Normal");
            feverStatusLayout.setBackgroundResource(R.drawable.rel_normal_bg);
        } else if (currentCelsius > 37.5f && currentCelsius <= 38.3) {
            feverStatusText.setText("Fever");
            feverStatusLayout.setBackgroundResource(R.drawable.rel_fever_bg);
        } else if (currentCelsius > 38.3f) {
            feverStatusText.setText("High Fever");
            feverStatusLayout.setBackgroundResource(R.drawable.rel_high_fever_bg);
        } else if (currentCelsius < 35.0f) {
            feverStatusText.setText("Hypothermia");
            feverStatusLayout.setBackgroundResource(R.drawable.rel_hypothermia_bg);
        } else {
            feverStatusText.setText("");
            // Resource id 0 removes the background, so the band between the labelled ranges shows
            // no colour.
            feverStatusLayout.setBackgroundResource(0);
        }
    }

    /**
     * dateInfo must split on "/" into day, month and year, and timeInfo on ":" into two integers
     * such as "19:30"; text like "30 PM" after the colon makes parseInt throw, and the invalid
     * date/time toast is shown instead.
     */
    public void addCalendarEventFromStrings(String dateInfo, String timeInfo, String note, String repeatEvent) {
        int[] dateValues = new int[3];
        int[] timeValues = new int[2];
        try {
            String[] dmy = dateInfo.split("/");
            String[] hm = timeInfo.split(":");

            dateValues[0] = Integer.parseInt(dmy[0]);
            // Calendar months count from zero, so a month text of "08" becomes 7.
            dateValues[1] = Integer.parseInt(dmy[1]) - 1;
            dateValues[2] = Integer.parseInt(dmy[2]);

            timeValues[0] = Integer.parseInt(hm[0]);
            timeValues[1] = Integer.parseInt(hm[1]);


            // Arguments are passed in year, month, day order, and the note is prefixed to the
            // fixed description text.
            addCalendarEvent(getResources().getString(R.string.cal_entry_title), note + "Body Temperature Info", dateValues[2], dateValues[1], dateValues[0], timeValues[0], timeValues[1], repeatEvent);

        } catch (Exception e) {

            ToastHelper.showError(BodyTemperatureActivity.this, getResources().getString(R.string.invalid_date_time));
        }

    }

    public void addCalendarEvent(String title, String body, int year, int month, int day, int hour, int minute, String repeatEvent) {
        try {
            ContentValues values = new ContentValues();

            Calendar cal = Calendar.getInstance();
            // The hour argument sets the hour of the day on a 24-hour clock; seconds and
            // milliseconds keep the values from the moment getInstance ran.
            cal.set(year, month, day, hour, minute);
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, body);
            values.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis());
            // Start and end are the same instant, so the event has no duration.
            values.put(CalendarContract.Events.DTEND, cal.getTimeInMillis());
            values.put(CalendarContract.Events.HAS_ALARM, true);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // repeatEvent must not be null; an empty string adds no recurrence, otherwise it is
            // stored as an iCalendar RRULE such as "FREQ=DAILY".
            if (!repeatEvent.equals("")) {
                values.put(CalendarContract.Events.RRULE, repeatEvent);
            }
            values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, this.getPackageName());
            values.put(CalendarContract.Events.CUSTOM_APP_URI, "myAppointment://" + 1);

            // Without the WRITE_CALENDAR permission nothing is inserted and no toast appears; the
            // permission is not requested here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                Uri uri = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);

                // The event id is the last path segment of the returned URI; if insert returns
                // null, the resulting exception is caught and the failure toast is shown.
                long eventId = Long.parseLong(uri.getLastPathSegment());

                ContentValues remindervalues = new ContentValues();
                remindervalues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                // A reminder of 0 minutes alerts at the event's start time.
                remindervalues.put(CalendarContract.Reminders.MINUTES, 0);
                remindervalues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri uri1 = getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, remindervalues);
                ToastHelper.showMessage(BodyTemperatureActivity.this, getResources().getString(R.string.cal_entry_success));
            }
        } catch (Exception ex) {
            ToastHelper.showError(BodyTemperatureActivity.this, getResources().getString(R.string.cal_entry_failed));
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow takes the same exit path as the back button; the method then
            // still falls through to the super call.
            onBackPressed();
        }
        if (id == R.id.action_menu_info) {
            // A new dialog is built each time the info item is chosen, showing the temperature
            // info text from resources.
            final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate);

            final Button yes_conform_btn = (Button) dialog.findViewById(R.id.dialog_conform_btn_yes);
            final Button no_conform_btn = (Button) dialog.findViewById(R.id.dialog_conform_btn_no);
            TextView header_conform_txt = (TextView) dialog.findViewById(R.id.dialog_conform_txt_header);
            TextView message_conform_txt = (TextView) dialog.findViewById(R.id.dialog_conform_txt_message);

            String message = getResources().getString(R.string.app_temp_info);

            header_conform_txt.setText("Body Temperature");
            message_conform_txt.setText(message);
            yes_conform_btn.setText("OK");
            no_conform_btn.setText("Cancel");
            // Only the OK button is visible; the hidden Cancel button still gets a listener.
            no_conform_btn.setVisibility(View.GONE);
            // Both button listeners are handed the dialog along with this activity.
            yes_conform_btn.setOnClickListener(new InfoDialogYesListener(this, dialog));
            no_conform_btn.setOnClickListener(new InfoDialogNoListener(this, dialog));
            dialog.show();

        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // bannerAdView starts null and is not assigned anywhere in this class, so each lifecycle
        // call checks it first.
        if (bannerAdView != null) bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity pauses and resumed only after super.onResume.
        if (bannerAdView != null) bannerAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) bannerAdView.resume();
    }
}
