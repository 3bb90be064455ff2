/*
 * Collects log messages, keys, format fragments and short token values as public static String
 * fields for other classes to reference, with no methods and no state beyond the fields. None is
 * final, so every value is read from its field at run time and can be replaced by any code.
 */
package com.bytedance.sdk.openadsdk.IlO.rWHU;

/**
 * 字符串常量池
 */
public class CxuxlRCSeb {

    public static String BdNahruNKAb = "Animation contains intersect masks. They are not supported but will be treated like add masks.";
    public static String CEelJxRV = "UNKNOWN";

    // 网络请求方法
    public static String EOfMKIVsvQttcz = "POST";

    public static String FMCYBANqWZM = "WebView is null";
    public static String GMzvCHyCps = "Play Service for fetching Install Referrer is unavailable on device";

    // 媒体播放器
    public static String HEBqsMLuTynsqs = "mediaplayer cannot play";

    public static String IDHSCLam = "com.google.android.gms.ads.MobileAds";
    public static String IOtrLF = "zzg";
    
    public static String JDYMEhrs = "color";
    public static String JTbMWEcGXC = "";
    public static String Jin = "not_ready";
    public static String JwsbeFcvzsSnUX = "Successfully loaded Interstitial ad markup in the WebView for placement id: ";
    /**
     * Holds text, not a number. Double.parseDouble gives 1.0, yet equals against gcyjdCZwt ("1")
     * is false.
     */
    public static String MEOPju = "1.0";
    public static String MRPwWnwjsTGO = "[okbtn]";
    public static String Mnl = "16.9.71.0";
    public static String MolwTCIGQyIzKCj = ", providerList=";
    public static String OxuzBvwCEnBhaHs = "ago";
    public static String POdMdLDOwp = "vm_version";
    public static String RAfBCrHPkQRob = "playable_replay_count";
    public static String SPRAGBfIt = "D+S8+FQ/hbxtY7M=";
    public static String STKE = "ivRewardPlayValueMode";
    public static String UMJZbGCqlllvW = "mof_textmod";
    public static String UrdhT = "HBOPTIMIZE";
    /**
     * Sits between a quoted token and a bracketed list, so "'" + "x" + this + "a" + "]" gives 'x'
     * expected [a].
     */
    public static String VZSNGTmiQ = "' expected [";
    public static String XvqJBbXbz = "Load task config is null";
    public static String YetOxCPj = "headerBiddingOptions";
    public static String Zuta = "sdk_info";
    public static String aOLeNKOeGvOxLPU = "com.revenuecat.purchases.customercenter.CustomerCenterConfigData.HelpPath.PathType";
    public static String cPrRDzBZHf = "INTERSTITIAL_SHOW_ERROR";
    /**
     * A single comma. Used as a String.split regex it has no special meaning, so "a,b".split(this)
     * gives [a, b].
     */
    public static String dWdpeTt = ",";
    public static String fEwsa = "";
    /**
     * Zero followed by a capital S, not digits only, so Integer.parseInt on it throws
     * NumberFormatException.
     */
    public static String fVapLvgt = "0S";
    public static String fyF = "ready no";
    public static String gcyjdCZwt = "1";
    public static String hXteRfSH = "setViewBgColor error ";
    public static String ivfclyOUvyCFi = "CPM_CURRENCY";
    public static String juETEGvGUR = "no recovery Intent found with status=";
    public static String kFcVOTbBlZyRfp = "ByteBuffer byte order must be little endian";
    public static String kLnfpBYTqlS = "ON_DESTROY";
    public static String kMzrxkqSDHrNefg = "flex";
    public static String kTxkRwIE = "mbridgeAction";
    public static String kjAxiUftbOpf = ", description=";
    public static String mJOKv = "intent";
    public static String ngEYQmIWJGBe = "Rewarded Video was initialized in demand only mode. Use isISDemandOnlyRewardedVideoAvailable instead";
    public static String ouFkYBuSkao = "mobile-subtype";
    public static String prsWsAFnp = "app_id";
    public static String qXDHRnWIfBi = "ipv6";
    public static String rdcXcNcvYln = "locked";
    public static String sAjVfCKxwfumyaV = "android.media.extra.AUDIO_PLUG_STATE";
    public static String sgFTJ = "Invalid webViewHash";
    public static String tbMFwhUSVwLRlAP = "VERBOSE";
    public static String uYUCgRhrT = "Utils falling back to Random for random id";
    /**
     * A spaced equals sign for key = value text, e.g. "a" + this + 3 gives "a = 3".
     */
    public static String vyYepBngUpPYQ = " = ";
    public static String wXtGpINZZVAiIXh = "connectivity";
    public static String wseVSiFzrRFDXpj = "mbridge_cm_refresh";
    public static String wxrnRFVBWaz = "get";
    public static String xVTSS = "InMobi";
    public static String xtHOdPlQ = "download_scene";
    public static String xyFJkMd = "android.intent.action.BATTERY_CHANGED";
}
