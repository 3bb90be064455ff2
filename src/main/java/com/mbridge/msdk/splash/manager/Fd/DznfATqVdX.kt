/*
 * Stores unrelated text values, among them a format pattern, separators and key names, as public
 * mutable static fields on one object with no behavior of its own. Any caller may overwrite a
 * field at run time, and every later reader sees that change.
 */
package com.mbridge.msdk.splash.manager.Fd

object DznfATqVdX {
    /**
     * Needs one integer argument for %d: formatting with 8 gives "Invalid key size 8; only ...",
     * and a missing or non-integer argument makes String.format throw.
     */
    @JvmField var PtvXXmHu: String = "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported"
    @JvmField var MCcVbhoXwynEktl: String = ", Size:"
    @JvmField var DLbNDsecgCCU: String = "Fragment "
    @JvmField var smOJgQqxCf: String = "L120"
    @JvmField var QGhhyvZ: String = "PGN610"
    @JvmField var bQMphoqV: String = "POSITIVE_BUTTON_TEXT_KEY"
    @JvmField var slwskrsKFj: String = "zzN"
    @JvmField var aLAegPDkXixMXA: String = "BidId = "
    @JvmField var gKSg: String = "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager"
    @JvmField var DPakQnDvnodvHg: String = "javascript"
    @JvmField var XCvexNh: String = "G"
    @JvmField var JOtcXHrou: String = "addAccountOptions"
    @JvmField var glFOjRGYraYKo: String = "Success"
    @JvmField var lGkFENOX: String = "TIME_PICKER_TITLE_RES"
    @JvmField var BGSYgQjpjMCOz: String = "friendlyObstructionPurpose"
    @JvmField var gGcxHkyNru: String = "description"
    @JvmField var NOMhbke: String = "[Purchases] - "
    @JvmField var jouHoRdBB: String = "event"
    @JvmField var achvDOSeVpHp: String = "direction"
    @JvmField var GBhaFxb: String = "-"
    @JvmField var TDcNktcftZ: String = "network_str"
    @JvmField var sli: String = "1"
    @JvmField var HQBXxG: String = "HK"
    @JvmField var ckaicrFJ: String = "config_fetched_time"
    @JvmField var guc: String = ", "
    @JvmField var wjjtRF: String = "disk"
    @JvmField var cDU: String = "audio"
    @JvmField var KDbQXSnuLjDW: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var XQrBOqsyNAHxtTq: String = " Problematic adapter: "
    @JvmField var tPim: String = "iid"
    @JvmField var FumW: String = ", hashcode: "
    @JvmField var btpCp: String = "zze"
    /**
     * Ends right after "return ", so the script and tag stay open until a caller appends a value
     * and the closing text.
     */
    @JvmField var yYiROiMdMtVOnb: String = "<script>Object.defineProperty(window,'GOOG_OMID_JAVASCRIPT_SESSION_SERVICE_ENV',{get:function(){return "
    @JvmField var iarJyvMYkeMaWEZ: String = "TemplateReInitTask"
    @JvmField var yOb: String = "WebvttCssParser"
}
