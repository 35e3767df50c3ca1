/*
 * Stores body temperature readings in one SQLite table, body_temp_data, and reads them back as
 * diary entries or as rows for a CSV export. The helper and database fields are static, so every
 * repository instance shares them, and open() has to run before insert, getAll, exportRows or
 * update, because each of those dereferences helper. Celsius, Fahrenheit and pulse are written as
 * formatted text. getAll parses that text back into floats and matches it against value arrays
 * held by MyDiaryActivity to find list indices, falling back to indices saved in preferences when
 * an array is null.
 */
package app.temperature.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;


import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.MyDiaryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import conversion.TemperatureConverter;

import model.DiaryRecord;
import model.TemperatureRecord;
import model.TemperatureSettings;

import util.FeverStatusHelper;
import utils.PreferenceHelper;

public class TemperatureRepository {

    /**
     * Static and shared across instances; each open() replaces both the helper and this database
     * handle.
     */
    public static SQLiteOpenHelper helper;
    public static SQLiteDatabase database;
    public Context context;
    /**
     * Holds the most recent record built by getAll; every row gets a fresh DiaryRecord, so list
     * entries are distinct objects.
     */
    public DiaryRecord reading;
    public TemperatureSettings settings;



    public TemperatureRepository(Context context) {
        this.context = context;
    }

