/*
 * Keeps a pool of public static String fields that other code reads by name instead of repeating
 * the literals, with no methods or logic. The fields are not final, so they are not compile-time
 * constants. Each read loads the field at run time, and any code may reassign one, which changes
 * what every later reader sees.
 */
package com.bytedance.adsdk.ugeno.yoga.IlO.GHUz;

/**
 * 字符串常量池
 */
public class JxbdYnOPzGea {

    /**
     * Holds the same text as OlBnHmZqZtVdW. Equal literals are interned, so both fields start out
     * as one String object, and == between them holds only until one of them is reassigned.
     */
    public static String AScynHgzVu = "0";
    public static String AdXvt = "2000146";
    public static String CZmVSJBUWCjAyf = "rid_n";
    /**
     * Joins two quoted parts: "'" + "k" + this + "v" + "'" gives 'k': 'v'.
     */
    public static String DtKZtGKaTcaUKd = "': '";
    public static String EWBJlDVqHMqsPP = "com.google.ads.mediation.pangle";
    public static String EdBFADAeLv = "Amazon Store";
    public static String FaAbkZ = "t_m_r_t_s";
    public static String GFmbIllhIWlDY = "Filter definition";
    public static String HFXN = "[Purchases] - ";
    public static String HnpF = "power";
    public static String JiWTujn = "purchase_date";
    public static String NQZCmOICE = "";
    public static String NTiPMBObapwXZhp = "load template exception ";
    public static String OlBnHmZqZtVdW = "0";
    public static String RHgDEpdsRzoiH = "";
    public static String RkilPChVx = "log_event_handleUri";
    public static String SEmEi = "FisError";
    public static String TClBeF = "m_download_end";
    public static String TiVo = "removeViewOnDestroy";
    public static String UcqSPUkwRx = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.";
    public static String WefOQNqLmThsPF = "false";
    /**
     * Ends in colon-space so a code can be appended after it, e.g. adding 3 gives "...Response
     * code: 3".
     */
    public static String WvYNGZciGy = "createAlternativeBillingOnlyReportingDetailsAsync() failed. Response code: ";
    public static String YRtyGvwk = "CONTINUATION";
    public static String YVzA = "TTAppOpenVideoManager";
    public static String YZPLxDFuMgkBMlR = "getAllCache error ";
    public static String ZvQI = "dac3";
    public static String bLnIRzUFsEj = "yyyy";
    public static String bPPyggmLIYn = "stretch";
    public static String cWRaHoOguPvpcQf = "SUBSCRIPTIONS_UPDATE";
    public static String fXcNQVrto = "path";
    public static String gAglqDThWxZJAU = "BREAK";
    public static String hjyjUZR = "customTargeting";
    public static String lLDtPdehBUqFl = "gads:video:range_http_data_source_high_water_mark";
    public static String lsJZUsXTHrOUT = "requestStreaming_";
    public static String nHdXLEbCLAWUMf = "com.google.android.gms.ads.dynamite";
    public static String nIKNcktO = "Invalid index ";
    public static String nuaZLIcoRE = "IN_PROGRESS";
    public static String nwTbp = "version";
    public static String pfIFBNJXad = "gads:gestures:pk";
    public static String qnbdNGeuIuBESm = "Executor was null.";
    public static String scZvdVH = "gaid";
    public static String tFv = "orangered";
    public static String tiyYdE = "table";
    public static String tnpdkfxJw = "auth_api_credentials_sign_out";
    public static String ubTX = "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    /**
     * Format string whose %s sits directly before "on", so String.format(this, "P ") yields "P
     * onPlayerStateChanged callback threw an exception!". Called with no argument, it throws
     * MissingFormatArgumentException.
     */
    public static String waIkZm = "%sonPlayerStateChanged callback threw an exception!";
    public static String xAnNHcW = "";
    public static String xdZI = "padding";
    public static String zIpPEXZKDYQtcZ = "androidx.work.util.id";
}
