/*
 * Checks under Robolectric that, with no interstitial loaded, both the primary and the secondary
 * show requests report failure to the callback instead of a close.
 */
package ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    @Test
    public void gateGoesOnWhenNoInterstitialLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        AdGateCallback callback = new AdGateCallback() {
            @Override
            public void onAdClosed() {
                calls.add("closed");
            }

            @Override
            public void onAdFailed() {
                calls.add("failed");
            }
        };
        // The list must equal two failures in call order, so any close or extra callback breaks
        // the test.
        AdGate.getInstance(activity).showPrimaryAd(callback);
        AdGate.getInstance(activity).showSecondaryAd(callback);
        assertEquals(List.of("failed", "failed"), calls);
    }
}
