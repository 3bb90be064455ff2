package com.braleria.esmemo

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.StaticNativeAd

/**
 * MoPub native interstitials waiting to be shown by ESMAD_Adapter_MoPub_Activity, keyed by the
 * id the activity gets in its intent ("NIClassID"): the ad (static or renderer-built), its
 * downloaded icon and cover images, and the mediation callback that reports open and close.
 */
class ESMAD_Adapter_MoPub {
    companion object {
        @JvmField
        val staticNativeAds: HashMap<String?, StaticNativeAd> = HashMap()
        @JvmField
        val iconImages: HashMap<String?, Drawable> = HashMap()
        @JvmField
        val coverImages: HashMap<String?, Drawable> = HashMap()
        @JvmField
        val adCallbacks: HashMap<String?, MediationInterstitialAdCallback> = HashMap()
        @JvmField
        val nativeAds: HashMap<String?, NativeAd> = HashMap()
    }
}
