/*
 * Collects string constants for other code to read by class name, mostly keys, log lines and error
 * text, plus a few codec and name strings. There is no logic. Each field is public, static and not
 * final, so a reassignment is seen by every reader afterward.
 */
package com.fyber.inneractive.sdk.dv.banner.constants;

public class BannerStrings {

    public static String tabControlClassName = "com.revenuecat.purchases.paywalls.components.TabsComponent.TabControl";

    public static String mp4Mime = "mp42";

    public static String reserveTimeKey = "reserve_time";

    public static String rvPrefetchForcedMessage = "RV Prefetch forced - needed next frame";

    public static String durationKey = "duration";

    /**
     * emptyText and emptyLiteral hold equal interned literals and start as one object; comparing
     * them with equals stays correct even after either is reassigned.
     */
    public static String emptyText = "";

    public static String darkSlateGreyColor = "darkslategrey";

    public static String dataKey = "data";

    public static String destroyInternalStoreMessage = "destroy internalStoreWebpageController";

    public static String omxGooglePrefix = "omx.google.";

    public static String shutdownMessage = "App is shutting down, terminating the thread pool";

    public static String reportName = "REPORT";

    /**
     * A suffix, so the caller appends it to a base key, turning for example "load" into
     * "load_err".
     */
    public static String errSuffix = "_err";

    public static String adDisplayFailedMessage = "Ad failed to display";

    public static String emptyLiteral = "";

    public static String igniteAdapterName = "IgniteAdapter";

    public static String bannerInUseMessage = "A Banner is already in use, please call destroy before loading another banner!";

    public static String adUnitCommonDataPrefix = "AdUnitCommonData(userId=";

    public static String ac4Code = "ac-4";

    public static String blurName = "blur";

    public static String lastResponseKey = "last_response";

    public static String fileKey = "file";

    public static String ext1Key = "ext1";

    public static String fireCountKey = "fire-count";

    public static String decelerateName = "decelerate";

    public static String omsdkDownloadRetrySuccessName = "OMSDK_DOWNLOAD_JS_RETRY_SUCCESS";

    public static String sameCommonName = "SameCommon";

    public static String screenIdRootName = "SCREEN_ID_ROOT";

    /**
     * Its wording states the accepted range: zero and above, so zero itself is allowed.
     */
    public static String detectionIntervalMessage = "detectionIntervalMillis must be >= 0";

    public static String errorPrefix = "error ";

    public static String metaDataFloatName = "META_DATA_VALUE_FLOAT";

    public static String opaqueValue = "3s4OpKjyDjUzqtut1o8wCVCKFRdtRePXWRu+sqk/xG8=";

    public static String clientName = "Client";

    public static String jmPdKey = "jm_pd";

    /**
     * Name of the standard Java system property for the processor architecture, read through
     * System.getProperty.
     */
    public static String osArchProperty = "os.arch";

    public static String messageKey = "message";

    public static String errorKey = "error";

    public static String logBundleUnavailableMessage = "Log and bundle not available. package_name";

    public static String appNameKey = "app_name";

    /**
     * Closes a single-quoted attribute value and the tag, so it goes after text that opened the
     * quote.
     */
    public static String quoteAngleSuffix = "'>";

    public static String ivVideoViewCompositionName = "IAVideoViewComposition";

    public static String nullFlagsMessage = "Null flags";

    public static String corePublisherCcName = "CORE_PUBLISHER_CC";

    /**
     * Ends with a colon and space so a reason can be appended directly.
     */
    public static String showFailedPrefix = "showFailed: ";

    public static String endCardBuiltMessage = "End-card container built successfully ...";

    public static String tvStartKey = "tv_start";

    public static String timesKey = "times";
}
