/*
 * SharedStrings gathers public static String fields: keys, state names, log and error messages,
 * MIME and Android extra names, a version string and one SQL statement. It has no methods, and
 * callers read the fields by class name. The fields are not final, so each is one shared value per
 * loaded class, and reassigning it affects every reader that runs afterwards.
 */
package common.text;

public class SharedStrings {
    public static String anrMonitorManagerName = "AnrMonitorManager";
    public static String networkTypeKey = "network_type";
    public static String rechecksGmpServiceMessage = "Rechecking which service to use due to a GMP App Id change";
    public static String layersKey = "layers";
    public static String tagKey = "TAG";
    public static String vcKey = "vc";
    public static String dtspIconValue = "DTSPIcon";
    public static String feedbackKey = "feedback";
    public static String showIndexKey = "s_show_index";
    public static String landingPageEndCardKey = "landingpage_endcard";
    public static String adapterSeparator = ", adapter:";
    public static String secConfigKey = "sec_config";
    public static String hnlValue = "HNL";
    public static String playCoreName = "PlayCore";
    public static String cea708Mime = "application/cea-708";
    /**
     * Single character; as a String.split argument it is a regex, but ";" has no special meaning
     * there, so it splits on the literal semicolon.
     */
    public static String semicolonSeparator = ";";
    public static String statusKey = "status";
    /**
     * The whole colon-separated string is one flag key, not a path to be split.
     */
    public static String araUnsampledCrashReportingFlag = "gads:ara_unsampled_crash_reporting:enabled";
    /**
     * Leading ", " joins fields in a toString-style chain, e.g. "id=3" + this + 1000 gives "id=3,
     * timeUs=1000".
     */
    public static String timeUsSeparator = ", timeUs=";
    public static String incompleteMp4WebvttMessage = "Incomplete Mp4Webvtt Top Level box header found.";
    public static String screenDensityKey = "screenDensity";
    public static String interstitialListenerSuffix = " interstitialListener";
    public static String dismissAction = "dismiss";
    public static String zzfKey = "zzf";
    public static String isReadyFalseErrorMessage = "isready false error";
    public static String openAdKey = "open_ad";
    public static String maxDurationPrefix = "maxDuration_";
    public static String noSubscriptionsFoundState = "NO_SUBSCRIPTIONS_FOUND";
    public static String inAppMessageResultReceiverKey = "in_app_message_result_receiver";
    public static String perfConCryptKey = "perf_con_crypt_V4_applog";
    public static String inMobiName = "InMobi";
    public static String versionString = "7.2.0.6";
    /**
     * Scheme only, without "://", so it suits URI builders that take the scheme as a separate
     * part.
     */
    public static String httpsScheme = "https";
    public static String bufferStartKey = "bufferStart";
    public static String zzcKey = "zzc";
    public static String zzdKey = "zzd";
    public static String bvaValue = "BVA";
    public static String precisionNumKey = "precision_num";
    /**
     * Fully qualified Android intent extra name, read from an Intent by this exact key.
     */
    public static String audioPlugStateExtra = "android.media.extra.AUDIO_PLUG_STATE";
    public static String triggeredTimestampKey = "triggered_timestamp";
    public static String timeUnitNullMessage = "TimeUnit must not be null";
    public static String receivedH5GmsgMessage = "Received H5 gmsg: ";
    public static String numberTooLargeMessage = "Number too large";
    /**
     * Ends with a space so the status code follows, e.g. this + 404 gives "Network error,please
     * check state code 404".
     */
    public static String networkErrorPrefix = "Network error,please check state code ";
    public static String emptyText = "";
    public static String collectedState = "COLLECTED";
    public static String accessGetTagText = "access$getTAG$p(...)";
    /**
     * Leading space so it follows a name directly, e.g. name + this gives "<name> can't load
     * adapter".
     */
    public static String cantLoadAdapterSuffix = " can't load adapter";
    public static String signInCallbacksMessage = "Expecting a valid ISignInCallbacks";
    /**
     * Opens a bracket that this string does not close; the caller appends the hierarchy and the
     * closing "]".
     */
    public static String factoryTypeHierarchyPrefix = "Factory[typeHierarchy=";
    public static String otherState = "OTHER";
    /**
     * IF NOT EXISTS lets the statement run on every start without error once the table exists, but
     * it never alters an existing table, so added columns need a separate step. The table has 11
     * columns and no primary key or unique constraint, so rows with the same id can coexist.
     */
    public static String createCampaignClickTableSql = "CREATE TABLE IF NOT EXISTS campaignclick (id TEXT,unitid TEXT,result TEXT,ts INTEGER,pts INTEGER,cpei INTEGER,cpoci INTEGER,package_name TEXT,n4 INTEGER,cps INTEGER,cti INTEGER )";
    /**
     * Ends with "to " so the URL is appended directly after it.
     */
    public static String ironSourceControllerUrlMessage = "IronSourceNetwork setting controller url to ";
    public static String doubleListKey = "DOUBLE_LIST";
    public static String q0Value = "Q0";
}
