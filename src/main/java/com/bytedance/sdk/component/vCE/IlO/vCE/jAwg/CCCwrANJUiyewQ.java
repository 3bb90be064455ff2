/*
 * Groups message texts, separators and keys as public static String fields, with no methods. The
 * fields are mutable statics rather than constants, so callers read the current value at run time.
 * A reassignment anywhere is seen by all later readers.
 */
package com.bytedance.sdk.component.vCE.IlO.vCE.jAwg;

/**
 * 字符串常量池
 */
public class CCCwrANJUiyewQ {

    /**
     * One of several fragments that start with comma-space and end in '=' for building name=value
     * lists, e.g. "Item" + this + 7 gives "Item, icon=7".
     */
    public static String AWdGTbh = ", icon=";
    public static String AxfWRGP = "TAG";
    public static String BGNlYbJydut = ", ";
    public static String BgUCvioMUtp = "bir_febtn";
    public static String BnCPyFNT = "7.2.0.6";
    public static String CGLwiZqTefR = "AdSession is started";
    public static String DmsIdQjLEPWNLQ = "Virtual Item";
    public static String EdiFFyLVCjN = "Failed to determine bitstream type";
    public static String EhUhFbPXiNPh = "registerReceiver(): ";
    public static String IEXaHY = "DefaultVideoPlayerStatusListener";
    public static String Ipo = "closed";
    public static String IzXOK = "setProtocols";
    public static String JHV = "network-discard-cancelled";
    public static String KptqJzJBeRgm = "app_id";
    public static String LQPeZbsLYljSyr = "getAdvertisingIdInfo";
    public static String Nxrgo = "experiments";
    public static String PMhpTdfqlPST = "_eid";
    public static String QFP = ", errorMessage=";
    public static String SKPYctB = " configurations";
    public static String TPSJllhzI = "Unable to call into cache service.";
    public static String UllbMBRiIr = "Context is null.";
    public static String UpbNZRZNckHeet = "NO_FILL";
    public static String VIS = "IARefreshButton";
    public static String VynJfBLC = "extra";
    public static String XZlSdROdpuSP = "You will not be rewarded after closing the window";
    public static String YtWJOLYV = "preloadSubPlayTemplateView failed: ";
    public static String aaVbZEZexhqIt = "[V4 Styles]";
    public static String bAOZMNPIsLm = "s";
    public static String beau = "Fetching the unifiedIds from ID Service has failed and there are no unified ids present in cache";
    /**
     * Fixed text. The 2^31 - 1 it quotes is 2147483647, the largest Java int value
     * (Integer.MAX_VALUE).
     */
    public static String cSM = "PROTOCOL_ERROR SETTINGS_INITIAL_WINDOW_SIZE > 2^31 - 1";
    public static String cbGWsudJ = "zzk";
    public static String clBiqwZUrDgW = "#007 Could not call remote method.";
    public static String eBcFriVRTnxgoWk = "";
    public static String gTYnloEkkcTHkjz = "maxNumberOfEvents";
    public static String glFJzz = "value";
    public static String hSiiTZM = "buffers_count";
    public static String heilHd = "packageName";
    public static String kDeIUaYrdubLwP = "zzi";
    /**
     * Has one %s placeholder, so String.format(this, "t1") gives "CancelTaskCallback onScheduled
     * t1".
     */
    public static String lARBk = "CancelTaskCallback onScheduled %s";
    public static String lWFjAYgfzmbkwf = "<<ResolutionFailureErrorDetail>>";
    public static String lbrHvLB = "connectivity";
    public static String lwcCvFgPGk = "month";
    public static String mIDSgGwkv = "Failed to parse the message.";
    /**
     * Held as a String, not an int, so comparing it with a numeric status needs
     * Integer.parseInt(this) or String.valueOf(code) first.
     */
    public static String nCTKBsX = "403";
    public static String nXzroHHmid = "measurement.alarm_manager.minimum_interval";
    public static String oLjl = "openWithoutTracker called";
    public static String qSwa = "none";
    public static String vCFs = "Date";
    public static String yezCoL = "RewardVideoRefactorManager";
    public static String zdHSa = "click";
    /**
     * The trailing space keeps the appended runnable text apart, e.g. adding "r1" gives
     * "...runnable r1".
     */
    public static String zssNiXALtqZSANr = "RuntimeException while executing runnable ";
}
