/*
 * DnroQmOtR only holds public static String fields and has no methods: JSON and bundle keys, event
 * names, log and error message text, an HTTP method, a time pattern and a relative file path.
 * Readers use the fields by class name, and because none of them is final, an assignment anywhere
 * changes the value that all later readers get.
 */
package com.fyber.inneractive.sdk.factories.IoA;

public class DnroQmOtR {
    public static String formatKey = "format";
    public static String tempContainerKey = "temp_container";
    public static String peekByteArrayMethod = "peekByteArray";
    public static String transientBottomBarCallbackMessage = "Transient bottom bar must have non-null callback";
    public static String blankPageLoadingMessage = "Loading blank page in WebView, 2...";
    public static String sdkParsedResponseKey = "sdkParsedResponse";
    public static String uriSyntaxExceptionKey = "uriSyntaxException";
    public static String androidTitleKey = "android.title";
    public static String serverFillKey = "ServerFill";
    public static String eventNameKey = "eventName";
    public static String rewardTemplateKey = "reward_teamplate";
    public static String importanceKey = "importance";
    public static String muteAudioAction = "MUTE_AUDIO";
    public static String openIdKey = "openid";
    public static String splashTvAppInfoKey = "mbridge_splash_tv_appinfo";
    public static String didQ4FireKey = "didQ4Fire";
    /**
     * Relative path two directories deep, resolved against whatever base directory the caller
     * supplies; the .jsonl suffix names the JSON Lines form, with one JSON value per line.
     */
    public static String paywallEventStorePath = "RevenueCat/paywall_event_store/paywall_event_store.jsonl";
    public static String alphaKey = "alpha";
    public static String customClickGestureErrorMessage = "Error occurred while grabbing custom click gesture signals.";
    public static String sosValue = "SOS";
    public static String fullscreenKey = "fullscreen";
    public static String notificationKey = "KEY_NOTIFICATION";
    public static String callbackStartKey = "callback_start";
    public static String potatoChipsValue = "Potato Chips";
    public static String accountIdKey = "accountid";
    /**
     * Ends with ": " so the target is appended, e.g. this + url gives "openExternal called with
     * url: " followed by the url.
     */
    public static String openExternalCalledMessage = "openExternal called with url: ";
    /**
     * HTTP method tokens are case-sensitive, so the uppercase form is the one that matches.
     */
    public static String getMethod = "GET";
    public static String paramKey = "param";
    public static String simulatorKey = "simulator";
    public static String audioTrackWriteFailedMessage = "AudioTrack write failed: ";
    public static String zzamKey = "zzam";
    public static String reportWindowFocusChangedEvent = "ReportWindowFocusChangedAdShow";
    public static String initHttpRequestFailedEvent = "ISErrorInitHttpRequestFailed";
    public static String wrapKey = "wrap";
    /**
     * SimpleDateFormat-style pattern with a 12-hour clock and an AM/PM marker, e.g. 13:05:09
     * formats as "01:05:09 PM".
     */
    public static String timeFormatPattern = "hh:mm:ss a";
    public static String maxPoolSizePrefix = "Max pool size ";
    /**
     * Leading ", " joins fields in a toString-style chain, e.g. "fromX=1" + this + 2 gives
     * "fromX=1, toX=2".
     */
    public static String toXSeparator = ", toX=";
    public static String logAdRequestTag = "HttpRequestFunction.logAdRequest";
    public static String productIdsSeparator = ", productIds=";
    /**
     * The unit text is appended after ": ", e.g. this + "Q" gives "Invalid duration ISO time unit:
     * Q".
     */
    public static String invalidDurationTimeUnitMessage = "Invalid duration ISO time unit: ";
}
