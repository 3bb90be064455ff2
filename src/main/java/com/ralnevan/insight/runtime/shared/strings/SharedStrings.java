/*
 * Gathers string constants for other code to read by class name, including keys, log and error
 * messages, small numeric text and labels. There is no behavior here, and each field is public,
 * static and can be reassigned at runtime.
 */
package com.ralnevan.insight.runtime.shared.strings;

public class SharedStrings {

    public static String zzwKey = "zzw";

    public static String bannerFormatName = "AD_FORMAT_BANNER";

    public static String emptyText = "";

    public static String videoSizeChangedLog = ">>> onVideoSizeChanged";

    public static String csiPingErrorMessage = "Error in making CSI ping for reporting paid event callback";

    public static String nameKey = "name";

    public static String two = "2";

    public static String instanceField = "INSTANCE";

    public static String viewableName = "VIEWABLE";

    public static String thirtyEight = "38";

    public static String brandBidderCtaTextPrefix = "brandBidderCtaText_";

    public static String offerUrlKey = "offer_url";

    public static String nine = "9";

    public static String settingManagerInitError = "MobileAdsSettingManager initialization failed";

    public static String playableUrlKey = "playable_url";

    public static String zero = "0";

    /**
     * Same wording as truncatedInputMessage in CommonStrings; the two fields are separate, so
     * changing one leaves the other as it was.
     */
    public static String truncatedMessageError = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.";

    /**
     * Ends with a colon and space so a cause's description follows directly.
     */
    public static String causedByPrefix = "Caused by: ";

    /**
     * Begins with a comma so it continues a field list, for example "..., margin=8".
     */
    public static String marginLabel = ", margin=";

    public static String superCallUnsupportedMessage = "Super calls with default arguments not supported in this target, function: read";

    public static String backoffPolicyKey = "backoff_policy";

    public static String setMetaDataKeyMessage = "Adapter setMetaData key = ";

    public static String rewardNameKey = "reward_name";

    public static String navigationBarHeightKey = "navigation_bar_height";

    /**
     * A comma plus a space, as used between items when joining them into one line.
     */
    public static String commaSeparator = ", ";

    public static String assetViewSignalKey = "asset_view_signal";

    public static String nextName = "next";

    public static String mediaViewPlayerViewName = "MediaViewPlayerView";

    public static String fileIdRequiredMessage = "Required parameter fileId must be specified.";

    public static String perfConStatsRateKey = "perf_con_stats_rate";

    public static String exoPlayerErrorMessage = "ExoPlayerAdapter error";

    public static String wLetter = "w";

    /**
     * Has one %s, so String.format needs one argument, such as a service name, to fill it.
     */
    public static String foregroundServiceStartedFormat = "Started foreground service %s";

    public static String bundleSerializeErrorMessage = "Data loss. Failed to serialize bundle. appId";

    public static String noDecisionValue = "NO_DECISION";

    public static String trueString = "true";

    public static String reasonKey = "reason";

    public static String endSpanOptionsPrefix = "EndSpanOptions{sampleToLocalSpanStore=";

    public static String layoutInflaterName = "layout_inflater";

    /**
     * Matches the text Double.toString gives for negative infinity, and Double.parseDouble reads
     * it back as that value.
     */
    public static String negativeInfinityString = "-Infinity";
}
