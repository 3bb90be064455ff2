/*
 * On a failed native ad load, clears the ad held in AdState, its loading flag and its load time.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailedListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        AdState.nativeAd = null;
        AdState.isLoading = false;
        AdState.loadedTime = 0L;
    }
}
