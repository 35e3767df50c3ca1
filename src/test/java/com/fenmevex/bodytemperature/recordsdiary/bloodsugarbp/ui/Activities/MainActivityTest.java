/*
 * Starts MainActivity under Robolectric and checks its first-start seeding of the database, unit
 * preferences, notification channel and reminder alarms. It also checks that each dashboard card
 * and menu item starts the expected screen. next reads the intent the home screen started, so each
 * check must follow the click that caused it.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import app.database.BloodSugarDatabase;
import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report.ReportActivity;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.A1C;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.BloodPressure;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.BloodSugar;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Medication;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Statistics;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Weight;
import notification.NotificationScheduler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import utils.UnitPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own context and
     * database helper fields.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(context);

    private static MainActivity start() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so successive calls return
     * successive started screens.
     */
    private static String next(MainActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartSeedsEventsTabsAndUnitsOnceAndSetsSavedRemindersAgain() {
        // A saved reminder and both unit flags off are set before the first start, to see what
        // starting changes.
        ContentValues reminder = new ContentValues();
        reminder.put("NotificationName", "Blood Sugar");
        reminder.put("DateTime", String.valueOf(System.currentTimeMillis()));
        db.getWritableDatabase().insert("Reminder", null, reminder);
        UnitPreferences.setKilograms(context, false);
        UnitPreferences.setInternationalStandard(context, false);

        start();
        // The first start is expected to leave ten events, with Fasting at index 8, and six tabs.
        assertEquals(10, db.getEventList().size());
        assertEquals("Fasting", db.getEventList().get(8).name);
        assertEquals(6, db.getTabList().size());
        // The first start turns both unit preferences on.
        assertTrue(UnitPreferences.isKilograms(context) && UnitPreferences.isInternationalStandard(context));
        assertNotNull(context.getSystemService(NotificationManager.class)
                .getNotificationChannel(NotificationScheduler.CHANNEL_ID));
        // The saved reminder is scheduled again as one alarm.
        assertEquals(1, shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        // Turning kilograms off and starting again checks that seeding runs once: the counts stay
        // at 10 and 6, and the flag stays off.
        UnitPreferences.setKilograms(context, false);
        start();
        assertEquals(10, db.getEventList().size());
        assertEquals(6, db.getTabList().size());
        assertFalse(UnitPreferences.isKilograms(context));
    }

    @Test
    public void eachCardOpensItsScreenThroughTheGate() {
        MainActivity home = start();
        // cards and screens are parallel arrays, so card i must open screens[i].
        int[] cards = {R.id.ll_statistics, R.id.ll_bloodsuger, R.id.ll_bloodpressure, R.id.ll_medication,
                R.id.ll_weight, R.id.ll_ac1};
        Class<?>[] screens = {Statistics.class, BloodSugar.class, BloodPressure.class, Medication.class,
                Weight.class, A1C.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void menuOpensReportSettingsAndThePrivacyPageWhichLoadsItsAddress() {
        MainActivity home = start();
        shadowOf(home).clickMenuItem(R.id.report);
        assertEquals(ReportActivity.class.getName(), next(home));
        shadowOf(home).clickMenuItem(R.id.settings);
        assertEquals(Settings.class.getName(), next(home));
        shadowOf(home).clickMenuItem(R.id.privacy);
        // The privacy page is built from the intent the menu started, so that intent's extras
        // reach it.
        Privacy_policy_activity page = Robolectric.buildActivity(Privacy_policy_activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The page's web view is expected to have loaded this address last.
        assertEquals("https://docs.example/privacy-policy/home", shadowOf(page.webView).getLastLoadedUrl());
    }
}
