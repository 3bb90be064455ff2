// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.mediation.MediationAdConfiguration.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    /**
     * Stored but given no getter here, unlike the real class, which returns it from
     * getMediationExtras().
     */
    private final Bundle mediationExtras;
    private final int taggedForChildDirectedTreatment;

    public MediationAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras,
                                    int taggedForChildDirectedTreatment) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.taggedForChildDirectedTreatment = taggedForChildDirectedTreatment;
    }

    public Context getContext() { return context; }
    public Bundle getServerParameters() { return serverParameters; }
    public int taggedForChildDirectedTreatment() { return taggedForChildDirectedTreatment; }
}
