// Stand-in for Google's User Messaging Platform (UMP consent SDK), not available here: it answers as a
// device where no consent is required.
// Its per-app entry point under the SDK's internal name (com.google.android.gms.internal.consent_sdk.zza):
// zza(context).zzb() is the consent information, zzc() the privacy-options form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;

public final class zza {
    private static zza instance;

    private final zzj consentInformation = new zzj();
    private final PrivacyOptionsForm privacyOptionsForm = new PrivacyOptionsForm();

    private zza() {
    }

    public static synchronized zza zza(Context context) {
        if (instance == null) {
            instance = new zza();
        }
        return instance;
    }

    public zzj zzb() {
        return consentInformation;
    }

    public PrivacyOptionsForm zzc() {
        return privacyOptionsForm;
    }

    /** The privacy-options form. No consent is required here, so there is no form to show. */
    public static final class PrivacyOptionsForm {
        public void zze(Activity activity, Object onDismissed) {
        }
    }
}
