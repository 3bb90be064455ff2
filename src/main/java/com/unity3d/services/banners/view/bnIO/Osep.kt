/*
 * Keeps a set of string values as mutable static fields on one object, exposed directly to Java
 * through @JvmField. It has no methods and enforces no order of use, so any code may read or
 * replace a value at any time.
 */
package com.unity3d.services.banners.view.bnIO

object Osep {
    @JvmField var Dhxdce: String = "tt_white_lefterbackicon_titlebar"
    @JvmField var EjuzjPF: String = "MS"
    @JvmField var JgNSrRN: String = "precacheComplete"
    @JvmField var JtsPyHnkBqFbU: String = "rated 16+"
    @JvmField var LlLQbP: String = "PRIVATE"
    @JvmField var NSAfZ: String = "executeAsync: "
    @JvmField var OnPLFeAXj: String = "price"
    @JvmField var NvmKGQdZzYm: String = ", attributionTag="
    @JvmField var QNqIsz: String = "gads:gestures:paos:enabled"
    @JvmField var RclMMDUnOBIoATM: String = "BANNER"
    @JvmField var Tiv: String = "appId"
    @JvmField var UsMTArzc: String = "api"
    @JvmField var ZvxqfqZj: String = "L60"
    @JvmField var XeGnLNRQEnuB: String = "hideDelay"
    @JvmField var XuSlFVJYTq: String = "isFromVideoDetailPage"
    @JvmField var awm: String = "Instrumental"
    /**
     * The \$ escape keeps Kotlin from treating $native_info as a string template, so the stored
     * value holds the literal dollar sign, name and braces.
     */
    @JvmField var dMhFPjqQCpFar: String = "[{\$native_info}]"
    @JvmField var erwHCtcCpHNY: String = "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter"
    @JvmField var gUAqxnEB: String = "PARKING"
    /**
     * A regex with the case-insensitive flag followed by .*, which matches any text that has no
     * line breaks, so on its own it accepts every such input.
     */
    @JvmField var iZyRxJyJ: String = "(?i).*"
    @JvmField var lYvszzFzTYotzx: String = "RV_COLLECT_TOKENS"
    @JvmField var mdzGtNp: String = "url"
    @JvmField var qKMcs: String = ", usedDates="
    @JvmField var tDIzFW: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var AaMwMx: String = "trigger_content_update_delay"
    @JvmField var tXGO: String = "Unexpected method in JavaScriptSessionService: "
    @JvmField var tawMwR: String = "HTTP_SEE_OTHER"
    @JvmField var uyxSfTXpokb: String = "Failure {mOutputData="
    /**
     * A single SQLite statement; running it on a table that already has an extras column fails
     * with a duplicate column error.
     */
    @JvmField var vjmzTCrqDLQDSn: String = "ALTER TABLE transport_contexts ADD COLUMN extras BLOB"
    @JvmField var vrCPZCckA: String = "#ff000000"
    @JvmField var wWJfSYMUEwfkGp: String = "fireDeviceVolumeChangeEvent"
    @JvmField var wHpg: String = "it"
    @JvmField var zrjfqONXALplL: String = "didCompleteQ4"
    @JvmField var ZpdVqRoCjbGTL: String = "Overread allowed size end="
}
