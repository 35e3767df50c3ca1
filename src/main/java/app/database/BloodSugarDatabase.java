/*
 * Stores a diabetes diary in one SQLite file through Android's SQLiteOpenHelper, with tables for
 * blood sugar, medication, blood pressure, weight, A1C, reminders, filter tabs, events and food
 * estimates. Schema creation, upgrades and backup restore all depend on a one-row databaseVersion
 * table that records which schema a file uses. The read methods run a query, map each cursor row
 * into a model object and return lists, oldest first for date-range reports and newest first for
 * full lists. queryChartData and getSugarSummaryList compute chart points and weekly, monthly and
 * 90-day averages in SQL. restoreBackup swaps the five record tables for the rows of an attached
 * backup file.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.A1cRecord;
import model.BloodPressureRecord;
import model.BloodSugarRecord;
import model.ChartPoint;
import model.EventRecord;
import model.FilterCategory;
import model.FoodEstimate;
import model.MedicationRecord;
import model.ReminderRecord;
import model.StatsItem;
import model.WeightRecord;

import utils.AppUtils;
import utils.DateFormats;
import utils.UnitPreferences;

/**
 * One helper holds the whole schema, so every table constant, the version number and the restore
 * logic must change together when a column is added.
 */
public class BloodSugarDatabase extends SQLiteOpenHelper {

    /**
     * The backup file in AppUtils.getBackupPath is expected to carry this same file name, because
     * restoreBackup attaches it by this name.
     */
    private static  final String DATABASE_NAME = "CreateBloodSugarDetail.db";
    /**
     * Serves as both the column name and the key in the one-row databaseVersion table that
     * restoreBackup reads to learn a backup's schema.
     */
    private static final String DATABASE_VERSION_NAME = "DATABASE_VERSION_NAME";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, and restoreBackup
     * must then also bring older backups up to the new column layout.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Reminder rows hold a notification name, a reminder name, a sound URL, a play flag and a
     * DateTime that getReminderList parses as a long.
     */
    private static final String TABLE_REMINDER = "Reminder";
    private static final String REMINDER_ID = "ID";
    private static final String REMINDER_NAME = "NotificationName";
    private static final String REMINDER_SOUNDURL = "SoundUrl";
    private static final String REMINDER_DATETIME = "DateTime";
    private static final String REMINDER_ISPLAY = "IsPlay";
    private static final String REMINDER_REMINDER_NAME = "ReminderName";

    /**
     * Tab rows pair a name with an integer status and an integer image; getTabList returns them in
     * ID order.
     */
    private static final String TABLE_TAB = "Tab";
    private static final String KEY_ID = "ID";
    private static final String KEY_FILTERCATEGORYNAME = "TabName";
    private static final String KEY_CATEGORYSTATUS = "TabStatus";
    private static final String KEY_CATEGORYIMAGE = "TabImage";

    /**
     * Event IDs are the values stored in BloodSugar.Measured, and EventStatus decides which events
     * getSugarSummaryList reports on.
     */
    private static final String TABLE_EVENT = "Event";
    private static final String EVENT_KEY_ID = "ID";
    private static final String EVENT_NAME = "EventName";
    private static final String EVENT_STATUS = "EventStatus";

    /**
     * Each reading keeps both mg/dL and mmol values, so charts and summaries switch units by
     * choosing a column, not by converting.
     */
    private final String TABLE_BLOOD_SUGAR = "BloodSugar";
    private final String BLOOD_SUGAR_KEY_ID = "ID";
    private final String SUGAR_MGDL = "SugarConcentrationMgdL";
    private final String SUGAR_MMOL = "SugarConcentrationMmol";
    /**
     * Holds the ID of an Event row as text; the list queries join on it to fetch the event name.
     */
    private final String MEASURED = "Measured";
    /**
     * Like every DateTime column here, it holds epoch milliseconds as text, which the queries
     * divide by 1000 for SQLite's 'unixepoch' modifier.
     */
    private final String BLOOD_SUGAR_DATETIME = "DateTime";
    private final String BLOOD_SUGAR_NOTE = "Note";
    private final String BLOOD_SUGAR_TAG = "Tag";

    private final String TABLE_MEDICATION = "Medication";
    private final String MEDECATION_KEY_ID = "ID";
    private final String MEDICATION_NAME = "Medication";
    private final String  UNIT_MEASURED= "UnitMeasured";
    private final String  DOSAGE= "Dosage";
    private final String MEDICATION_DATETIME = "DateTime";
    private final String MEDICATION_NOTE = "Note";
    private final String MEDICATION_TAG = "Tag";

    /**
     * The queries read BloodPressure columns by name, but restoreBackup copies them by position,
     * so Pulse must stay the last column.
     */
    private final String TABLE_BLOOD_PRESSURE = "BloodPressure";
    private final String BLOOD_PRESSURE_KEY_ID = "ID";
    private final String SYSTOLIC_PRESSURE = "SystolicPressure";
    private final String DIASTOLIC_PRESSURE = "DiastolicPressure";
    private final String MEASURED_ARM = "MeasuredArm";
    /**
     * Pulse exists only from schema version 3 on; onUpgrade and restoreBackup append it to older
     * tables.
     */
    private final String PULSE = "Pulse";
    private final String BLOOD_PRESSURE_DATETIME = "DateTime";
    private final String BLOOD_PRESSURE_NOTE = "Note";
    private final String BLOOD_PRESSURE_TAG = "Tag";

    /**
     * Both kilogram and pound values are stored, and UnitPreferences.isKilograms picks one when
     * charting.
     */
    private final String TABLE_WEIGHT = "Weight";
    private final String WEIGHT_KEY_ID = "ID";
    private final String WEIGHT_KG = "WeightsKg";
    private final String WEIGHT_LB = "WeightsLb";
    private final String WEIGHT_DATETIME = "DateTime";
    private final String WEIGHT_NOTE = "Note";
    private final String WEIGHT_TAG = "Tag";

    /**
     * A1C rows carry the A1C value plus the average sugar in both units.
     */
    private final String TABLE_A1C = "A1c";
    private final String A1C_KEY_ID = "ID";
    private final String A1C = "A1C";
    private final String AVGSUGCONMGDL = "AvgsugconMgdl";
    private final String AVGSUGCONMMOL = "AvgsugconMmol";
    private final String A1C_MEASURED = "Measured";
    private final String A1C_DATETIME = "DateTime";
    private final String A1C_NOTE = "Note";

