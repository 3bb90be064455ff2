// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.mediation.MediationAdRequest (old custom-event API).
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;

public interface MediationAdRequest {
    int GENDER_UNKNOWN = 0;
    int GENDER_MALE = 1;
    int GENDER_FEMALE = 2;

    int taggedForChildDirectedTreatment();

    Date getBirthday();

    int getGender();

    Location getLocation();
}
