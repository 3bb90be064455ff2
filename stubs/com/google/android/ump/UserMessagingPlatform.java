// Stand-in for Google's User Messaging Platform (UMP consent SDK), not available here: it answers as a
// device where no consent is required.
// com.google.android.ump.UserMessagingPlatform.
package com.google.android.ump;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zza;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return zza.zza(context).zzb();
    }
}
