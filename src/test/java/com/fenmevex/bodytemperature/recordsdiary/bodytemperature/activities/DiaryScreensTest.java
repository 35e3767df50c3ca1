/*
 * Robolectric tests that save readings through the temperature repository and then check two
 * screens. The diary loads its rows on a background task and shows them newest first, with
 * converted values and a status. The report list shows the saved rows, writes them to a CSV file
 * and names that file in a toast. Each test opens a fresh repository in setUp before saving
 * anything, and the diary helper waits for loading to end before any assertion reads its views.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.temperature.storage.TemperatureRepository;
import app.temperature.storage.TemperatureRepositoryTest;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report.ReportsListActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiaryScreensTest {

    /**
     * Opened against the test application before each test; readings saved through it are what the
     * screens later read.
     */
    private TemperatureRepository repository;

    @Before
    public void setUp() {
        repository = new TemperatureRepository(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Polls at most 300 times with 10 ms sleeps, about three seconds, until the loading animation
     * is gone; if it never hides, the activity is returned anyway and the assertions then fail on
     * its state.
     */
    private MyDiaryActivity openDiary() throws InterruptedException {
        MyDiaryActivity activity = Robolectric.buildActivity(MyDiaryActivity.class).setup().get();
        // The records load on a background task that reports through the main looper.
        for (int i = 0; i < 300 && activity.loadingAnimation.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void diaryListsSavedReadingsNewestFirst() throws Exception {
        TemperatureRepositoryTest.save(repository, "0", "Morning", "05/03/2024 07:30:00 AM", 36.6f, 70);
        TemperatureRepositoryTest.save(repository, "1", "Evening", "05/03/2024 07:30:00 PM", 38.0f, 72);

        MyDiaryActivity activity = openDiary();

        assertEquals(View.GONE, activity.noDataLabel.getVisibility());
        // diaryList is read straight from the activity, so these values do not depend on the
        // RecyclerView having laid out its rows.
        assertEquals(50, activity.diaryList.get(0).celsiusIndex);
        assertEquals(71, activity.diaryList.get(0).pulseIndex);
        // Runs main-looper work due within the next second so the RecyclerView has bound its rows
        // before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.recyclerView;
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        // The 07:30 PM reading comes first although it was saved second, so rows are ordered
        // newest first, not by insertion.
        assertEquals("Evening", text(first, R.id.row_diary_name));
        assertEquals("07:30:00 PM", text(first, R.id.row_diary_time));
        assertEquals("38.0 °C", text(first, R.id.row_diary_celsius));
        // 38.0 °C times 1.8 plus 32 gives 100.4 °F, shown with one decimal.
        assertEquals("100.4 °F", text(first, R.id.row_diary_fahrenheit));
        assertEquals("Fever", text(first, R.id.row_diary_status));
        assertEquals("Normal", text(list.getChildAt(1), R.id.row_diary_status));
    }

    @Test
    public void diaryShowsNoDataLabelOnAnEmptyTable() throws Exception {
        MyDiaryActivity activity = openDiary();
        assertEquals(View.VISIBLE, activity.noDataLabel.getVisibility());
        // With no rows the activity never sets an adapter, so it stays null rather than empty.
        assertEquals(null, activity.recyclerView.getAdapter());
    }

    @Test
    public void reportListsTheRowsAndWritesTheCsv() throws Exception {
        TemperatureRepositoryTest.save(repository, "7", "A", "05/03/2024 07:30:00 AM", 37.2f, 75);

        ReportsListActivity activity = Robolectric.buildActivity(ReportsListActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.report_list);
        // One saved row gives two list items: item 1 is that row, so item 0 is a line before it.
        assertEquals(2, list.getAdapter().getCount());
        // The date 05/03/2024 is read day first, giving day 5 and month 3; 37.2 °C converts to
        // 98.96 °F, rounded to 99.0.
        assertEquals("7,05/03/2024 07:30:00 AM,37.2,99.0,75,5,3", list.getAdapter().getItem(1));
        // The file is expected in the app's private files directory, under the name the activity
        // exposes.
        File csv = new File(activity.getFilesDir(), ReportsListActivity.CSV_NAME);
        assertEquals("Id,Date,Celsius,Fahrenheit,Pulse,Day,Month\n7,05/03/2024 07:30:00 AM,37.2,99.0,75,5,3\n",
                new String(Files.readAllBytes(csv.toPath()), "UTF-8"));
        // The toast has to name the file's full path, not just its name.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(csv.getAbsolutePath()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
