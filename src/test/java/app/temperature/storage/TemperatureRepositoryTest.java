/*
 * Robolectric tests of TemperatureRepository: save fills records as the entry screen does, and
 * getAll, update, classify and exportRows are checked on them. The picker arrays on
 * MyDiaryActivity are static state that getAll reads to find indexes, so each test chooses whether
 * indexes come from those arrays or from saved preferences.
 */
package app.temperature.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.MyDiaryActivity;

import java.util.List;

import model.DiaryRecord;
import model.TemperatureRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemperatureRepositoryTest {

    private TemperatureRepository repository;

    @Before
    public void setUp() {
        // Cleared before every test so arrays set by one test cannot feed another's indexes.
        MyDiaryActivity.celsiusValues = null;
        MyDiaryActivity.fahrenheitValues = null;
        MyDiaryActivity.dayNumbers = null;
        repository = new TemperatureRepository(RuntimeEnvironment.getApplication()).open();
    }

    /** Saves a reading the way the entry screen fills it. */
    public static long save(TemperatureRepository repository, String rowId, String name, String dateTime, float celsius, float pulse) {
        TemperatureRecord record = new TemperatureRecord();
        record.setRowId(rowId);
        record.setName(name);
        record.setDateTime(dateTime);
        record.setCelsius(celsius);
        record.setFahrenheit(celsius * 1.8f + 32);
        record.setPulse(pulse);
        record.setDay(5);
        record.setMonth(3);
        record.setYear(2024);
        record.setHour(7);
        record.setTitle(name);
        return repository.insert(record);
    }

    @Test
    public void insertThenGetAllNewestFirstWithIndexesAndSplitDate() {
        save(repository, "0", "Morning", "05/03/2024 07:30:00 AM", 36.6f, 70);
        save(repository, "1", " Evening ", "05/03/2024 07:30:00 PM", 36.7f, 72.9f);
        // getAll finds each record's indexes by its formatted text in these arrays: 36.7 at 1,
        // 98.1 at 0 and 72 at 1.
        MyDiaryActivity.celsiusValues = new String[] {"36.6", "36.7"};
        MyDiaryActivity.fahrenheitValues = new String[] {"98.1"};
        MyDiaryActivity.dayNumbers = new String[] {"71", "72"};

        List<DiaryRecord> records = repository.getAll();

        assertEquals(2, records.size());
        DiaryRecord newest = records.get(0);
        assertEquals("1", newest.rowId);
        // Names come back trimmed and are also used as tags.
        assertEquals("Evening", newest.name);
        assertEquals("Evening", newest.tags);
        assertEquals("05/03/2024 07:30:00 PM", newest.dateTime);
        assertEquals("36.7", newest.celsiusText);
        // 36.7 × 1.8 + 32 = 98.06 is shown to one decimal as 98.1, and pulse 72.9 is cut to 72,
        // not rounded.
        assertEquals("98.1", newest.fahrenheitText);
        assertEquals("72", newest.pulseText);
        assertEquals(72f, newest.pulse, 0f);
        assertEquals(2024, newest.year);
        assertEquals(1, newest.celsiusIndex);
        assertEquals(0, newest.fahrenheitIndex);
        assertEquals(1, newest.pulseIndex);
        // The stored date-time splits at its first space into date and time, and month 3 gives
        // March.
        assertEquals("05/03/2024", newest.date);
        assertEquals("07:30:00 PM", newest.time);
        assertEquals("March", newest.monthName);
        assertEquals("0", records.get(1).rowId);
    }

    @Test
    public void withoutPickerArraysIndexesComeFromTheSavedPreferences() {
        save(repository, "0", "A", "05/03/2024 07:30:00 AM", 38.0f, 80);
        DiaryRecord record = (DiaryRecord) repository.getAll().get(0);
        // With no arrays the indexes fall back to PreferenceHelper's defaults of 40, 40 and 71.
        assertEquals(40, record.celsiusIndex);
        assertEquals(40, record.fahrenheitIndex);
        assertEquals(71, record.pulseIndex);
    }

    @Test
    public void duplicateRowIdIsIgnored() {
        save(repository, "3", "First", "05/03/2024 07:30:00 AM", 36.6f, 70);
        // A second insert with row id 3 returns -1 and leaves the first row as it was.
        assertEquals(-1, save(repository, "3", "Second", "06/03/2024 07:30:00 AM", 39f, 90));
        List<DiaryRecord> records = repository.getAll();
        assertEquals(1, records.size());
        assertEquals("First", records.get(0).name);
    }

    @Test
    public void updateRewritesTheRow() {
        save(repository, "4", "First", "05/03/2024 07:30:00 AM", 36.6f, 70);
        DiaryRecord record = (DiaryRecord) repository.getAll().get(0);
        record.name = "Changed";
        record.celsius = 38.46f;
        record.pulse = 88.5f;
        record.date = "06/03/2024 08:00:00 AM";

        // update matches by row id: 1 row for id 4, 0 for the absent id 9.
        assertEquals(1, repository.update(4, record));
        assertEquals(0, repository.update(9, record));

        DiaryRecord updated = (DiaryRecord) repository.getAll().get(0);
        assertEquals("Changed", updated.name);
        // 38.46 is shown to one decimal as 38.5, pulse 88.5 is cut to 88, and the full date-time
        // put in date is read back split.
        assertEquals("38.5", updated.celsiusText);
        assertEquals("88", updated.pulseText);
        assertEquals("06/03/2024", updated.date);
    }

    @Test
    public void classifyBandsAndEdges() {
        // Bands by their tested edges: below 35.0 Hypothermia, 35.0 to 36.4 no label, 36.5 to 37.5
        // Normal, 37.6 to 38.3 Fever, 38.4 High Fever.
        assertEquals("Hypothermia", repository.classify(34.9f));
        assertEquals("", repository.classify(35.0f));
        assertEquals("", repository.classify(36.4f));
        assertEquals("Normal", repository.classify(36.5f));
        assertEquals("Normal", repository.classify(37.5f));
        assertEquals("Fever", repository.classify(37.6f));
        assertEquals("Fever", repository.classify(38.3f));
        assertEquals("High Fever", repository.classify(38.4f));
    }

    @Test
    public void exportRowsGivesTheHeaderThenOneRowPerReading() {
        // exportRows is static yet returns the rows saved through this repository; with none it
        // gives just the header.
        List<String[]> empty = TemperatureRepository.exportRows();
        assertEquals(1, empty.size());
        assertArrayEquals(new String[] {"Id", "Date", "Celsius", "Fahrenheit", "Pulse", "Day", "Month"}, empty.get(0));

        save(repository, "2", "A", "05/03/2024 07:30:00 AM", 37.2f, 75);
        List<String[]> rows = TemperatureRepository.exportRows();
        assertEquals(2, rows.size());
        // Fahrenheit 98.96 is exported as 99.0 and pulse 75 as 75.
        assertArrayEquals(new String[] {"2", "05/03/2024 07:30:00 AM", "37.2", "99.0", "75", "5", "3"}, rows.get(1));
    }
}