    /**
     * Food estimates are a name with a whole number of grams.
     */
    private final String TABLE_ESTIMATE= "Estimate";
    private final String ESTIMATE_KEY_ID = "ID";
    private final String FOODNAME = "FoodName";
    private final String FOODGRAMS = "FoodGrams";

    /**
     * Kept for restoreBackup, which needs a Context to find the backup folder.
     */
    public Context  context;
    /**
     * SQLiteOpenHelper opens or creates the file lazily, on the first getReadableDatabase or
     * getWritableDatabase call, not here.
     */
    public BloodSugarDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs only when the file does not exist yet, so it builds the current version-3 layout
     * directly and onUpgrade is not called for it.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // In every table below the ID is the first column, which the read methods rely on when
        // they call getInt(0).
        String CREATE_TABLE_REMINDER = "create table " + TABLE_REMINDER + " ( "
                + REMINDER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + REMINDER_NAME + " TEXT, "
                + " " + REMINDER_DATETIME + " TEXT ,"
                + REMINDER_ISPLAY  + " INTEGER,"
                + REMINDER_REMINDER_NAME  + " TEXT,"
                + REMINDER_SOUNDURL + " TEXT)";

        String CREATE_TABLE_TAB = "create table " + TABLE_TAB + " ( " + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_FILTERCATEGORYNAME + " TEXT "  + "," + KEY_CATEGORYSTATUS +  " INEGER" + "," + KEY_CATEGORYIMAGE +  " INTEGER)" ;

        String CREATE_TABLE_EVENT = "create table " + TABLE_EVENT + " ( " + EVENT_KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + EVENT_NAME + " TEXT "  + "," + EVENT_STATUS +  " INEGER)" ;

        // Both sugar columns come before Measured, DateTime, Note and Tag; restoreBackup's
        // positional copy expects the backup to use the same order.
        String CREATE_TABLE_BLOOD_SUGAR = "create table " + TABLE_BLOOD_SUGAR + " ( " + BLOOD_SUGAR_KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SUGAR_MGDL + " FLOAT,"
                + SUGAR_MMOL + " FLOAT "  + "," + " " + MEASURED +  " TEXT " + "," + BLOOD_SUGAR_DATETIME +  " TEXT" + "," + BLOOD_SUGAR_NOTE +  " TEXT" + "," + BLOOD_SUGAR_TAG +  " TEXT)" ;

        String CREATE_TABLE_MEDICATION = "create table " + TABLE_MEDICATION + " ( " + MEDECATION_KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + MEDICATION_NAME + " TEXT " + "," + " " + UNIT_MEASURED +  " TEXT" + "," + DOSAGE +  " FLOAT" + "," + MEDICATION_DATETIME +  " TEXT" + "," + MEDICATION_NOTE +  " TEXT" + "," + MEDICATION_TAG +  " TEXT)" ;

        // Pulse is placed last here, the same place where ALTER TABLE ADD COLUMN puts it on
        // upgraded files, so fresh and upgraded databases share one column order.
        String CREATE_TABLE_BLOOD_PRESSURE = "create table " + TABLE_BLOOD_PRESSURE + " ( " + BLOOD_PRESSURE_KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SYSTOLIC_PRESSURE + " FLOAT "  + "," + DIASTOLIC_PRESSURE +  " FLOAT" + "," + MEASURED_ARM +  " TEXT" + "," + BLOOD_PRESSURE_DATETIME +  " TEXT" + "," + BLOOD_PRESSURE_NOTE +  " TEXT" + "," + BLOOD_PRESSURE_TAG +  " TEXT" + "," + PULSE + " INTEGER)" ;

        String CREATE_TABLE_WEIGHT = "create table " + TABLE_WEIGHT + " ( " + WEIGHT_KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + WEIGHT_KG + " FLOAT" + ","
                + WEIGHT_LB + " FLOAT " + "," + WEIGHT_DATETIME +  " TEXT" + "," + WEIGHT_NOTE +  " TEXT" + "," + WEIGHT_TAG +  " TEXT)" ;

        String CREATE_TABLE_A1C = "create table " + TABLE_A1C + " ( " + A1C_KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + A1C + " FLOAT" + "," + AVGSUGCONMGDL + " FLOAT" + "," + AVGSUGCONMMOL + " FLOAT "  + "," + " " + A1C_MEASURED +  " TEXT " + "," + A1C_DATETIME +  " TEXT" + "," + A1C_NOTE +  " TEXT)" ;

        String CREATE_TABLE_ESTIMATE = "create table " + TABLE_ESTIMATE + " ( " + ESTIMATE_KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + FOODNAME + " TEXT " + "," + " " + FOODGRAMS +  " INTEGER)" ;

