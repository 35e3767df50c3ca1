/*
 * Robolectric test that opens six information screens in turn and checks that each shows its
 * toolbar title and body text from the two string resources paired with it. The screens share the
 * view ids toolbar and info_text, so one check method serves all of them.
 */
package com.fenmevex.bodytemperature.recordsdiary.feverinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.ui.FeverQAActivity;
import com.fenmevex.bodytemperature.recordsdiary.ui.SymptomsActivity;
import com.fenmevex.bodytemperature.recordsdiary.ui.TempretureTipsActivity;
import com.fenmevex.bodytemperature.recordsdiary.ui.TempretureTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeverInfoScreensTest {

    @Test
    public void eachScreenShowsItsTitleAndText() {
        check(FeverInfoActivity.class, R.string.fever_info_title, R.string.fever_info_text);
        check(TempretureRiskFactorActivity.class, R.string.risk_factor_title, R.string.risk_factor_text);
        check(TempretureTypeActivity.class, R.string.temperature_type_title, R.string.temperature_type_text);
        check(TempretureTipsActivity.class, R.string.temperature_tips_title, R.string.temperature_tips_text);
        check(SymptomsActivity.class, R.string.symptoms_title, R.string.symptoms_text);
        check(FeverQAActivity.class, R.string.fever_qa_title, R.string.fever_qa_text);
    }

    /**
     * Builds the screen through its whole setup lifecycle, then compares what is shown with the
     * resources resolved by that same activity, so the expected strings always match the
     * configuration the screen used.
     */
    private static void check(Class<? extends Activity> screen, int titleId, int textId) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView text = activity.findViewById(R.id.info_text);
        assertEquals(activity.getString(titleId), toolbar.getTitle().toString());
        assertEquals(activity.getString(textId), text.getText().toString());
    }
}
