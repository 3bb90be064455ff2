/*
 * Collects string values, such as separators, keys, messages, format patterns and type names, as
 * mutable static fields of one object with no methods. Each @JvmField var is read and written
 * directly, so a value changed anywhere stays changed for all code that reads it afterwards.
 * Several fields hold identical text, such as the two coroutine messages, so two names here need
 * not mean two different values.
 */
package r0.constants

object ServiceStringConstants {
    @JvmField var emptyString1: String = ""
    /**
     * Passed to Java's regex-based String.split, a bare "|" is an empty alternation and splits
     * between every character, while Kotlin's split(String) treats it literally.
     */
    @JvmField var pipeSeparator: String = "|"
    @JvmField var mDtbNotInitializedMessage: String = "mDTB was not initialized, please use AdRegistration.getInstance(...) before using other SDK calls"
    @JvmField var opaqueValue: String = "5iO5giMVMDx5MNrx05yg8tBumhRVuVJ9HdTeUafjo9gizeqWPgpPWO0Q6fRmkE2p"
    @JvmField var mRightSeparator: String = ", mRight="
    @JvmField var alarmValue: String = "alarm"
    @JvmField var windowTokenKey: String = "windowToken"
    @JvmField var unityAdsLogPrefix: String = "[Unity Ads] "
    @JvmField var kmsEnvelopeAeadKeyType: String = "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey"
    @JvmField var vungleWebClientName: String = "VungleWebClient"
    @JvmField var platformSpecificPrefix: String = "platformSpecific_"
    @JvmField var emptyString2: String = ""
    @JvmField var fido2AppServiceDescriptor: String = "com.google.android.gms.fido.fido2.internal.regular.IFido2AppService"
    /**
     * Takes one %s argument, so formatting with "A" yields "Found duplicated transition: A.".
     */
    @JvmField var duplicatedTransitionMessage: String = "Found duplicated transition: %s."
    @JvmField var coroutineResumeMessageAlt: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var showUrlKey: String = "show_url"
    @JvmField var getMethodValue: String = "GET"
    @JvmField var providerValue: String = "provider"
    @JvmField var semicolonSeparator: String = ";"
    @JvmField var serverTimeKey: String = "sever_time"
    @JvmField var isEndcardKey: String = "is_endcard"
    @JvmField var csiCloseFailedMessage: String = "CsiReporter: Cannot close file: sdk_csi_data.txt."
    @JvmField var textScaleKey: String = "android:textscale:scale"
    @JvmField var scionTaskExecutorThreadPrefix: String = "AdWorker(SCION_TASK_EXECUTOR) #"
    @JvmField var bannerUrlKey: String = "banner_url"
    @JvmField var invalidOriginValue: String = "InvalidOrigin"
    @JvmField var playableDetectScriptUrl: String = "https://cdn2.inner-active.mobi/client/ia-js-tags/playable_detect.js"
    @JvmField var requestDateKey: String = "request_date"
    @JvmField var gcmValue: String = "GCM"
    @JvmField var signInIntentCallbackDescriptor: String = "com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback"
    /**
     * As a Java regex "." matches any character, so "a.b".split(".") in Java returns an empty
     * array; Kotlin's split(String) splits on the literal dot.
     */
    @JvmField var dotSeparator: String = "."
    @JvmField var amountMaxKey: String = "amount_max"
    /**
     * The leading & assumes a query string is already present, as in "?a=1" + this + "2" giving
     * "?a=1&imp_report_type=2".
     */
    @JvmField var impReportTypeParam: String = "&imp_report_type="
    @JvmField var instanceIdPrefix: String = "instanceId: "
    /**
     * Rounds to four significant digits: 3.14159 formats as "3.142" and 12345.0 as "1.235e+04",
     * since Java's %g switches to scientific notation at 10^4 and above.
     */
    @JvmField var stringFormat: String = "%.4g"
    @JvmField var fitXYValue: String = "fitXY"
    @JvmField var dbHelperName: String = "DBHelper"
    @JvmField var dataEnergizeWrapperName: String = "DataEnergizeWrapper"
    @JvmField var coroutineResumeMessageAlt2: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var itemNotOwnedValue: String = "ITEM_NOT_OWNED"
    @JvmField var adUnitIdSuffix: String = ", for adUnitId:"
    @JvmField var mp4Value: String = "mp4"
    @JvmField var mbridgeNativeXMediaViewName: String = "mbridge_nativex_mbmediaview"
    @JvmField var networkTypeIwlanValue: String = "NETWORK_TYPE_IWLAN"
    @JvmField var dlctKey: String = "dlct"
    /**
     * Needs three %s arguments, filled in order: the text before the message, then the from value,
     * then the to value.
     */
    @JvmField var playerStateChangeFormat: String = "%s updatePlayerState - changing from %s to %s"
    @JvmField var actionKey: String = "action"
    @JvmField var getSignalsWorkerName: String = "GetSignalsWorker"
    @JvmField var cidKey: String = "cid"
    @JvmField var periodReleaseFailedMessage: String = "Period release failed."
    @JvmField var renameFailedMessage: String = "Rename failed"
}
