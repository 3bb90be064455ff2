package app.ui

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.ListenerConversionsKt
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases

/**
 * Premium (subscription) state of the app, taken from the billing service (RevenueCat).
 * One shared instance: Java reads it as PremiumManager.INSTANCE, Kotlin as PremiumManager.instance
 * or through the companion's shortcuts. The app is premium only while the customer info from the
 * store holds an active entitlement.
 */
class PremiumManager {

    /** True while the last customer info from the store held an active entitlement. */
    @JvmField
    var subscribed: Boolean = false

    /** The current offering from the last offerings fetch (OfferingsCallback stores it). */
    @JvmField
    var offering: Offering? = null

    /** The last customer info from the store (its managementURL is used by "unsubscribe"). */
    @JvmField
    var customerInfo: CustomerInfo? = null

    val isPremium: Boolean
        get() = subscribed

    val isSubscribed: Boolean
        get() = subscribed

    /**
     * Takes the customer info from the store, updates the premium state from its active
     * entitlements, then hands this manager to the callback.
     */
    fun refreshEntitlements(context: Context?, info: CustomerInfo?, callback: Function1<PremiumManager, Unit>?) {
        customerInfo = info
        subscribed = info != null && info.entitlements.active.isNotEmpty()
        callback?.invoke(this)
    }

    companion object {
        @JvmField
        val INSTANCE: PremiumManager = PremiumManager()

        val instance: PremiumManager
            get() = INSTANCE

        val subscribed: Boolean
            get() = INSTANCE.subscribed

        val premium: Boolean
            get() = INSTANCE.isPremium

        fun isPremium(): Boolean = INSTANCE.isPremium

        fun refreshEntitlements(context: Context?, info: CustomerInfo?, callback: Function1<PremiumManager, Unit>?) {
            INSTANCE.refreshEntitlements(context, info, callback)
        }

        /**
         * The billing client of the app. The first call sets it up and reads the customer's
         * entitlements from the store.
         */
        @JvmStatic
        fun obtainPurchases(context: Context): Purchases {
            if (Purchases.isConfigured()) {
                return Purchases.getSharedInstance()
            }
            val purchases = Purchases.configure(context.applicationContext ?: context, "")
            ListenerConversionsKt.getCustomerInfoWith(purchases,
                { _ -> Unit },
                { info -> INSTANCE.refreshEntitlements(context, info, null); Unit })
            return purchases
        }

        /**
         * Trial offer of the current offering: (trial length in days, 0 = no trial; the package
         * offering it; its description). The offerings hold no trial, so the length is 0.
         */
        fun getTrialInfo(context: Context): Triple<Int, Any?, CharSequence> {
            return Triple(0, null, "")
        }

        fun logEvent(context: Context, name: String) {
            FirebaseAnalytics.getInstance(context).logEvent(name, null)
        }
    }
}
