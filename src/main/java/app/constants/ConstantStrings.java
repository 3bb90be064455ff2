/*
 * Holds string literals as public static fields of ConstantStrings: map and JSON keys, log and
 * error message fragments, fully qualified class names, method names, MIME types, HTTP text and
 * one JavaScript statement. The class has no methods, so callers read each field directly by class
 * name. None of the fields is final, so each is one shared value per loaded class, and an
 * assignment anywhere changes what every later reader sees.
 */
package app.constants;

public class ConstantStrings {
    /**
     * Ends with ": " so a cause can be appended, e.g. this + "bad input" gives "Error creating
     * PACT Error Response JSON: bad input".
     */
    public static String pactErrorResponseMessage = "Error creating PACT Error Response JSON: ";
    public static String emptyValue = "";
    public static String intentKey = "intent";
    /**
     * JavaScript source text rather than a key; it calls broadcastEvent on window.mraidview with
     * the argument 'AdReportFailed', so it can only run in a page where that object exists.
     */
    public static String adReportFailedScript = "window.mraidview.broadcastEvent('AdReportFailed')";
    public static String onSignalCommunicationMethod = "onSignalCommunication";
    /**
     * Prefix for a visibility value, e.g. this + 0 gives "onWindowVisibilityChanged: 0".
     */
    public static String windowVisibilityChangedPrefix = "onWindowVisibilityChanged: ";
    public static String copyAction = "copy";
    public static String measurementPackage = "com.google.android.gms.measurement";
    /**
     * Fully qualified class names here and on the next line; a lookup by name matches only if the
     * class name is exactly equal to the string.
     */
    public static String paywallTierClass = "com.revenuecat.purchases.paywalls.PaywallData.Configuration.Tier";
    public static String appSetIdCallbackClass = "com.google.android.gms.appset.internal.IAppSetIdCallback";
    public static String rowKey = "row";
    public static String inMobiInitMessage = "InMobi SDK initialized with account id: ";
    /**
     * The index is appended after ": ", e.g. this + -3 gives "beginIndex < 0: -3".
     */
    public static String beginIndexNegativeMessage = "beginIndex < 0: ";
    public static String threadPrefix = "Thread ";
    public static String createAudioDecoderMethod = "createAudioDecoder";
    public static String ttStarKey = "tt_star";
    public static String sdkVideoViewPlaybackParametersKey = "playbackParameters";
    public static String mraidVideoOmSignalPrefix = "mraidVideoOMSignal_";
    public static String onErrorMethod = "onError";
    public static String tryCheckRestoreState = "TRY_CHECK_RESTORE";
    public static String purchasesLogPrefix = "[Purchases] - ";
    public static String encodedValue = "2yqQbpMMcqKX38M442dN+dCyzykwnAxluzbiBDnzfSZwwykVdh1BxKbQaA6qVZBU";
    public static String codeValue = "F04J";
    public static String deniedState = "denied";
    /**
     * Opens a quoted value, e.g. "name" + this + "x" gives name: "x, and the closing quote is left
     * to the caller.
     */
    public static String quotedValueSeparator = ": \"";
    public static String ycbcrSubSamplingKey = "YCbCrSubSampling";
    public static String clearRestoreCredentialType = "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL";
    public static String loadedState = "LOADED";
    public static String ext1Key = "ext1";
    public static String mhm1AudioMime = "audio/mhm1";
    public static String unityPlayerClass = "com.unity3d.player.UnityPlayer";
    public static String mncKey = "mnc";
    /**
     * Starts with a space so it follows a name directly, e.g. "count" + this gives "count is less
     * than zero."
     */
    public static String lessThanZeroSuffix = " is less than zero.";
    public static String outFocusSceneKey = "out_focus_scene";
    public static String timestampKey = "timestamp";
    public static String cappingTimeThresholdKey = "CappingManager.CAPPING_TIME_THRESHOLD";
    public static String loadInProgressMessage = "load already in progress";
    public static String configResponseNullMessage = "Config Response is null";
    /**
     * Format string with a single %s, e.g. String.format(this, "timeout") gives "Error updating
     * product entitlement mappings. Error: timeout."
     */
    public static String entitlementMappingErrorFormat = "Error updating product entitlement mappings. Error: %s.";
    /**
     * Starts with "?" so it begins a query, e.g. base + this + "2" gives base?rtins_type=2; it
     * only forms a well-shaped URL when base has no query yet.
     */
    public static String rtinsTypeQuery = "?rtins_type=";
    public static String unitIdKey = "unit_id";
    public static String latencyKey = "latency";
    public static String stretchValue = "stretch";
    public static String emptyString = "";
    public static String groupListKey = "GROUP_LIST";
    public static String authorityDeviceIdKey = "authority_device_id";
    public static String heightKey = "height";
    public static String floatArrayClass = "kotlin.FloatArray";
    public static String tpOfferKey = "tp_offer";
    public static String zeroString = "0";
    /**
     * A Cache-Control directive token in HTTP, not a full header line.
     */
    public static String noCacheDirective = "no-cache";
    /**
     * Holds the same text as zeroString, but it is a separate field, so reassigning one leaves the
     * other unchanged.
     */
    public static String zeroValue = "0";
    /**
     * Lowercase header name; HTTP header names are case-insensitive, so it matches
     * "Content-Encoding" only when compared ignoring case.
     */
    public static String contentEncodingHeader = "content-encoding";
}