    /**
     * Returns this so a caller can chain open() with a query on the same instance.
     */
    public TemperatureRepository open()
    {
        Context context = this.context;
        int status = FeverStatusHelper.status;
        // A helper from an earlier open is closed before it is replaced.
        if (helper != null) helper.close();
        helper = new TemperatureDbHelper(context);
        // Getting a writable database creates the file on first use, which runs
        // TemperatureDbHelper.onCreate to build the table.
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Returns the new row id, or -1 when CONFLICT_IGNORE skips the row because its row_id already
     * exists; rowId, name, date and tags must be non-null since each is trimmed.
     */
    public long insert(TemperatureRecord record)
    {
        database = helper.getWritableDatabase();
        float fTemp = record.celsius;
        float fFah = record.fahrenheit;
        // The cast drops the fraction, so a pulse of 72.9 is stored as "72".
        int pulse = (int) record.pulse;

        String celsius = TemperatureConverter.format(fTemp);
        String fahrenheit = TemperatureConverter.format(fFah);
        String string_pulse = String.valueOf(pulse);
        ContentValues cv = new ContentValues();
            cv.put("row_id", record.rowId.trim());
            cv.put("name", record.name.trim());
            cv.put("date", record.date.trim());
            cv.put("celsius", celsius);
            cv.put("fahrenheit", fahrenheit);
            cv.put("pulse", string_pulse);
            cv.put("day", record.day);
            cv.put("month", record.month);
            cv.put("year", record.year);
            cv.put("hour", record.hour);
            cv.put("tags", record.tags.trim());
        return database.insertWithOnConflict("body_temp_data", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    // Fever status label for a Celsius reading; empty between the hypothermia and normal ranges
    public final String classify(float temp) {
        // Worked cases: 37.8 gives "Fever", 38.3 gives "Fever", 38.4 gives "High Fever", 36.0
        // falls through every branch and stays "", and NaN fails every comparison and also returns
        // "".
        String label ="";

        if (temp>= 36.5F && temp<= 37.5)
        {
            int status = FeverStatusHelper.status;
            label = "Normal";
        }else if (temp> 37.5F && temp<= 38.3)
        {
            int status = FeverStatusHelper.status;
            label = "Fever";
        }else if (temp> 38.3F)
        {
            int status = FeverStatusHelper.status;
            label = "High Fever";
        }else if (temp< 35.0F)
        {
            int status = FeverStatusHelper.status;
            label = "Hypothermia";
        }

        return label;
    }


    /**
     * Rows come back newest first by descending row_id; an empty table yields an empty list, and
     * any exception stops reading and returns the rows gathered so far.
     */
    public List getAll()
    {
        ArrayList records=new ArrayList<>();
        try {
            database = helper.getReadableDatabase();

            String query1 = "SELECT * FROM body_temp_data ORDER BY row_id DESC";
            Cursor cursor1 = database
                    .rawQuery(query1, null);
            if(cursor1 !=null)
            {
               if(cursor1.getCount()<=0)
               {
                   Log.e("Cursor ::", "Cursor null...");
               }else if (cursor1.moveToFirst()) {

                   do {
                       String row_id = cursor1.getString(cursor1.getColumnIndex("row_id"));
                       String name = cursor1.getString(cursor1.getColumnIndex("name"));
                       String tags = cursor1.getString(cursor1.getColumnIndex("tags"));
                       String date = cursor1.getString(cursor1.getColumnIndex("date"));
                       String celsius = cursor1.getString(cursor1.getColumnIndex("celsius"));
                       String fahrenheit = cursor1.getString(cursor1.getColumnIndex("fahrenheit"));
                       String pulse = cursor1.getString(cursor1.getColumnIndex("pulse"));
                       int day = cursor1.getInt(cursor1.getColumnIndex("day"));
                       int month = cursor1.getInt(cursor1.getColumnIndex("month"));
                       int year = cursor1.getInt(cursor1.getColumnIndex("year"));
                       int hour = cursor1.getInt(cursor1.getColumnIndex("hour"));

                       reading= new DiaryRecord();
                       reading.rowId = row_id.trim();
                       reading.name = name.trim();
                       reading.tags = tags.trim();
                       reading.dateTime = date.trim();
                       reading.celsiusText = celsius.trim();
                       reading.fahrenheitText = fahrenheit.trim();
                       reading.pulseText = pulse.trim();
                       // The stored text must parse as a number; otherwise NumberFormatException
                       // reaches the outer catch and later rows are not read.
                       reading.celsius = Float.parseFloat(celsius.trim());
                       reading.fahrenheit = Float.parseFloat(fahrenheit.trim());
                       reading.pulse = Float.parseFloat(pulse.trim());
                       reading.day = day;
                       reading.month = month;
                       reading.year = year;
                       reading.hour = hour;

                       classify(Float.parseFloat(celsius));

                       // The stored Celsius text is compared with every entry and the last match
                       // wins; with values {"36.5","37.0"} and stored "37.0" the index becomes 1,
                       // and with no match celsiusIndex keeps its default.
                       if (MyDiaryActivity.celsiusValues!=null)
                       {
                           for (int k=0; k< MyDiaryActivity.celsiusValues.length; k++)
                           {
                               if (MyDiaryActivity.celsiusValues[k].equalsIgnoreCase(celsius))
                               {
                                   reading.celsiusIndex = k;
                               }
                           }
                       }else
                       {
                           reading.celsiusIndex = PreferenceHelper.readCelsiusIndex("celsius_temp", context);
                       }

                       if (MyDiaryActivity.fahrenheitValues!=null)
                       {
                           for (int k=0; k< MyDiaryActivity.fahrenheitValues.length; k++)
                           {
                               if (MyDiaryActivity.fahrenheitValues[k].equalsIgnoreCase(fahrenheit))
                               {
                                   reading.fahrenheitIndex = k;
                               }
                           }
                       }else
                       {
                           reading.fahrenheitIndex = PreferenceHelper.readFahrenheitIndex("fahrenheit_temp", context);
                       }

                       // The pulse text is looked up in dayNumbers in the same way, with the saved
                       // pulse_rate index used when that array is null.
                       if (MyDiaryActivity.dayNumbers!=null)
                       {
                           for (int k=0; k< MyDiaryActivity.dayNumbers.length; k++)
                           {
                               if (MyDiaryActivity.dayNumbers[k].equalsIgnoreCase(pulse))
                               {
                                   reading.pulseIndex = k;
                               }
                           }
                       }else
                       {
                           reading.pulseIndex = PreferenceHelper.readPulseIndex("pulse_rate", context);
                       }

                       try {
                           // The stored date must follow day/month/year with a 12-hour time and
                           // AM/PM marker; if parsing fails, date, time and monthName stay unset
                           // but the record is still added.
                           Date date1 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(date);
                           SimpleDateFormat df2d = new SimpleDateFormat("dd/MM/yyyy");
                           // MMMM produces the full month name in the default locale.
                           SimpleDateFormat df3m = new SimpleDateFormat("MMMM");
                           SimpleDateFormat df4t = new SimpleDateFormat("hh:mm:ss a");

                           reading.date = df2d.format(date1).trim();
                           reading.time = df4t.format(date1).trim();
                           reading.monthName = df3m.format(date1).trim();

                       } catch (ParseException e) {
                           e.printStackTrace();
                       }

                       records.add(reading);
                   }while (cursor1.moveToNext());
               }
               cursor1.close();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return records;

    }

    /**
     * Requires open() to have run first. The first entry is always the header, followed by one
     * array per row in the order the query returns them, which has no ORDER BY; on an empty table
     * moveToFirst leaves the cursor after the last row, so only the header is returned.
     */
    public static ArrayList<String[]> exportRows() {
        database = helper.getReadableDatabase();
        ArrayList<String[]> allCsvRows = new ArrayList<>();
        Cursor cu = database.rawQuery("SELECT * FROM body_temp_data", null);
        String[] header = {"Id","Date","Celsius","Fahrenheit","Pulse","Day","Month"};
        allCsvRows.add(header);

        cu.moveToFirst();
        while (!cu.isAfterLast()) {
            String rowId = cu.getString(cu.getColumnIndex("row_id"));
            String date = cu.getString(cu.getColumnIndex("date"));
            String celsius = cu.getString(cu.getColumnIndex("celsius"));
            String fahr = cu.getString(cu.getColumnIndex("fahrenheit"));
            String pulse = cu.getString(cu.getColumnIndex("pulse"));
            // Day and month are integer columns but are read as strings so each row is a uniform
            // String array.
            String day = cu.getString(cu.getColumnIndex("day"));
            String month = cu.getString(cu.getColumnIndex("month"));

            String arrRow[] = {rowId,date,celsius,fahr,pulse,day,month};
            allCsvRows.add(arrRow);
            cu.moveToNext();
        }

        cu.close();

        return allCsvRows;
    }

    /**
     * Overwrites every column of the row whose row_id equals id and returns the count of rows
     * changed, 0 when no row matches.
     */
    public long update(int id, DiaryRecord record)
    {
        database = helper.getWritableDatabase();

        float fTemp = record.celsius;
        float fFah = record.fahrenheit;
        int pulse = (int) record.pulse;

        String celsius = TemperatureConverter.format(fTemp);
        String fahrenheit = TemperatureConverter.format(fFah);
        String string_pulse = String.valueOf(pulse);

        ContentValues cv = new ContentValues();
        // Writing id back into row_id keeps the primary key unchanged.
        cv.put("row_id", String.valueOf(id));
        cv.put("name", record.name.trim());
        cv.put("date", record.date.trim());
        cv.put("celsius", String.valueOf(celsius));
        cv.put("fahrenheit", String.valueOf(fahrenheit));
        cv.put("pulse", String.valueOf(string_pulse));
        cv.put("day", record.day);
        cv.put("month", record.month);
        cv.put("year", record.year);
        cv.put("hour", record.hour);
        cv.put("tags", record.tags.trim());

        return database.update("body_temp_data", cv, "row_id=" + id, null);
    }


    /**
     * Database version 1 is passed to the superclass, so onUpgrade runs only if that number is
     * raised.
     */
    public class TemperatureDbHelper extends SQLiteOpenHelper {

        public TemperatureDbHelper(Context context) {

            super(context, "body_temp_data.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // row_id auto-increments, while the readings are declared VARCHAR and hold text, which
            // is why getAll parses them with Float.parseFloat.
            String CREATE_RTMS_DATA_TABLE = "create table body_temp_data (row_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name VARCHAR,date VARCHAR,celsius VARCHAR,fahrenheit VARCHAR,pulse VARCHAR,day INTEGER,month INTEGER,year INTEGER,hour INTEGER,tags VARCHAR);";

            db.execSQL(CREATE_RTMS_DATA_TABLE);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {


        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Called on every open, so connections run with write-ahead logging turned off.
            db.disableWriteAheadLogging();
        }
    }


}
