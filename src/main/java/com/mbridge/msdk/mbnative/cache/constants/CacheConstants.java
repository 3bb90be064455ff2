/*
 * Stores shared string constants for a native and cache layer as public static fields: keys,
 * enum-like names, format strings, URL pieces and error or log messages. Nothing here computes a
 * value; each field is read directly wherever it is needed. The fields are not final, so
 * reassigning one changes it for every later reader.
 */
package com.mbridge.msdk.mbnative.cache.constants;

public class CacheConstants {
 public static String audioValue = "audio";
 public static String textMemoDatumKey = "textmemodatum";
 public static String workSpecName = "WorkSpec";
 public static String versionKey = "version";
 public static String wrapperInfoAlreadySetError = "Wrapper info already set";
 public static String zziKey = "zzi";
 public static String lmValue = "Lm";
 public static String containerName = "CONTAINER";
 public static String unknownErrorMessage = "unknown error";
 public static String disableMediationError = "Unable to disable mediation adapter initialization.";
 public static String demandSourceNamePrefix = "demandSourceName: ";
 public static String getDeviceDensityMethod = "getDeviceDensity";
 /**
  * The %s placeholder sits right before the text with no separator, so
  * String.format(prepareOnlyFormat, "[P] ") yields "[P] Got prepared only, waiting for video
  * size"; the argument must carry its own spacing.
  */
 public static String prepareOnlyFormat = "%sGot prepared only, waiting for video size";
 public static String dcuSuffix = "_dcu";
 public static String httpsScheme = "https:";
 public static String nativeDisplayValue = "nativeDisplay";
 public static String fdEditName = "FD_EDIT";
 public static String displayValue = "display";
 public static String noOutputDeviceValue = "noOutputDevice";
 public static String emptyValue = "";
 public static String dfpBannerName = "DFP_BANNER";
 /**
  * Only the opening tag; the matching closing tag is not held here.
  */
 public static String underlineOpenTag = "<u>";
 public static String alphaValue = "alpha";
 public static String getFrameResponseName = "GET_FRAME_RESPONSE";
 public static String appSetIdCallbackDescriptor = "com.google.android.gms.appset.internal.IAppSetIdCallback";
 public static String adUnitIdKey = "ad_unit_id";
 public static String assetReferenceMissingError = "Couldn't find an asset reference for this asset click URL";
 public static String trueValue = "true";
 public static String distributionPlaceError = "Unable to get distribution place value";
 /**
  * A bare key=value pair with no leading '?' or '&', so the caller must add the separator that
  * fits the URL.
  */
 public static String wfrParam = "wfr=1";
 public static String nullActivityShowMessage = "The activity for show is null, will proceed with show using the context provided when loading the ad.";
 /**
  * Ends with ": " so that the detail appended by the caller reads as part of the message.
  */
 public static String attributeResolveError = "Failed to resolve attribute at index 1: ";
 /**
  * A tab followed by "at ", the same prefix Throwable.printStackTrace puts before each frame line.
  */
 public static String stackTraceAtPrefix = "\tat ";
 public static String maxEventsPerBatchKey = "maxEventsPerBatch";
 public static String typeKey = "type";
 public static String backendInvalidAttributesBody = "BackendInvalidSubscriberAttributesBody";
 public static String leftValue = "left";
 public static String videoFeedsPlayerName = "VideoFeedsPlayer";
 public static String operateViewsName = "OperateViews";
 public static String emptyText = "";
 public static String h5NativeName = "h5_native";
 public static String dataKey = "data";
 public static String audioCachingExpiryFlag = "gads:audio_caching_expiry_ms:expiry";
 public static String viewSignalsTimeoutError = "Invalid timeout for getting view signals. Timeout=";
 /**
  * Opens with ", " and a single quote in the style of a toString field list; the value and a
  * closing quote must follow.
  */
 public static String productIdentifierSeparator = ", productIdentifier='";

}
