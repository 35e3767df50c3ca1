package utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Gives a banner its size and starts its ad request.
 */
public class AdRequestFactory {

    public static AdRequest.Builder createBuilder(AdView adView, AdSize adSize) {
        // The view gets its size here, before the caller builds and loads the returned request.
        adView.setAdSize(adSize);
        return new AdRequest.Builder();
    }
}
