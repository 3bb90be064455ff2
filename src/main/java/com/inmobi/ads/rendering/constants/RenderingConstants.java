/*
 * Holds string constants as public static fields: map and JSON keys, log and error message texts,
 * a header name, two date patterns, a regular expression and two opaque literals. No logic runs
 * here; callers read the fields directly by class name. The fields are static but not final, so an
 * assignment anywhere changes the value every later reader sees.
 */
package com.inmobi.ads.rendering.constants;

public class RenderingConstants {
 public static String googleKey = "c_google";
 public static String lifetimeCountKey = "lifetime_count";
 public static String sgpcKey = "sgpc_h";
 public static String applicationInfoErrorMessage = "Could not get applicationInfo from package: ";
 public static String locationHeader = "Location";
 public static String sendersAndCloseStatusKey = "sendersAndCloseStatus";
 /**
  * Kept as an opaque literal; nothing here decodes or checks it.
  */
 public static String encodedPayloadA = "5l2BxulTXy+0Wovy9T0xreNvMgccuxz9Mfzqj2nIzDWreku9cf/hyHYbFP2gke7n";
 public static String undeclaredDependencyError = "Attempting to request an undeclared dependency Provider<Set<";
 public static String onMenuKeyEventName = "onMenuKeyEvent";
 public static String sdkInfoErrorMessage = "getSDKInfo error";
 public static String mediaFileIndexKey = "media_file_index";
 public static String uriQueryToMapKey = "gads:uri_query_to_map:enabled";
 public static String adInspectorWebViewError = "Failed to obtain a web view for the ad inspector";
 public static String emptyString = "";
 public static String clientTelemetryName = "CLIENT_TELEMETRY";
 public static String otfValue = "otf";
 /**
  * Group 1 captures the tag name and optional group 2 the attributes, which must start with a
  * space; the lazy class stops at the first '>', so "<body class=x>" gives group 2 " class=x",
  * while "<bodyx>" does not match.
  */
 public static String bodyTagPattern = "<(body)( [^>]*?)?>";
 /**
  * The leading ") " and trailing space let a caller join two values with no extra spacing.
  */
 public static String forSeparator = ") for: ";
 /**
  * The trailing space separates the prefix from the detail that callers append.
  */
 public static String onAdShowFailedPrefix = "onAdShowFailed ";
 public static String bannerListenerSuffix = " bannerListener";
 /**
  * As a SimpleDateFormat pattern this gives an abbreviated day and month name, an unpadded day, a
  * four-digit year, a 24-hour time and a zone name; the text parts follow the formatter's Locale.
  */
 public static String dateFormatRfc = "EEE MMM d yyyy HH:mm:ss z";
 public static String sessionNumberKey = "session_number";
 public static String isFullScreenKey = "isFullScreen";
 public static String rewardedInterstitialLogMessage = "Requesting rewarded interstitial ad from adapter.";
 public static String gdprAppliesKey = "gdprApplies";
 public static String keyNullMessage = "key == null";
 public static String bannerPendingInvocationError = "can't load banner - already has pending invocation";
 public static String oneByteLabel = "1 byte";
 public static String contentModeKey = "contentMode";
 /**
  * Unlike the pattern above, the time fields are separated by hyphens rather than colons and the
  * day is zero-padded to two digits, so a parser built from it accepts only that layout.
  */
 public static String dateFormatCookie = "EEE, dd-MMM-yyyy HH-mm-ss z";
 public static String osKey = "os";
 public static String encodedPayloadB = "1BnW1+pN8ACAA5SCwHeu4aDyUa+GdAsZQaTQjOE/fWA7hyCouT0ju5bDmhkUNXUI";
 public static String zeroValue = "0";
 public static String gassServiceDescriptor = "com.google.android.gms.gass.internal.IGassService";
 public static String loadInterstitialMethod = "loadInterstitialAd";
 public static String statusKey = "status";
 public static String impReportTypeKey = "imp_report_type";
 public static String cropRightValue = "crop-right";
 public static String landscapeValue = "landscape";
 public static String xKey = "x";
 /**
  * Holds only an opening tag between two newlines; a closing tag has to be added separately.
  */
 public static String scriptWrapper = "\n<script>\n";
 /**
  * The trailing space keeps the appended token apart from the label.
  */
 public static String continuationTokenPrefix = "Continuation token: ";
 public static String overrideValue = "override";
 public static String clickTimeoutKey = "click_timeout";
 public static String uArrKey = "uArr";
 public static String consentGroupKey = "Consent_Group";
 public static String videoDataReportName = "VideoDataReport";
}
