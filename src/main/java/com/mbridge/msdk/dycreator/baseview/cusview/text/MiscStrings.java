/*
 * Provides string constants read by other code through the class name: keys, log and error text, a
 * URL, a regex, separator pieces, and labels meant for building longer text. Nothing here
 * computes. The fields are public, static and mutable, and the three empty-string fields start as
 * the same interned object.
 */
package com.mbridge.msdk.dycreator.baseview.cusview.text;

public class MiscStrings {

    public static String unspecifiedName = "unspecified";

    public static String reasonName = "reason";

    public static String nestedName = "nested";

    public static String keyMaterialMissingMessage = "Cannot build without key material";

    /**
     * Ends with "was " so the caller appends the bad index; for a size of 5 the valid range it
     * names is 0 to 4.
     */
    public static String indexOutOfRangeMessage = "Expected index to be within 0..size()-1, but was ";

    public static String showCallbackName = "showCallback";

    public static String conscryptName = "conscrypt";

    public static String googleFamilySelfCertifiedKey = "google_family_self_certified_sdks";

    public static String gameIdKey = "gameId";

    public static String unsupportedTagMessage = "Ignoring unsupported tag: ";

    public static String mediationUrl = "https://o-sdk.mediation.unity3d.com/mediation?adUnit=2";

    public static String networkErrorPrefix = "network error: ";

    public static String md5Name = "md5";

    public static String uploadingEventsMessage = "Uploading events. Elapsed time since last upload attempt (ms)";

    /**
     * The two leading tabs indent this label under an outer line in multi-line output.
     */
    public static String parentsLabel = "\t\tParents: ";

    /**
     * As a regex this matches a literal dot, whereas an unescaped dot would match any character;
     * splitting "1.2" on it gives "1" and "2".
     */
    public static String dotRegex = "\\.";

    public static String emptyText = "";

    public static String onLoadSuccessLog = "callback - onLoadSuccess";

    /**
     * Starts with a comma and space, so it continues a description already in progress rather than
     * starting one.
     */
    public static String basePlanIdLabel = ", basePlanId=";

    public static String infoLevel = "INFO";

    public static String checkWaitingQueueName = "CheckWaitingQueue";

    /**
     * Ends with the hex prefix, so the caller appends the id in hexadecimal digits.
     */
    public static String fontResourceIdMessage = "Font resource ID #0x";

    public static String aOpusName = "A_OPUS";

    public static String phoneskyVerificationUtilsName = "PhoneskyVerificationUtils";

    public static String blankText = "";

    public static String durationName = "duration";

    /**
     * The single %s needs one argument in String.format; without it, format throws
     * MissingFormatArgumentException.
     */
    public static String internalBrowserCloseLog = "%sCalling external interface onAdWillCloseInternalBrowser";

    public static String firstAdRequestTimeKey = "first_ad_req_time_ms";

    public static String thumbnailImageWidthKey = "ThumbnailImageWidth";

    public static String wxApiInterfaceName = "com.tencent.mm.opensdk.openapi.IWXAPI";

    public static String offlineSignalingLogMaxKey = "gads:offline_signaling:log_maximum";

    public static String methodQuotePrefix = "Method '";

    public static String failOpenPrefix = "Fail to open ";

    public static String delegateNullMessage = "delegate == null";

    public static String adidLimitDevKey = "adid_limit_dev";

    public static String translateYName = "translateY";

    public static String adidReportingEnabledKey = "adid_reporting_enabled";

    public static String versionString = "11.0.1";

    public static String purposeDiagnosticsName = "PurposeDiagnostics";

    public static String stateKey = "state";

    public static String gmsAvailabilityHelperName = "GmsAvailabilityHelper";

    public static String renderTimeoutKey = "render_timeout_ms";

    public static String updateAvailableMessage = "Update available";

    public static String paleHexColor = "#FFF6FD";

    public static String attributionTriggerUrisLimitKey = "measurement.rb.attribution.max_trigger_uris_queried_at_once";

    public static String pivotBitrateName = "pivotBitrate";

    public static String colonString = ":";

    public static String indexOfName = "indexOf";

    /**
     * Text of an empty JSON array, two characters long.
     */
    public static String emptyArrayLiteral = "[]";

    public static String emptyResult = "";

    public static String tmKey = "tm";

    public static String impressionTypeKey = "impressionType";

    public static String defaultJsVideoModuleName = "DefaultJSVideoModule";

    public static String skvcLoadTimeKey = "skvc_load_time";

    public static String debugSignalTimeoutKey = "gads:debug_signal_timeout_duration_in_ms";

    public static String stayPageKey = "stay_page";

    /**
     * Charset names are looked up case-insensitively in Java, so this lower-case form names the
     * same charset as "UTF-8".
     */
    public static String utf8Charset = "utf-8";

    public static String rtKey = "rt";

    public static String errorRealMsgKey = "error_real_msg";

    public static String playUrlNullMessage = "play url is null";

    public static String frameworkNameKey = "framework_name";

    public static String carrierKey = "carrier";
}