        sqLiteDatabase.execSQL(CREATE_TABLE_REMINDER);
        sqLiteDatabase.execSQL(CREATE_TABLE_TAB);
        sqLiteDatabase.execSQL(CREATE_TABLE_EVENT);
        sqLiteDatabase.execSQL(CREATE_TABLE_BLOOD_SUGAR);
        sqLiteDatabase.execSQL(CREATE_TABLE_MEDICATION);
        sqLiteDatabase.execSQL(CREATE_TABLE_BLOOD_PRESSURE);
        sqLiteDatabase.execSQL(CREATE_TABLE_WEIGHT);
        sqLiteDatabase.execSQL(CREATE_TABLE_A1C);
        sqLiteDatabase.execSQL(CREATE_TABLE_ESTIMATE);
        // The table gets a single row holding DATABASE_VERSION, so a file later used as a backup
        // tells restoreBackup it already has Pulse.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS databaseVersion(" + DATABASE_VERSION_NAME + " INTEGER );");
        ContentValues values = new ContentValues();
        values.put(DATABASE_VERSION_NAME, DATABASE_VERSION);
        sqLiteDatabase.insert("databaseVersion", null, values);
    }

    /**
     * Steps are cumulative: a version-1 file runs both blocks, a version-2 file runs only the
     * Pulse step, and the stored version is then set to newVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
       // Version-1 files have no databaseVersion table, so it is created with one row here; the
       // UPDATE below then overwrites that row's value.
       if (oldVersion < 2) {
           sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS databaseVersion(" + DATABASE_VERSION_NAME + " INTEGER );");
           ContentValues values = new ContentValues();
           values.put(DATABASE_VERSION_NAME, DATABASE_VERSION);
           sqLiteDatabase.insert("databaseVersion", null, values);
       }
       // ADD COLUMN appends Pulse at the end, and DEFAULT 0 gives existing blood pressure rows a
       // pulse of 0 instead of NULL.
       if (oldVersion < 3) {
           sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_BLOOD_PRESSURE + " ADD COLUMN " + PULSE + " INTEGER DEFAULT 0");
       }
       // Updates every row of databaseVersion; with the single row written above this records
       // newVersion, and a failure is only printed, not rethrown.
       try {
           sqLiteDatabase.execSQL("UPDATE databaseVersion SET " + DATABASE_VERSION_NAME + " = " + newVersion);
       } catch (SQLException e) {
           e.printStackTrace();
       }
    }

    /**
     * Returns readings whose local calendar day lies between the days of startDate and endDate,
     * both ends included, sorted oldest first.
     */
    public ArrayList<BloodSugarRecord> getBloodSugarReportList(long startDate, long endDate) {
        ArrayList<BloodSugarRecord> bloodSugarRecordList = new ArrayList<BloodSugarRecord>();
        // date() turns each stored millisecond value into a local YYYY-MM-DD string, which is
        // compared as text with the formatted bounds, so DateFormats.dateFormat must yield the
        // same YYYY-MM-DD shape for the comparison to order correctly. The time of day in
        // startDate and endDate plays no part: a start at 15:30 still includes a reading from
        // 00:10 that day.
        String selectQuery = "SELECT BloodSugar.*, event.eventname FROM " + TABLE_BLOOD_SUGAR  + "  left join event on event.id= bloodsugar.measured  where " +
                " date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')>= '" + AppUtils.formatDate(startDate, DateFormats.dateFormat) + "' and date(`" +
                BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')<= '" + AppUtils.formatDate(endDate, DateFormats.dateFormat) + "' order by " + BLOOD_SUGAR_DATETIME + " ASC ";
        Log.e("getBloodSugarReportList", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery.toString(), null);

        // moveToFirst is false on an empty result, so the method then returns an empty list and
        // never a null.
        if (cursor.moveToFirst()) {
            do {
                BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
                // BloodSugar.* puts the table's ID first, so index 0 is the reading ID and not the
                // joined event's.
                bloodSugarRecord.id = cursor.getInt(0);
                bloodSugarRecord.mgdl = cursor.getFloat(cursor.getColumnIndex(SUGAR_MGDL));
                bloodSugarRecord.mmol = cursor.getFloat(cursor.getColumnIndex(SUGAR_MMOL));
                bloodSugarRecord.measured = cursor.getString(cursor.getColumnIndex(MEASURED));
                // Long.parseLong throws NumberFormatException when a DateTime is null or not a
                // number, so every stored row must hold digits here.
                bloodSugarRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(BLOOD_SUGAR_DATETIME)));
                bloodSugarRecord.note = cursor.getString(cursor.getColumnIndex(BLOOD_SUGAR_NOTE));
                bloodSugarRecord.tag = cursor.getString(cursor.getColumnIndex(BLOOD_SUGAR_TAG));
                // The left join keeps readings whose Measured matches no event; for those this
                // field is null.
                bloodSugarRecord.eventName = cursor.getString(cursor.getColumnIndex("EventName"));
                bloodSugarRecordList.add(bloodSugarRecord);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database so that all rows are already copied into the
        // list.
        cursor.close();
        db.close();
        return bloodSugarRecordList;
    }
    /**
     * Same mapping as getBloodSugarReportList, without a date filter and with the newest reading
     * first.
     */
    public ArrayList<BloodSugarRecord> getBloodSugarList() {
        ArrayList<BloodSugarRecord> bloodSugarRecordList = new ArrayList<BloodSugarRecord>();
        String selectQuery = "SELECT BloodSugar.*, event.eventname FROM " + TABLE_BLOOD_SUGAR  + " left join event on event.id= bloodsugar.measured order by " + BLOOD_SUGAR_DATETIME + " DESC ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
                bloodSugarRecord.id = cursor.getInt(0);
                bloodSugarRecord.mgdl = cursor.getFloat(cursor.getColumnIndex(SUGAR_MGDL));
                bloodSugarRecord.mmol = cursor.getFloat(cursor.getColumnIndex(SUGAR_MMOL));
                bloodSugarRecord.measured = cursor.getString(cursor.getColumnIndex(MEASURED));
                bloodSugarRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(BLOOD_SUGAR_DATETIME)));
                bloodSugarRecord.note = cursor.getString(cursor.getColumnIndex(BLOOD_SUGAR_NOTE));
                bloodSugarRecord.tag = cursor.getString(cursor.getColumnIndex(BLOOD_SUGAR_TAG));
                bloodSugarRecord.eventName = cursor.getString(cursor.getColumnIndex("EventName"));
                bloodSugarRecordList.add(bloodSugarRecord);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return bloodSugarRecordList;
    }
    /**
     * Applies the same inclusive local-day range as the blood sugar report, to Medication rows,
     * oldest first.
     */
    public ArrayList<MedicationRecord> getMedicationReportList(long startDate, long endDate) {
        ArrayList<MedicationRecord> medicationRecordList = new ArrayList<MedicationRecord>();
        String selectQuery = "SELECT * FROM " + TABLE_MEDICATION + " where " +
                " date(`" + MEDICATION_DATETIME + "`/1000,'unixepoch','localtime')>= '" + AppUtils.formatDate(startDate, DateFormats.dateFormat) + "' and date(`" +
                MEDICATION_DATETIME + "`/1000,'unixepoch','localtime')<= '" + AppUtils.formatDate(endDate, DateFormats.dateFormat) + "' ORDER BY " + MEDICATION_DATETIME + " ASC ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MedicationRecord medicationRecord = new MedicationRecord();
                medicationRecord.id = cursor.getInt(0);
                medicationRecord.medication = cursor.getString(cursor.getColumnIndex(MEDICATION_NAME));
                medicationRecord.unitMeasured = cursor.getString(cursor.getColumnIndex(UNIT_MEASURED));
                medicationRecord.dosage = cursor.getFloat(cursor.getColumnIndex(DOSAGE));
                medicationRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(MEDICATION_DATETIME)));
                medicationRecord.note = cursor.getString(cursor.getColumnIndex(MEDICATION_NOTE));
                medicationRecord.tag = cursor.getString(cursor.getColumnIndex(MEDICATION_TAG));
                medicationRecordList.add(medicationRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return medicationRecordList;
    }
    /**
     * Returns every medication entry, newest first, with the dosage as a float in its stored unit.
     */
    public ArrayList<MedicationRecord> getMedicationList() {
        ArrayList<MedicationRecord> medicationRecordList = new ArrayList<MedicationRecord>();
        String selectQuery = "SELECT * FROM " + TABLE_MEDICATION + " ORDER BY " + MEDICATION_DATETIME + " DESC ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MedicationRecord medicationRecord = new MedicationRecord();
                medicationRecord.id = cursor.getInt(0);
                medicationRecord.medication = cursor.getString(cursor.getColumnIndex(MEDICATION_NAME));
                medicationRecord.unitMeasured = cursor.getString(cursor.getColumnIndex(UNIT_MEASURED));
                medicationRecord.dosage = cursor.getFloat(cursor.getColumnIndex(DOSAGE));
                medicationRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(MEDICATION_DATETIME)));
                medicationRecord.note = cursor.getString(cursor.getColumnIndex(MEDICATION_NOTE));
                medicationRecord.tag = cursor.getString(cursor.getColumnIndex(MEDICATION_TAG));
                medicationRecordList.add(medicationRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return medicationRecordList;
    }
    /**
     * Applies the inclusive local-day range to BloodPressure, oldest first; Pulse is read by name,
     * so upgraded rows report the default 0.
     */
    public ArrayList<BloodPressureRecord> getBloodPressureReportList(long startDate, long endDate) {
        ArrayList<BloodPressureRecord> bloodPressureRecordList = new ArrayList<BloodPressureRecord>();
        String selectQuery = "SELECT * FROM " + TABLE_BLOOD_PRESSURE + " where " +
                " date(`" + BLOOD_PRESSURE_DATETIME + "`/1000,'unixepoch','localtime')>= '" + AppUtils.formatDate(startDate, DateFormats.dateFormat) + "' and date(`" +
                BLOOD_PRESSURE_DATETIME + "`/1000,'unixepoch','localtime')<= '" + AppUtils.formatDate(endDate, DateFormats.dateFormat) + "' ORDER BY " + BLOOD_PRESSURE_DATETIME + " ASC ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                BloodPressureRecord bloodPressureRecord = new BloodPressureRecord();
                bloodPressureRecord.id = cursor.getInt(0);
                bloodPressureRecord.systolic = cursor.getFloat(cursor.getColumnIndex(SYSTOLIC_PRESSURE));
                bloodPressureRecord.diastolic = cursor.getFloat(cursor.getColumnIndex(DIASTOLIC_PRESSURE));
                // Rows written before version 3 come back with pulse 0, set by the DEFAULT in the
                // upgrade and restore ALTER statements.
                bloodPressureRecord.pulse = cursor.getInt(cursor.getColumnIndex(PULSE));
                bloodPressureRecord.measuredArm = cursor.getString(cursor.getColumnIndex(MEASURED_ARM));
                bloodPressureRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(BLOOD_PRESSURE_DATETIME)));
                bloodPressureRecord.note = cursor.getString(cursor.getColumnIndex(BLOOD_PRESSURE_NOTE));
                bloodPressureRecord.tag = cursor.getString(cursor.getColumnIndex(BLOOD_PRESSURE_TAG));
                bloodPressureRecordList.add(bloodPressureRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return bloodPressureRecordList;
    }
    /**
     * Full blood pressure history, newest first, mapped the same way as the report list.
     */
    public ArrayList<BloodPressureRecord> getBloodPressureList() {
        ArrayList<BloodPressureRecord> bloodPressureRecordList = new ArrayList<BloodPressureRecord>();
        String selectQuery = "SELECT * FROM " + TABLE_BLOOD_PRESSURE + " ORDER BY " + BLOOD_PRESSURE_DATETIME + " DESC ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                BloodPressureRecord bloodPressureRecord = new BloodPressureRecord();
                bloodPressureRecord.id = cursor.getInt(0);
                bloodPressureRecord.systolic = cursor.getFloat(cursor.getColumnIndex(SYSTOLIC_PRESSURE));
                bloodPressureRecord.diastolic = cursor.getFloat(cursor.getColumnIndex(DIASTOLIC_PRESSURE));
                bloodPressureRecord.pulse = cursor.getInt(cursor.getColumnIndex(PULSE));
                bloodPressureRecord.measuredArm = cursor.getString(cursor.getColumnIndex(MEASURED_ARM));
                bloodPressureRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(BLOOD_PRESSURE_DATETIME)));
                bloodPressureRecord.note = cursor.getString(cursor.getColumnIndex(BLOOD_PRESSURE_NOTE));
                bloodPressureRecord.tag = cursor.getString(cursor.getColumnIndex(BLOOD_PRESSURE_TAG));
                bloodPressureRecordList.add(bloodPressureRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return bloodPressureRecordList;
    }
    /**
     * Weight rows in the inclusive local-day range, oldest first, with both kilogram and pound
     * values filled.
     */
    public ArrayList<WeightRecord> getWeightReportList(long startDate, long endDate) {
        ArrayList<WeightRecord> weightRecordList = new ArrayList<WeightRecord>();
        String selectQuery = "SELECT * FROM " + TABLE_WEIGHT + " where " +
                " date(`" + WEIGHT_DATETIME + "`/1000,'unixepoch','localtime')>= '" + AppUtils.formatDate(startDate, DateFormats.dateFormat) + "' and date(`" +
                WEIGHT_DATETIME + "`/1000,'unixepoch','localtime')<= '" + AppUtils.formatDate(endDate, DateFormats.dateFormat) + "' ORDER BY " + WEIGHT_DATETIME + " ASC ";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                WeightRecord weightRecord = new WeightRecord();
                weightRecord.id = cursor.getInt(0);
                weightRecord.weightKg = cursor.getFloat(cursor.getColumnIndex(WEIGHT_KG));
                weightRecord.weightLb = cursor.getFloat(cursor.getColumnIndex(WEIGHT_LB));
                weightRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(WEIGHT_DATETIME)));
                weightRecord.note = cursor.getString(cursor.getColumnIndex(WEIGHT_NOTE));
                weightRecord.tag = cursor.getString(cursor.getColumnIndex(WEIGHT_TAG));
                weightRecordList.add(weightRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return weightRecordList;
    }
    /**
     * Full weight history, newest first.
     */
    public ArrayList<WeightRecord> getWeightList() {
        ArrayList<WeightRecord> weightRecordList = new ArrayList<WeightRecord>();
        String selectQuery = "SELECT * FROM " + TABLE_WEIGHT + " ORDER BY " + WEIGHT_DATETIME + " DESC ";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                WeightRecord weightRecord = new WeightRecord();
                weightRecord.id = cursor.getInt(0);
                weightRecord.weightKg = cursor.getFloat(cursor.getColumnIndex(WEIGHT_KG));
                weightRecord.weightLb = cursor.getFloat(cursor.getColumnIndex(WEIGHT_LB));
                weightRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(WEIGHT_DATETIME)));
                weightRecord.note = cursor.getString(cursor.getColumnIndex(WEIGHT_NOTE));
                weightRecord.tag = cursor.getString(cursor.getColumnIndex(WEIGHT_TAG));
                weightRecordList.add(weightRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return weightRecordList;
    }
    /**
     * A1C rows in the inclusive local-day range, oldest first.
     */
    public ArrayList<A1cRecord> getA1cReportList(long startDate, long endDate) {
        ArrayList<A1cRecord> a1cRecordList = new ArrayList<A1cRecord>();
        // SQLite table names ignore case, so A1C here refers to the same table as TABLE_A1C.
        String selectQuery = "SELECT * FROM A1C where " +
                " date(`" + A1C_DATETIME + "`/1000,'unixepoch','localtime')>= '" + AppUtils.formatDate(startDate, DateFormats.dateFormat) + "' and date(`" +
                A1C_DATETIME + "`/1000,'unixepoch','localtime')<= '" + AppUtils.formatDate(endDate, DateFormats.dateFormat) + "' ORDER BY " + A1C_DATETIME + " ASC ";
        Log.e("getA1cReportList", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                A1cRecord a1cRecord = new A1cRecord();
                a1cRecord.id = cursor.getInt(0);
                a1cRecord.a1c = cursor.getFloat(cursor.getColumnIndex(A1C));
                a1cRecord.avgSugarMgdl = cursor.getFloat(cursor.getColumnIndex(AVGSUGCONMGDL));
                a1cRecord.avgSugarMmol = cursor.getFloat(cursor.getColumnIndex(AVGSUGCONMMOL));
                a1cRecord.measured = cursor.getString(cursor.getColumnIndex(A1C_MEASURED));
                a1cRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(A1C_DATETIME)));
                a1cRecord.note = cursor.getString(cursor.getColumnIndex(A1C_NOTE));
                a1cRecordList.add(a1cRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return a1cRecordList;
    }
    /**
     * Full A1C history, newest first.
     */
    public ArrayList<A1cRecord> getA1cList() {
        ArrayList<A1cRecord> a1cRecordList = new ArrayList<A1cRecord>();
        String selectQuery = "SELECT * FROM " + TABLE_A1C + " ORDER BY " + A1C_DATETIME + " DESC ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                A1cRecord a1cRecord = new A1cRecord();
                a1cRecord.id = cursor.getInt(0);
                a1cRecord.a1c = cursor.getFloat(cursor.getColumnIndex(A1C));
                a1cRecord.avgSugarMgdl = cursor.getFloat(cursor.getColumnIndex(AVGSUGCONMGDL));
                a1cRecord.avgSugarMmol = cursor.getFloat(cursor.getColumnIndex(AVGSUGCONMMOL));
                a1cRecord.measured = cursor.getString(cursor.getColumnIndex(A1C_MEASURED));
                a1cRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(A1C_DATETIME)));
                a1cRecord.note = cursor.getString(cursor.getColumnIndex(A1C_NOTE));
                a1cRecordList.add(a1cRecord);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return a1cRecordList;
    }
    /**
     * Returns the tabs in insertion order, because the AUTOINCREMENT IDs rise with each insert.
     */
    public ArrayList<FilterCategory> getTabList() {
        ArrayList<FilterCategory> filterCategoryList = new ArrayList<FilterCategory>();
        String selectQuery = "SELECT * FROM " + TABLE_TAB + " ORDER BY " + KEY_ID;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                FilterCategory filterCategory = new FilterCategory();
                filterCategory.id = cursor.getInt(0);
                filterCategory.name = cursor.getString(cursor.getColumnIndex(KEY_FILTERCATEGORYNAME));
                // TabStatus is copied as a raw integer; nothing here limits it to 0 or 1.
                filterCategory.enabled = cursor.getInt(cursor.getColumnIndex(KEY_CATEGORYSTATUS));
                cursor.getInt(cursor.getColumnIndex(KEY_CATEGORYIMAGE));
                filterCategoryList.add(filterCategory);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return filterCategoryList;
    }

    /**
     * Returns reminders in ID order, filling the ID, the parsed DateTime and both name columns.
     */
    public ArrayList<ReminderRecord> getReminderList() {
        ArrayList<ReminderRecord> reminderRecordList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_REMINDER + " ORDER BY " + REMINDER_ID;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ReminderRecord reminderRecord = new ReminderRecord();
                // This method looks the ID up by column name, while the other lists rely on index
                // 0; both give the ID because it is the first column.
                reminderRecord.id = cursor.getInt(cursor.getColumnIndex(REMINDER_ID));
                reminderRecord.dateTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(REMINDER_DATETIME)));
                reminderRecord.notificationName = cursor.getString(cursor.getColumnIndex(REMINDER_NAME));
                reminderRecord.reminderName = cursor.getString(cursor.getColumnIndex(REMINDER_REMINDER_NAME));
                reminderRecordList.add(reminderRecord);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return reminderRecordList;
    }

    /**
     * Events come back in ID order with their status, the same status that getSugarSummaryList
     * filters on.
     */
    public ArrayList<EventRecord> getEventList() {
        ArrayList<EventRecord> eventRecordList = new ArrayList<EventRecord>();
        String selectQuery = "SELECT * FROM " + TABLE_EVENT + " ORDER BY " + EVENT_KEY_ID;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                EventRecord eventRecord = new EventRecord();
                eventRecord.id = cursor.getInt(0);
                eventRecord.name = cursor.getString(cursor.getColumnIndex(EVENT_NAME));
                eventRecord.eventStatus = cursor.getInt(cursor.getColumnIndex(EVENT_STATUS));
                eventRecordList.add(eventRecord);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return eventRecordList;
    }

    /**
     * Food estimates in ID order, with grams read as an int.
     */
    public ArrayList<FoodEstimate> getEstimateList() {
        ArrayList<FoodEstimate> foodEstimateList = new ArrayList<FoodEstimate>();
        String selectQuery = "SELECT * FROM " + TABLE_ESTIMATE + " ORDER BY " + ESTIMATE_KEY_ID;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                FoodEstimate foodEstimate = new FoodEstimate();
                foodEstimate.id = cursor.getInt(0);
                foodEstimate.name = cursor.getString(cursor.getColumnIndex(FOODNAME));
                foodEstimate.grams = cursor.getInt(cursor.getColumnIndex(FOODGRAMS));
                foodEstimateList.add(foodEstimate);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return foodEstimateList;
    }

    /**
     * Adds one tab; the result tells whether SQLite created the row.
     */
    public boolean insertTab(String TabName, int TabStatus, int TabImage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FILTERCATEGORYNAME, TabName);
        values.put(KEY_CATEGORYSTATUS, TabStatus);
        values.put(KEY_CATEGORYIMAGE, TabImage);

        // SQLiteDatabase.insert returns -1 on failure and otherwise the new row ID, so any ID maps
        // to true.
        long row = db.insert(TABLE_TAB, null, values);
        return row != -1;
    }

    /**
     * Adds one event; the generated ID becomes the value that blood sugar readings store in
     * Measured.
     */
    public boolean insertEvent(String EventName, int EventStatus) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(EVENT_NAME, EventName);
        values.put(EVENT_STATUS, EventStatus);

        long row = db.insert(TABLE_EVENT, null, values);
        return (row != -1);
    }
    /**
     * Replaces the blood sugar, medication, blood pressure, weight and A1C data with those of the
     * backup file. An exception from the copy leaves the current rows in place and still reaches
     * the caller after the detach.
     */
    public void restoreBackup() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The backup is expected at the backup folder under the same file name as the live
        // database.
        db.execSQL(String.format("ATTACH DATABASE '%s' AS encrypted;", AppUtils.getBackupPath(this.context) + File.separator + DATABASE_NAME));
        // Zero stands for a backup whose version cannot be read, and it sends the restore down the
        // pre-Pulse path.
        int encryptedDatabaseVersion = 0;
        try {
            // A backup without a databaseVersion table (version 1) makes this query throw. The
            // catch leaves the version at 0, and the Pulse column is added below as for version 2.
            Cursor cursor = db.rawQuery("SELECT Max(" + DATABASE_VERSION_NAME + ") FROM encrypted.databaseVersion", null);
            if (cursor != null) {
                // Max picks the highest stored version, even if the backup's table holds more than
                // one row.
                cursor.moveToFirst();
                encryptedDatabaseVersion = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The live tables are emptied in one transaction with the copy, so afterwards they hold
        // exactly the backup's rows, with the backup's own IDs, and a failed copy leaves them as
        // they were. Tab, Event, Reminder and Estimate are neither cleared nor copied. Restored
        // BloodSugar.Measured values are therefore resolved against the events already on the
        // device.
        db.beginTransaction();
        try {
            // clearRecords obtains the helper's open writable database, the same object as db
            // here, so its deletes belong to this transaction and are rolled back with it.
            this.clearRecords();
            // backups from versions 1 and 2 have no Pulse column yet
            if (encryptedDatabaseVersion < 3) {
                // The column is added to the attached backup itself, and at the end, so that its
                // BloodPressure columns line up with the live table's; when the transaction
                // commits, the backup file keeps this column.
                db.execSQL("ALTER TABLE encrypted." + TABLE_BLOOD_PRESSURE + " ADD COLUMN " + PULSE + " INTEGER DEFAULT 0");
            }
            // SELECT * copies by column position, not name, so each backup table must have the
            // same number and order of columns as its live table, or SQLite rejects the statement.
            db.execSQL("REPLACE INTO BloodSugar SELECT * FROM encrypted.BloodSugar;");
            db.execSQL("REPLACE INTO Medication SELECT * FROM encrypted.Medication;");
            db.execSQL("REPLACE INTO BloodPressure SELECT * FROM encrypted.BloodPressure;");
            db.execSQL("REPLACE INTO Weight SELECT * FROM encrypted.Weight;");
            db.execSQL("REPLACE INTO A1c SELECT * FROM encrypted.A1c;");
            // Only reached when every copy succeeded; otherwise endTransaction rolls back the
            // deletes, the ALTER and any partial copies.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // After the detach the backup file is no longer attached, so the same alias can be
            // reused on the next restore, also after a failed one.
            db.execSQL("DETACH DATABASE encrypted;");
        }
    }

    /**
     * Empties the five record tables but leaves the tab, event, reminder and estimate tables
     * alone. Deleting does not reset AUTOINCREMENT counters, so later inserts continue above the
     * highest ID ever used.
     */
    public void clearRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BLOOD_SUGAR, null, null);
        db.delete(TABLE_MEDICATION, null, null);
        db.delete(TABLE_BLOOD_PRESSURE, null, null);
        db.delete(TABLE_WEIGHT, null, null);
        // The literal A1C names the same table as TABLE_A1C, because SQLite table names ignore
        // case.
        db.delete("A1C", null, null);
    }
    //Chart Statistics
    public LinkedHashMap queryChartData(String StatisticsCategory, String StatisticsType, Context context, String bloodPressureType, String period, long selectedFromDate, long selectedToDate) {
        // queryChartData picks the row label and grouping from StatisticsType, a date filter from
        // period, and the table and column from StatisticsCategory. It then returns the rows as
        // chart points keyed 0, 1, 2 and so on in query order. StatisticsType is matched against
        // fixed English texts, period against string resources, and both ignore case.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        String datepart = "";
        String groupby = " ";
        String query_7day = " ";

        // Each local day becomes one group, labelled with the day number without its leading zero,
        // a space and the three-letter month name.
        if (StatisticsType.equalsIgnoreCase("Average Per Day")) {
            datepart = " cast (strftime('%d',date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days";
            groupby = " group by date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime') ";
        }
        // '%W' numbers weeks from 00 with Monday as first day, and adding 1 gives labels from 1.
        // Grouping by week and year keeps the same week number of two years apart, though both
        // carry the same label.
        if (StatisticsType.equalsIgnoreCase("Average Per Week")) {
            datepart = " cast (strftime('%W', date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')) as int) + 1 w_days";
            groupby = " group by strftime('%W%Y', date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')) ";
        }
        // The label is the month name followed by substr(year, 3, 2), which keeps the last two
        // digits of a four-digit year; grouping by month and year separates equal months of
        // different years.
        if (StatisticsType.equalsIgnoreCase("Average Per Month")) {
            datepart = " case strftime('%m',date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end || '' ||  substr(strftime('%Y', date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')),3, 2) w_days";
            groupby = " group by strftime('%m%Y', date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')) ";
        }

        // When period matches none of these resource strings, query_7day stays blank and the query
        // covers every row of the table.
        if (period.equalsIgnoreCase(context.getResources().getString(R.string.current_week))) {
            // The week number and the year are compared, so the same week number of another year
            // does not match.
            query_7day = " and strftime('%W%Y', date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')) = STRFTIME('%W%Y', 'now') ";

        } else if (period.equalsIgnoreCase(context.getResources().getString(R.string.current_month))) {
            // The month and the year are compared, so the same month of another year does not match.
            query_7day = " and strftime('%m%Y', date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')) = strftime('%m%Y',date('now')) ";

        } else if (period.equalsIgnoreCase(context.getResources().getString(R.string.last_7_day))) {
            // The comparison is strict: date('now','-7 day') is the day a week ago, so the rows
            // kept are from that day plus one up to today, which is seven days including today.
            // The 14, 30 and 90 day filters below count the same way.
            query_7day = " and date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime') > date('now','-7 day') ";

        } else if (period.equalsIgnoreCase(context.getResources().getString(R.string.last_14_day))) {
            query_7day = " and date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime') > date('now','-14 day') ";

        } else if (period.equalsIgnoreCase(context.getResources().getString(R.string.last_30_day))) {
            query_7day = " and date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime') > date('now','-30 day') ";

        } else if (period.equalsIgnoreCase(context.getResources().getString(R.string.last_90_day))) {
            query_7day = " and date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime') > date('now','-90 day') ";

        } else if (period.equalsIgnoreCase(context.getResources().getString(R.string.select_period))) {
            // Both bounds are converted to local days, and both are included, so any time of day
            // in selectedFromDate or selectedToDate selects its whole day.
            query_7day = " and date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')>= date(" + selectedFromDate + "/1000,'unixepoch','localtime') and date(" +
                    "`" + BLOOD_SUGAR_DATETIME + "`" +
                    "/1000,'unixepoch','localtime')<= date(" + selectedToDate + "/1000,'unixepoch','localtime') ";

        }

        // This branch ignores datepart and groupby and returns one point for each row in the
        // chosen period.
        if (StatisticsType.equalsIgnoreCase("All Records")) {
            // every single record is labelled with its day and month
            String selectQuery = null;
            if (StatisticsCategory.equalsIgnoreCase("Blood Sugar")) {
                // mmol is charted when UnitPreferences.isInternationalStandard is true, mg/dL
                // otherwise.
                String bloodsugartype = (!UnitPreferences.isInternationalStandard(context)) ? SUGAR_MGDL : SUGAR_MMOL;
                selectQuery = "select round((" +  bloodsugartype + ")," + 2 + ")sugarConcentration,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days  from BloodSugar where 1 = 1 " + query_7day + " order by date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')  ";

            } else if (StatisticsCategory.equalsIgnoreCase("Medication")) {
                selectQuery = "select round((dosage)," + 2 + ")dosage,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days  from medication where 1 = 1 " + query_7day + " order by date(`" + MEDICATION_DATETIME + "`/1000,'unixepoch','localtime')  ";

            } else if (StatisticsCategory.equalsIgnoreCase("Blood Pressure")) {
                // bloodPressureType is inserted into the SQL as text, so the caller must pass the
                // name of a BloodPressure column.
                selectQuery = "select round((" + bloodPressureType + ")," + 2 + ")SystolicPressure,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days  from bloodpressure where 1 = 1 " + query_7day + " order by date(`" + BLOOD_PRESSURE_DATETIME + "`/1000,'unixepoch','localtime')  ";

            } else if (StatisticsCategory.equalsIgnoreCase("Weight")) {
                String weighttype = (UnitPreferences.isKilograms(context)) ? WEIGHT_KG : WEIGHT_LB;
                selectQuery = "select round((" + weighttype + ")," + 2 + ")Weight,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days  from weight where 1 = 1 " + query_7day + " order by date(`" + WEIGHT_DATETIME + "`/1000,'unixepoch','localtime')  ";

            } else if (StatisticsCategory.equalsIgnoreCase("A1C")) {
                selectQuery = "select round((" +  A1C + ")," + 2 + ")Avgsugcon,cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days  from a1c where 1 = 1 " + query_7day + " order by date(`" + A1C_DATETIME + "`/1000,'unixepoch','localtime')  ";

            }
            Log.e("selectQuery", StatisticsType + "==>" + selectQuery);
            // The query string is fixed by the branches above; no bound arguments are used.
            cursor = db.rawQuery(selectQuery, null);

            // Keys are consecutive integers starting at 0, and LinkedHashMap keeps them in the
            // query's date order for the chart's x axis.
            LinkedHashMap<Integer, ChartPoint> graphMapLinkedHashMap = new LinkedHashMap<>();
            ChartPoint chartPoint;
            if (cursor.moveToFirst()) {
                int counter = 0;
                do {
                    chartPoint = new ChartPoint();
                    // Every query selects the rounded value first and the label second, which is
                    // why indexes 0 and 1 are read.
                    chartPoint.label = cursor.getString(1);
                    chartPoint.value = cursor.getFloat(0);
                     graphMapLinkedHashMap.put(counter, chartPoint);
                    counter++;
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return graphMapLinkedHashMap;

        } else {
            // Here the period filter is followed by the groupby of the chosen StatisticsType, and
            // each group's values are averaged and rounded to two decimals.
            String selectQuery = null;
            if (StatisticsCategory.equalsIgnoreCase("Blood Sugar")) {
                String bloodsugartype = (!UnitPreferences.isInternationalStandard(context)) ? SUGAR_MGDL : SUGAR_MMOL;
                // The sugar column follows the same unit choice as in the All Records branch.
                selectQuery = "select round(avg(" + bloodsugartype + ")," + 2 + ")sugarConcentration," + datepart + " from BloodSugar where 1 = 1 " + query_7day + "" + groupby + " order by date(`" + BLOOD_SUGAR_DATETIME + "`/1000,'unixepoch','localtime')  ";

            } else if (StatisticsCategory.equalsIgnoreCase("Medication")) {
                // Dosages of every Medication row in a group are averaged together, whatever their
                // name or unit.
                selectQuery = "select round(avg(dosage)," + 2 + ")dosage," + datepart + " from medication where 1 = 1 " + query_7day + "" + groupby + " order by date(`" + MEDICATION_DATETIME + "`/1000,'unixepoch','localtime')  ";

            } else if (StatisticsCategory.equalsIgnoreCase("Blood Pressure")) {
                selectQuery = "select round(avg(" + bloodPressureType + ")," + 2 + ")SystolicPressure," + datepart + " from bloodpressure where 1 = 1 " + query_7day + "" + groupby + " order by date(`" + BLOOD_PRESSURE_DATETIME + "`/1000,'unixepoch','localtime')  ";

            } else if (StatisticsCategory.equalsIgnoreCase("Weight")) {
                String weighttype = (UnitPreferences.isKilograms(context)) ? WEIGHT_KG : WEIGHT_LB;
                selectQuery = "select round(avg(" + weighttype + ")," + 2 + ")Weight," + datepart + " from weight where 1 = 1 " + query_7day + "" + groupby + " order by date(`" + WEIGHT_DATETIME + "`/1000,'unixepoch','localtime')  ";

            } else if (StatisticsCategory.equalsIgnoreCase("A1C")) {
                selectQuery = "select round(avg(" + A1C + ")," + 2 + ")Avgsugcon," + datepart + " from a1c where 1 = 1 " + query_7day + "" + groupby + " order by date(`" + A1C_DATETIME + "`/1000,'unixepoch','localtime')  ";

            }
            Log.e("selectQuery", StatisticsType + "==>" + selectQuery);
            cursor = db.rawQuery(selectQuery, null);
           LinkedHashMap<Integer, ChartPoint> graphMapLinkedHashMap = new LinkedHashMap<>();

            // Each group gives one point, read like the All Records rows above
            if (cursor.moveToFirst()) {
                int counter = 0;
                do {
                    ChartPoint chartPoint = new ChartPoint();
                    chartPoint.label = cursor.getString(1);
                    chartPoint.value = cursor.getFloat(0);
                    graphMapLinkedHashMap.put(counter, chartPoint);
                    counter++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            return  graphMapLinkedHashMap;
        }
    }

    /**
     * Builds one row per event with EventStatus 1, plus an All Events row, each holding the
     * average reading over the last 7, 30 and 90 days.
     */
    public ArrayList<StatsItem> getSugarSummaryList(Context context) {
        ArrayList<StatsItem> statsItemArrayList = new ArrayList<StatsItem>();
        String bloodP = "";
        // mg/dL is the default, and UnitPreferences.isInternationalStandard switches the averages
        // to mmol.
        bloodP = "m." + SUGAR_MGDL;
        if (UnitPreferences.isInternationalStandard(context)) {
            bloodP = "m." + SUGAR_MMOL;
        }
        StringBuilder selectQuery = new StringBuilder();

        // Each average is a sum of the readings inside its window divided by the count of those
        // readings, rounded to one decimal. Example: readings of 100 and 120 from this week and
        // 140 from three weeks ago give weekly 110.0, monthly 120.0 and tmonthly 120.0. A window
        // with no readings divides by 0, which yields NULL in SQLite, and ifnull turns that into
        // '-'. The 90-day test sits in the join's ON clause, so events with no recent readings
        // still appear. These day checks omit 'localtime' and compare UTC days.
        selectQuery.append("select s.ID,s.eventname eventname,  ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN " + bloodP + " else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN m.Id end),1),'-') weekly, ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN "+bloodP+" else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN "+bloodP+" end),1),'-') monthly, ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN "+bloodP+" else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN "+bloodP+" end),1),'-') tmonthly, 0 ord from event s  left join BloodSugar m on m.measured = s.id and date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day')) \n where 1=1 and s.eventstatus = 1 group by s.ID,s.eventname");

        // The All Events row uses the fixed ID 99 and ord 1, so 'order by ID,ord' places it after
        // every event with an ID below 99. Its WHERE on s.eventstatus drops readings older than 90
        // days and readings whose Measured matches no event, because for both the join leaves s
        // null.
        selectQuery.append(" UNION  select 99 ID,'All Events' eventname,  ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN " + bloodP + " else 0 end ) / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN m.Id end),1),'-') weekly, ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN "+bloodP+" else 0 end)  /count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN "+bloodP+" end),1),'-') monthly,  ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN "+bloodP+" else 0 end)  /count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN "+bloodP+" end),1),'-') tmonthly, 1 ord from BloodSugar m left join event s on m.measured = s.id and date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) >  (SELECT DATE('now', '-90 day'))  where 1=1  and s.eventstatus in (0,1) order by ID,ord");
        SQLiteDatabase db = this.getReadableDatabase();
        // The appended parts form one statement, run once on a readable database.
        Cursor cursor = db.rawQuery(selectQuery.toString(), null);
        if (cursor.moveToFirst()) {
            do {
                StatsItem statsItem = new StatsItem();
                // The alias eventname names the column in both halves of the UNION, so one lookup
                // serves event rows and the All Events row.
                statsItem.eventName = cursor.getString(cursor.getColumnIndex("eventname"));
                // A window without readings holds the text '-' instead of a number, and this value
                // is read through getFloat.
                statsItem.weekly = cursor.getFloat(cursor.getColumnIndex("weekly"));
                statsItem.monthly = cursor.getFloat(cursor.getColumnIndex("monthly"));
                statsItem.tmonthly = cursor.getFloat(cursor.getColumnIndex("tmonthly"));

                statsItemArrayList.add(statsItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The list keeps the SQL order: events by ID, with the All Events row at its ID-99
        // position.
        return statsItemArrayList;
    }


}
