// Stand-in for the ad SDK's internal ad request data (not served by any registry here).
package internal;

import android.location.Location;
import java.util.List;

public class AdRequestInfo {
    public List<String> keywords;
    public int gender;
    public long birthday;
    public Location location;
}
