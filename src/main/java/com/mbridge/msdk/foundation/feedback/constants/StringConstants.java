/*
 * Holds a flat set of string literals as public static fields, with no methods or instance state,
 * for other code to read by name. The fields are not final, so they are not compile-time
 * constants: each read fetches the field's current value at run time, and any assignment to a
 * field is seen by every later reader.
 */
package com.mbridge.msdk.foundation.feedback.constants;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but every field is static
 * and needs no instance.
 */
public class StringConstants {
    public static String bnInstanceBound = "BN_INSTANCE_BOUND";
    public static String foregrounded = "foregrounded";
    public static String contentType = "Content-Type";
    public static String requestOrigin = "request_origin";
    public static String realEstate = "real_estate";
    public static String httpsScheme = "https";
    public static String googleConsentWorker = "Google consent worker";
    public static String aacUtilTag = "AacUtil";
    public static String unitCacheNotReadyLog = "UnitCache isReady campaignList = 0";
    /**
     * Digits are held as strings, so callers compare them with equals rather than as numbers.
     */
    public static String two = "2";
    public static String margin = "margin";
    public static String busConTokenThreadCount = "bus_con_token_thread_count";
    public static String three = "3";
    /**
     * Follows the #AARRGGBB hex form, where the leading alpha byte of 00 makes the colour fully
     * transparent.
     */
    public static String transparentColor = "#00000000";
    public static String storePromoObserverError = "Unable to register store promo observer - ui controller unavailable";
    public static String adFormatCapped = "AD_FORMAT_CAPPED";
    public static String encodedPayload = "Z3BfdmVyc2lvbg==";
    public static String jsResourceName = "l.nml-js";
    public static String start = "start";
    /**
     * Ends with a newline and "Exception: " so that callers can append the exception text straight
     * after it.
     */
    public static String alternativeBillingParseError = "Error when parsing invalid alternative billing only reporting details. \n Exception: ";
    public static String fitTargetError = "Fit cannot be used with a Target.";
    /**
     * Uses the JCA "algorithm/mode/padding" transformation format taken by Cipher.getInstance; CBC
     * mode needs an initialization vector when the cipher is set up.
     */
    public static String aesCipherTransformation = "AES/CBC/PKCS5Padding";
    public static String startedState = "STARTED";
    public static String completerGcWarning = "Completer object has been garbage collected, future will fail soon";
    public static String readOnlyCollectionError = "Operation is not supported for read-only collection";
    public static String arbiOffsetY = "arbi_offset_y";
    public static String comma = ",";
    public static String zeroFieldNumberError = "Zero is not a valid field number.";
    public static String gifMimeType = "image/gif";
    public static String listenerId = "listenerId";
    public static String billingClientName = "BillingClient";
    /**
     * The leading space lets this be appended directly after another value without a separator.
     */
    public static String readyStateSuffix = " state - READY";
    public static String customTemplateListenerClass = "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener";
    public static String menuListKey = "android:menu:list";
    public static String hb2000 = "hb2000";
    public static String adVisibilityLogPrefix = "Log metric AD_VISIBILITY: ";
    /**
     * The leading space keeps a number and its unit apart, so that appending this to 250 gives
     * "250 ms".
     */
    public static String msSuffix = " ms";
    public static String updateVersionCode = "update_version_code";
    /**
     * Is a standard charset name accepted by Charset.forName, and it maps each byte to exactly one
     * char.
     */
    public static String iso88591Charset = "ISO-8859-1";
    public static String adViewNullError = "AdView is null";
    public static String alternative = "Alternative";
    public static String openAdLandPageLinks = "openAdLandPageLinks";
}
