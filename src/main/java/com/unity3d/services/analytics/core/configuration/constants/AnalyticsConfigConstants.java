/*
 * Collects analytics and configuration strings as public static fields: request keys, header and
 * property names, enum-like labels and message prefixes that callers finish by appending a value.
 * No methods exist; code reads the fields directly. Because they are not final, a reassignment
 * changes what every later reader gets.
 */
package com.unity3d.services.analytics.core.configuration.constants;

public class AnalyticsConfigConstants {
 public static String deviceTypeKey = "deviceType";
 public static String videoBeanNullMessage = "VideoBean null";
 /**
  * An HTTP response header name; in ICY streams its value gives the number of audio bytes between
  * metadata blocks.
  */
 public static String icyMetaintHeader = "icy-metaint";
 public static String apiLevelKey = "apilvl";
 public static String sourceSubfieldPrefix = "Source subfield ";
 /**
  * Begins with a hyphen and ends with a space, so a caller prepends a byte count and appends more
  * text: 12 gives "12-byte IV, 16-byte tag, and ".
  */
 public static String ivTagDescription = "-byte IV, 16-byte tag, and ";
 public static String endcardUrlKey = "endcard_url";
 public static String impressionName = "Impression";
 public static String qcAutoInformationAddKey = "qc_auto_information_add";
 public static String emailName = "EMAIL";
 public static String androidAppMutedKey = "android_app_muted";
 public static String mhitKey = "mhit";
 public static String skuOfferIdTokenListName = "SKU_OFFER_ID_TOKEN_LIST";
 public static String jValue = "j";
 public static String resourceTypeKey = "resource_type";
 public static String phoneValue = "phone";
 public static String onlyImpressionUrlKey = "only_impression_url";
 public static String pluginRegexFlag = "gads:plugin_regex";
 public static String splashCircleName = "mbridge_splash_m_circle";
 public static String midpointValue = "midpoint";
 public static String smsRetrieverCallbackDescriptor = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback";
 /**
  * The leading ", " and trailing '=' let this sit between fields in a key=value listing.
  */
 public static String firstTimeInForegroundSeparator = ", firstTimeInForeground=";
 public static String resultTokenBatchMismatchMessage = "The result token does not belong to this batch";
 public static String osVersionKey = "os_version";
 public static String audioName = "AUDIO";
 public static String internalStoreOnCancelError = "InternalStoreWebpageController: onCancelError: onReconnectSuccess";
 public static String tagName = "TAG";
 /**
  * The trailing space separates the prefix from the appended value, such as NaN or an infinity.
  */
 public static String specialFloatErrorPrefix = "Unexpected special floating-point value ";
 public static String noOutputDeviceName = "noOutputDevice";
 /**
  * A standard Java system property key, readable with System.getProperty.
  */
 public static String javaClassVersionKey = "java.class.version";
 public static String onTaskRemovedPrefix = "onTaskRemoved rootIntent: ";
 public static String debuggerStateKey = "BOOL_DEBUGGER_STATE_KEY";
 public static String emptyText = "";
 public static String releaseValue = "release";
 public static String emptyLabel = "";
 public static String deleteName = "DELETE";
 public static String interstitialName = "INTERSTITIAL";
 /**
  * Ends with '=' and no space, so the state value is appended directly.
  */
 public static String currentStatePrefix = "current state=";
 public static String oneValue = "1";
 public static String appVersionCodeKey = "appvc";
}
