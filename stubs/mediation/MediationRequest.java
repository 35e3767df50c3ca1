// Stand-in for the ad SDK's mediation request (not served by any registry here).
package mediation;

import android.location.Location;
import java.util.Date;
import java.util.Set;
import request.Gender;

public class MediationRequest {
    public final Date birthday;
    public final Gender gender;
    public final Set<String> keywords;
    public final boolean singleUsage;

    public MediationRequest(Date birthday, Gender gender, Set<String> keywords, boolean singleUsage,
            Location location) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.singleUsage = singleUsage;
    }
}
