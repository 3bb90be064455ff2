/*
 * When the AdMob native ad reports a paid event, hands the ad's response info and the reported
 * AdValue to AppHelper.logAdImpression with the context given at construction, so the revenue is
 * recorded under the label "Native advanced".
 */
package o2

import android.content.Context
import app.ui.AppHelper
import com.braleria.esmemo.ESMAD_Adapter_AdMob
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

/** Logs the revenue of the adapter's native banner (kind 0) as "Native advanced". */
class PaidEventListener(
    private val adapter: ESMAD_Adapter_AdMob,
    private val context: Context,
    private val ad: NativeAd,
    private val kind: Int
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        AppHelper.logAdImpression(context, ad.responseInfo, "Native advanced", value)
    }
}
