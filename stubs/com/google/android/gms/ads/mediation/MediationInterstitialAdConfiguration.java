// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationInterstitialAdConfiguration extends MediationAdConfiguration {
    /**
     * The real constructor takes more arguments than these four.
     */
    public MediationInterstitialAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras,
                                                int taggedForChildDirectedTreatment) {
        super(context, serverParameters, mediationExtras, taggedForChildDirectedTreatment);
    }
}
