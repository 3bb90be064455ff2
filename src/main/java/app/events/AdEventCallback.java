package app.events;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.AppHelper;

/**
 * Paid-event logger of one native ad card (kind 10): the revenue is logged as "Native advanced"
 * with the response info of that ad.
 */
public final class AdEventCallback implements OnPaidEventListener {
    public final int kind;
    public final Context context;
    public final NativeAd ad;

    public AdEventCallback(int kind, Context context, NativeAd ad) {
        this.kind = kind;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        AppHelper.logAdImpression(context, ad != null ? ad.getResponseInfo() : null, "Native advanced", value);
    }
}
