/*
 * Holds string constants as public static fields that other code reads by class name: map and JSON
 * keys, log and exception text, a regex, SQL text and named values. No method runs here and the
 * class only carries data. Because no field is final, an assignment anywhere changes the value
 * every later reader sees.
 */
package com.bytedance.sdk.openadsdk.core.misc;

public class CommonStrings {

    /**
     * As a Java regex this matches one literal plus sign, since an unescaped plus is a quantifier;
     * splitting "a+b" on it gives "a" and "b".
     */
    public static String plusRegex = "\\+";

    public static String genericParamsKey = "genericParams";

    public static String nonEmptyArrayName = "NONEMPTY_ARRAY";

    public static String purchasesTagPrefix = "[Purchases] - ";

    public static String layoutKey = "layout";

    public static String concreteTypeUnsupportedMessage = "Concrete type not supported";

    public static String jsonKey = "json";

    public static String dviKey = "dvi";

    public static String extraKey = "extra";

    public static String stackTraceKey = "stack_trace";

    public static String deviceOsKey = "deviceOs";

    public static String lpTelemetryControlInfoKey = "lpTelemetryControlInfo";

    public static String nineString = "9";

    public static String adObjectNotFoundName = "ad_object_not_found";

    public static String closeIconDrawableMessage = "Please set right drawable using R.attr#closeIcon.";

    public static String nativeAdNullMessage = "nativeAd must be not null";

    public static String btBaseViewName = "BTBaseView";

    /**
     * Ends with a space so the caller can append the index directly, giving text such as "Unpaired
     * surrogate at index 3".
     */
    public static String unpairedSurrogateMessage = "Unpaired surrogate at index ";

    public static String msgLabel = " msg:";

    public static String adLeftApplicationName = "adLeftApplication";

    public static String longType = "LONG";

    public static String videoSupportKey = "videoSupport";

    public static String downloadVideoSucceedKey = "download_video_succeed";

    public static String emptyText = "";

    public static String androidObjectName = "TTAD.AndroidObject";

    public static String locationKey = "location";

    public static String eventKey = "event";

    public static String adShowCalledName = "AdShowCalled";

    public static String emptyValue = "";

    public static String intervalKey = "interval";

    public static String acousticName = "Acoustic";

    public static String unitySignalsEnabledKey = "gads:unity_signals:enabled";

    public static String cancelledName = "CANCELLED";

    /**
     * Both question marks are positional bind arguments, so the caller supplies two state values
     * in this order.
     */
    public static String stateOrQuery = "state = ? OR state = ?";

    public static String signalCollectionEnabledKey = "gads:signal_collection_without_rendering:enabled";

    public static String slateGrayColor = "slategray";

    public static String p7Code = "P7";

    public static String getAppSetIdInfoName = "getAppSetIdInfo";

    /**
     * The single placeholder binds the app id; in SQLite the comparison yields 1 when at least one
     * matching row exists and 0 otherwise.
     */
    public static String uploadQueueCountQuery = "SELECT COUNT(1) > 0 FROM upload_queue WHERE app_id=?";

    public static String troubleshootingInitFailedName = "TROUBLESHOOTING_BN_UNEXPECTED_INIT_FAILED";

    /**
     * Opens a parenthesis this text never closes, so the caller appends the line value and the
     * closing mark.
     */
    public static String lineLabel = " (line:";

    public static String arrayBaseOffsetName = "arrayBaseOffset";

    public static String bannerLeaderboardName = "BANNER_LEADERBOARD";

    public static String lightGrayHex = "#f0f0f0";

    public static String colonSeparator = ": ";

    public static String truncatedInputMessage = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.";

    public static String zetaName = "Zeta";
}
