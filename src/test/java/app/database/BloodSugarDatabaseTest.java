/*
 * Robolectric tests of the blood sugar database on the application context. Rows are seeded
 * straight into its tables through put, with timestamps from at in local time, and the database's
 * own methods are then checked for list order, whole-day report ranges, clearing, chart points per
 * unit, period and aggregation, per-event summary averages, upgrade from schema versions 1 and 2,
 * and restore from a backup file. Chart and summary values depend on the unit preference, so those
 * tests set it first.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import model.ChartPoint;
import model.StatsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.AppUtils;
import utils.UnitPreferences;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarDatabaseTest {
    private static final long DAY = 86400000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(context);

    /**
     * Local-time epoch millis for a 1-based month; clear() zeroes seconds and milliseconds, so
     * at(2024, 3, 10, 0, 10) is exactly ten minutes after local midnight of 10 March.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    /**
     * Pairs alternate column name and value; every value is inserted as its String.valueOf text,
     * so numeric columns rely on SQLite's type affinity, and insertOrThrow turns a rejected row
     * into a test failure.
     */
    private void put(SQLiteDatabase target, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        target.insertOrThrow(table, null, values);
    }

    private void put(String table, Object... pairs) {
        put(db.getWritableDatabase(), table, pairs);
    }

    /**
     * The mmol column is mg/dL over 20, so 100 is stored with 5.0; Measured holds the event
     * reference, and a value such as 7 with no matching event yields a null event name.
     */
    private void sugar(long time, float mgdl, Object event) {
        put("BloodSugar", "SugarConcentrationMgdL", mgdl, "SugarConcentrationMmol", mgdl / 20,
                "Measured", event, "DateTime", time);
    }

    @Test
    public void listsAreNewestFirstWithTheEventName() {
        db.insertEvent("Before breakfast", 1);
        sugar(at(2024, 3, 1, 8, 0), 100, 1);
        sugar(at(2024, 3, 2, 8, 0), 110, 7);
        put("Medication", "Medication", "Metformin", "DateTime", at(2024, 3, 1, 9, 0));
        put("Medication", "Medication", "Insulin", "DateTime", at(2024, 3, 3, 9, 0));
        put("BloodPressure", "Pulse", 70, "DateTime", at(2024, 3, 2, 9, 0));
        put("BloodPressure", "Pulse", 75, "DateTime", at(2024, 3, 1, 9, 0));
        put("Weight", "WeightsKg", 80, "DateTime", at(2024, 3, 1, 9, 0));
        put("Weight", "WeightsKg", 79, "DateTime", at(2024, 3, 5, 9, 0));
        put("A1c", "A1C", 6.1, "DateTime", at(2024, 3, 1, 9, 0));
        put("A1c", "A1C", 5.9, "DateTime", at(2024, 4, 1, 9, 0));
        put("Reminder", "NotificationName", "Weight", "DateTime", 2000L);
        put("Reminder", "ReminderName", "Fasting", "DateTime", 1000L);

        // Newest first by DateTime: the 2 March reading of 110 precedes 1 March, and its event 7
        // matches no event, so the joined name is null.
        assertEquals(110f, db.getBloodSugarList().get(0).mgdl, 0.01);
        assertNull(db.getBloodSugarList().get(0).eventName);
        assertEquals("Before breakfast", db.getBloodSugarList().get(1).eventName);
        assertEquals("Insulin", db.getMedicationList().get(0).medication);
        assertEquals(75, db.getBloodPressureList().get(1).pulse);
        assertEquals(79f, db.getWeightList().get(0).weightKg, 0.01);
        assertEquals(5.9f, db.getA1cList().get(0).a1c, 0.01);
        assertEquals(2000L, db.getReminderList().get(0).dateTime);
        assertEquals("Fasting", db.getReminderList().get(1).reminderName);
    }

    @Test
    public void reportListTakesWholeLocalDaysOldestFirst() {
        sugar(at(2024, 3, 9, 23, 50), 1, 0);
        sugar(at(2024, 3, 11, 23, 50), 3, 0);
        sugar(at(2024, 3, 10, 0, 10), 2, 0);
        sugar(at(2024, 3, 12, 0, 10), 4, 0);
        // The 15:00 and 09:00 bounds widen to the whole local days of 10 and 11 March: 00:10 on
        // the 10th and 23:50 on the 11th are kept, the readings ten minutes outside are not, and
        // the shuffled inserts come back oldest first.
        ArrayList<model.BloodSugarRecord> rows = db.getBloodSugarReportList(at(2024, 3, 10, 15, 0), at(2024, 3, 11, 9, 0));
        assertEquals(2, rows.size());
        assertEquals(2f, rows.get(0).mgdl, 0.01);
        assertEquals(3f, rows.get(1).mgdl, 0.01);
    }

    @Test
    public void tabsEventsAndClearingRecords() {
        db.insertTab("Statistics", 1, 0);
        db.insertTab("Weight", 0, 0);
        db.insertEvent("Fasting", 0);
        put("Reminder", "NotificationName", "Weight", "DateTime", 1000L);
        sugar(1000L, 90, 1);
        for (String table : new String[]{"Medication", "BloodPressure", "Weight", "A1c"}) {
            put(table, "DateTime", 1000L);
        }

        // Only the five record tables are emptied; the reminder, tabs and events must survive.
        db.clearRecords();

        SQLiteDatabase w = db.getWritableDatabase();
        for (String table : new String[]{"BloodSugar", "Medication", "BloodPressure", "Weight", "A1c"}) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(w, table));
        }
        assertEquals(1, DatabaseUtils.queryNumEntries(w, "Reminder"));
        assertEquals("Weight", db.getTabList().get(1).name);
        assertEquals(0, db.getTabList().get(1).enabled);
        assertEquals(1, db.getTabList().get(0).enabled);
        assertEquals("Fasting", db.getEventList().get(0).name);
        assertEquals(0, db.getEventList().get(0).eventStatus);
    }

    /**
     * Joins the Blood Sugar points in map order as label=value, rounded to two decimals so float
     * noise does not break the string comparison.
     */
    private String chart(String type, String period, long from, long to) {
        LinkedHashMap<Integer, ChartPoint> points = db.queryChartData("Blood Sugar", type, context, "", period, from, to);
        StringBuilder text = new StringBuilder();
        for (ChartPoint point : points.values()) {
            text.append(point.label).append('=').append(Math.round(point.value * 100) / 100f).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void chartAllRecordsInTheChosenUnitAndPeriod() {
        long now = System.currentTimeMillis();
        sugar(at(2024, 3, 7, 10, 0), 100, 1);
        sugar(at(2024, 3, 20, 10, 0), 90, 1);
        sugar(at(2024, 4, 2, 10, 0), 140, 1);
        UnitPreferences.setInternationalStandard(context, true);
        // International Standard reads the mmol column: 100, 90 and 140 mg/dL become 5.0, 4.5 and
        // 7.0, labelled by day and short month.
        assertEquals("7 Mar=5.0 20 Mar=4.5 2 Apr=7.0", chart("All Records", "", 0, 0));
        UnitPreferences.setInternationalStandard(context, false);
        String range = context.getString(R.string.select_period);
        // With the custom period, bounds at 23:00 on 7 March and 01:00 on 20 March still keep both
        // 10:00 readings, so the range covers whole days, while 2 April falls outside.
        assertEquals("7 Mar=100.0 20 Mar=90.0", chart("All Records", range, at(2024, 3, 7, 23, 0), at(2024, 3, 20, 1, 0)));

        sugar(now - 2 * DAY, 60, 1);
        sugar(now - 20 * DAY, 70, 1);
        // Of all readings only the one two days ago lies within the last 7 days.
        assertEquals(1, db.queryChartData("Blood Sugar", "All Records", context, "", context.getString(R.string.last_7_day), 0, 0).size());
    }

    @Test
    public void chartAveragesPerDayWeekAndMonth() {
        UnitPreferences.setInternationalStandard(context, false);
        sugar(at(2024, 3, 4, 8, 0), 100, 1);
        sugar(at(2024, 3, 4, 20, 0), 120, 1);
        sugar(at(2024, 3, 6, 8, 0), 130, 1);
        sugar(at(2024, 3, 12, 8, 0), 90, 1);
        sugar(at(2024, 4, 2, 8, 0), 70, 1);
        assertEquals("4 Mar=110.0 6 Mar=130.0 12 Mar=90.0 2 Apr=70.0", chart("Average Per Day", "", 0, 0));
        // Per week, the first week averages its three readings, (100 + 120 + 130) / 3 = 116.67,
        // not the mean of daily means, which would be 120; the labels are the query's week
        // numbers.
        assertEquals("11=116.67 12=90.0 15=70.0", chart("Average Per Week", "", 0, 0));
        // Per month, March averages four readings to 440 / 4 = 110; labels join short month and
        // two-digit year.
        assertEquals("Mar24=110.0 Apr24=70.0", chart("Average Per Month", "", 0, 0));
    }

    @Test
    public void sugarSummaryAveragesEachWindowPerActiveEvent() {
        UnitPreferences.setInternationalStandard(context, false);
        long now = System.currentTimeMillis();
        // Only active events get their own row, in event order, and All Events comes last.
        db.insertEvent("Before breakfast", 1);
        db.insertEvent("After lunch", 1);
        db.insertEvent("Fasting", 0);
        // Event 1 readings at 2, 20, 60 and 120 days back give weekly 100, monthly (100 + 200) / 2
        // = 150 and three-month (100 + 200 + 300) / 3 = 200; 999 is outside every window.
        sugar(now - 2 * DAY, 100, 1);
        sugar(now - 20 * DAY, 200, 1);
        sugar(now - 60 * DAY, 300, 1);
        sugar(now - 120 * DAY, 999, 1);
        // Event 3 is inactive, so this reading has no row of its own but counts in All Events: 150
        // / 2 = 75, 350 / 3 shown as 116.7, and 650 / 4 = 162.5.
        sugar(now - 2 * DAY, 50, 3);

        StringBuilder rows = new StringBuilder();
        for (StatsItem row : db.getSugarSummaryList(context)) {
            rows.append(row.eventName).append(' ').append(row.weekly).append(' ')
                    .append(row.monthly).append(' ').append(row.tmonthly).append('|');
        }
        // an empty window is '-' in SQL, read as 0
        assertEquals("Before breakfast 100.0 150.0 200.0|After lunch 0.0 0.0 0.0|All Events 75.0 116.7 162.5|", rows.toString());
    }

    /**
     * BloodPressure as the version 1 and 2 files are built here, without the Pulse column.
     */
    private static final String OLD_PRESSURE = "create table BloodPressure ( ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "SystolicPressure FLOAT ,DiastolicPressure FLOAT,MeasuredArm TEXT,DateTime TEXT,Note TEXT,Tag TEXT)";

    private int storedVersion(SQLiteDatabase target) {
        return (int) DatabaseUtils.longForQuery(target, "SELECT max(DATABASE_VERSION_NAME) FROM databaseVersion", null);
    }

    @Test
    public void upgradeFromVersionsOneAndTwoAddsPulseAndStoresTheVersion() {
        for (int version = 1; version <= 2; version++) {
            // Deleting first gives each pass a fresh file under the name the database class opens.
            context.deleteDatabase("CreateBloodSugarDetail.db");
            SQLiteDatabase old = context.openOrCreateDatabase("CreateBloodSugarDetail.db", 0, null);
            old.execSQL(OLD_PRESSURE);
            if (version == 2) {
                old.execSQL("CREATE TABLE databaseVersion(DATABASE_VERSION_NAME INTEGER)");
                put(old, "databaseVersion", "DATABASE_VERSION_NAME", 2);
            }
            put(old, "BloodPressure", "SystolicPressure", 125, "DateTime", 1000L);
            // Marks the file with the old schema version so that opening it through
            // BloodSugarDatabase takes the upgrade path.
            old.setVersion(version);
            old.close();

            BloodSugarDatabase upgraded = new BloodSugarDatabase(context);
            // The old row survives and the added Pulse column reads 0.
            assertEquals(125f, upgraded.getBloodPressureList().get(0).systolic, 0.01);
            assertEquals(0, upgraded.getBloodPressureList().get(0).pulse);
            assertEquals(3, storedVersion(upgraded.getWritableDatabase()));
            // Exactly one row holding 3, so version 2's stored row is replaced rather than joined
            // by another.
            assertEquals(1, DatabaseUtils.queryNumEntries(upgraded.getWritableDatabase(), "databaseVersion"));
            upgraded.close();
        }
    }

    @Test
    public void restoreReplacesRecordsWithTheBackupsAndAddsPulseToVersionsOneAndTwo() {
        File folder = new File(AppUtils.getBackupPath(context));
        folder.mkdirs();
        for (int version = 1; version <= 3; version++) {
            File file = new File(folder, "CreateBloodSugarDetail.db");
            file.delete();
            SQLiteDatabase backup = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (String table : new String[]{"BloodSugar", "Medication", "BloodPressure", "Weight", "A1c"}) {
                // Every table except an old BloodPressure copies the live schema text from
                // sqlite_master, so the backup matches the current columns.
                String sql = DatabaseUtils.stringForQuery(db.getWritableDatabase(),
                        "SELECT sql FROM sqlite_master WHERE name = ?", new String[]{table});
                backup.execSQL(version < 3 && table.equals("BloodPressure") ? OLD_PRESSURE : sql);
            }
            if (version > 1) {
                backup.execSQL("CREATE TABLE databaseVersion(DATABASE_VERSION_NAME INTEGER)");
                put(backup, "databaseVersion", "DATABASE_VERSION_NAME", version);
            }
            put(backup, "BloodSugar", "SugarConcentrationMgdL", 95, "DateTime", 5000L);
            // versions 1 and 2 have no Pulse column: their 66 goes to the note
            put(backup, "BloodPressure", "DateTime", 6000L, version < 3 ? "Note" : "Pulse", 66);
            backup.close();
            // Live data added before each restore: this 150 reading must vanish, while one more
            // event per pass accumulates because the restore leaves events alone.
            sugar(1000L, 150, 1);
            db.insertEvent("Fasting", 1);

            db.restoreBackup();

            assertEquals(1, db.getBloodSugarList().size());
            assertEquals(95f, db.getBloodSugarList().get(0).mgdl, 0.01);
            assertEquals(version < 3 ? 0 : 66, db.getBloodPressureList().get(0).pulse);
            assertEquals(version, db.getEventList().size());
        }

        // without a backup file nothing is restored and the records stay; the next restore works
        new File(folder, "CreateBloodSugarDetail.db").renameTo(new File(folder, "saved.db"));
        // With the backup file renamed away, the restore throws SQLiteException and both live
        // readings, 95 and this 150, stay in place.
        sugar(1000L, 150, 1);
        try {
            db.restoreBackup();
            fail();
        } catch (SQLiteException expected) {
        }
        assertEquals(2, db.getBloodSugarList().size());
        new File(folder, "saved.db").renameTo(new File(folder, "CreateBloodSugarDetail.db"));
        // Once the file is back, the same database object restores again, leaving only the
        // backup's reading.
        db.restoreBackup();
        assertEquals(1, db.getBloodSugarList().size());
    }

    /**
     * A reading exactly one year ago has the same month but is left out, so the current-month
     * filter compares the year as well.
     */
    @Test
    public void currentMonthLeavesOutTheSameMonthOfEarlierYears() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        sugar(lastYear.getTimeInMillis(), 80, 1);
        sugar(System.currentTimeMillis(), 90, 1);
        assertEquals(1, db.queryChartData("Blood Sugar", "All Records", context, "",
                context.getString(R.string.current_month), 0, 0).size());
    }
}
