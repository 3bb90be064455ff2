/*
 * Holds a pool of string literals (keys, log and error messages, format patterns and colour codes)
 * as static fields on one class. Because every field is a `@JvmField var`, Java and Kotlin callers
 * read and reassign them directly, without getters. Any reassignment is seen by every later
 * reader, with no synchronization.
 */
package com.google.android.gms.signin.AWy

/**
 * The class is open but has no instance state, so its value lies only in the companion's fields.
 */
open class IsyesTTYlGQ {
    companion object {
        @JvmField var JLjbNR: String = "m_download_end"
        @JvmField var buqgHUxCk: String = "controllerUrl"
        @JvmField var PQMFWfhpEScpdM: String = ""
        @JvmField var ZWDltJj: String = " to "
        @JvmField var hkEnTrbKAORiy: String = ""
        @JvmField var MOkG: String = "Invalid motion path type: "
        @JvmField var FBqfozaQrHuLRY: String = "toIndex < fromIndex"
        @JvmField var XbDiEqC: String = "image_url"
        @JvmField var NYKaOEUh: String = ", isOfferwallAd="
        @JvmField var AhtK: String = "boldSdkNextSessionEnabled"
        @JvmField var MFAfEassgqmq: String = "null cannot be cast to non-null type javax.net.ssl.X509TrustManager"
        @JvmField var KuoWHljPp: String = "MeasurementManagerFutures is null"
        @JvmField var zJeiITWXx: String = "shape"
        @JvmField var swumeJFR: String = ""
        /**
         * This format string takes a string and then an integer, so the arguments must come in
         * that order, for example `("tag", 120L)`.
         */
        @JvmField var etoJNhusUuznBPo: String = "%s : NetworkRequestAd : set end connection timestamp, total execution time: %d"
        @JvmField var yauIsPVctF: String = "adapter_version"
        @JvmField var kTlnqZfcRzismPm: String = "\nAds: "
        @JvmField var sxLsIluVhiaG: String = ""
        @JvmField var ujYVprskctzJS: String = ", proxy="
        @JvmField var bMCNgpqMc: String = "user_education"
        @JvmField var iMymJKeAXGdGZCj: String = "Data loss. Failed to insert raw event metadata. appId"
        /**
         * Colour strings here use the six-digit `#RRGGBB` hex form.
         */
        @JvmField var rGFEsoYb: String = "#cacaca"
        @JvmField var jMm: String = "ad_unit_id"
        @JvmField var wIxq: String = "account_capability_api"
        @JvmField var NvntPuZAgJodQPl: String = "Could not initialize intrinsics"
        @JvmField var JzMREGrPGjiyb: String = "type"
        @JvmField var gSlqofngKa: String = "Could not get the ctaText; SDK encountered unexpected error"
        /**
         * These digits are stored as a string, so they must be parsed before any numeric use.
         */
        @JvmField var XwecLivKSQkCgqJ: String = "2000071"
        @JvmField var iZzcCAJck: String = "eventData"
        @JvmField var qYhkdzlJsmMrbCy: String = "IronSourceAdsPublisherAgent"
        @JvmField var VCnbpmRmBQ: String = "mbridge_native_ec_controller"
        @JvmField var IeAWvd: String = "LAUNCH_BILLING_FLOW"
        @JvmField var TbbYbErHkvcD: String = "mData="
        @JvmField var pMabbNN: String = " adInfo: "
        @JvmField var pOxTl: String = "isDefault"
        @JvmField var ngcvbj: String = "fireAdFailed"
        @JvmField var TVjgXbYwX: String = "#666666"
        @JvmField var GUcaMSPU: String = "data"
        @JvmField var pCxwWHXxLSQjMA: String = "  Total Bitmaps Decoded: "
        @JvmField var YGdyJSrPxzxus: String = "fragment"
        @JvmField var PgdzsSyFYnBV: String = "tt_video_download_apk"
        /**
         * This format string takes one string followed by two integers, in that order.
         */
        @JvmField var BgloCpo: String = "%sPause refresh time : time remaning:%d ,refreshInterval: %d"
        @JvmField var DvEjbWTqzWe: String = "ZIP Central Directory is not immediately followed by End of Central Directory. CD end: "
        @JvmField var KvawuigeTIdxlBq: String = "PADDED"
    }
}
