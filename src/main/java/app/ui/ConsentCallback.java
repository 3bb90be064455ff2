/*
 * Runs the supplied callback once consent gathering completes, but only when the consent object in
 * AppHelper.consentForm reports that ads may be requested; otherwise it does nothing.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.consent_sdk.zzj;

import app.listeners.Callback;

import kotlin.jvm.functions.Function0;

public final class ConsentCallback implements Callback {

    public ConsentCallback(@NonNull Function0 callback) {
        this.callback = callback;
    }

    public final Function0 callback;

    @Override
    public final void onComplete() {
        zzj form = AppHelper.consentForm;
        if ((form == null ? null : form).canRequestAds()) {
            AppHelper.loaded = true;
            callback.invoke();
        }
    }
}
