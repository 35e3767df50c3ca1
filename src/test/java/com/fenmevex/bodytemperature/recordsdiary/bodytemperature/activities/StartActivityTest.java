/*
 * Robolectric tests of the start screen. Clicking each of its four tiles must launch the matching
 * activity. Creating the screen must start the morning and then the evening reminder service, and
 * it must switch the boot receiver on. Started activities and services are read from Robolectric's
 * queues, which hand out each recorded start once and in order.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report.ReportsListActivity;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase.EveningNotifyService;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase.MorningNotifyService;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase.ReBootReceiver;
import com.fenmevex.bodytemperature.recordsdiary.feverinfo.TempretureRiskFactorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void eachTileOpensItsScreen() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Lets work the activity posted during setup run before the tiles are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        int[] tiles = {R.id.home_rel_simulator, R.id.start_rel_diary, R.id.home_rel_statistics, R.id.home_rel_analyze};
        Class<?>[] screens = {BodyTemperatureActivity.class, MyDiaryActivity.class, ReportsListActivity.class,
                TempretureRiskFactorActivity.class};
        // tiles and screens are paired by index, so both arrays must keep the same order and
        // length.
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void startScreenStartsBothReminderServicesAndEnablesTheBootReceiver() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The two services must start in this order: morning first, then evening.
        assertEquals(MorningNotifyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The receiver has to be set to enabled; leaving it in its default state fails this check.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(activity, ReBootReceiver.class)));
    }
}
