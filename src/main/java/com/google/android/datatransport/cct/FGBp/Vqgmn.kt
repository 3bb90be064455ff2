/*
 * Holds a flat pool of unrelated string values as public mutable static fields of one object, with
 * no methods and no logic tying them together. Because each field is a @JvmField var, Java code
 * reads and writes it as a plain static field and Kotlin code reaches it through the object name.
 * A write is seen by every later reader, and nothing guards concurrent writes. Two fields hold the
 * same text "message", so equal values here do not mean one shared purpose.
 */
package com.google.android.datatransport.cct.FGBp

object Vqgmn {
    @JvmField var COzBdgl: String = "producttype"
    @JvmField var Dmkj: String = "ad_unit_id_settings"
    @JvmField var KfEI: String = "eventId"
    @JvmField var eHmNLrmIB: String = "className"
    @JvmField var hAupB: String = ".bak"
    @JvmField var QPJRVnzt: String = "height"
    @JvmField var XgQYBBuMmA: String = "ENTERPRISE_AUTHENTICATION_APP_LINK_POLICY"
    @JvmField var cLYDX: String = "message"
    @JvmField var hpGwteJIuHS: String = "INT_TYPE"
    @JvmField var kjVbldAbRKeCDdH: String = "TAG"
    @JvmField var spCRciodl: String = "Mediation_Shared_Preferences"
    @JvmField var ZPiOFgCNXMqg: String = "resource_type"
    @JvmField var BtsMmyoUXG: String = "plb_res_delay_fetch_time"
    @JvmField var ARCHRHTE: String = "ad_overlay"
    @JvmField var ZYEvXgNR: String = "Can't get the number of an unknown enum value."
    @JvmField var vFyCiz: String = "is_ready_cltr"
    @JvmField var JaeUCutqzf: String = "percent"
    @JvmField var kFrThtItbSay: String = "message"
    /**
     * A single double-quote character of length 1; the backslash is a Kotlin escape and is not
     * part of the value.
     */
    @JvmField var bqkK: String = "\""
    @JvmField var jtPXqUII: String = "store_transaction_id"
    @JvmField var DappmcaQt: String = "Unexpected character"
    @JvmField var hqaFBe: String = ")"
    @JvmField var NqVElUPCT: String = "ignore"
    @JvmField var uGpalyqOWHJil: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var OjFQMOyYCUFBvN: String = "monitor"
    /**
     * The one %s sits right against the text, so String.format with "A" yields "Aweb view
     * callback: onClose".
     */
    @JvmField var LcobZCAPLVszS: String = "%sweb view callback: onClose"
    @JvmField var vPBiWhSZNcJoMh: String = "Could not forward getLoadedAdapterResponse to ResponseInfo."
    @JvmField var ATjoyLDqeTY: String = "DELAY"
    @JvmField var OpGSMBWd: String = "BannerCallJS"
    /**
     * Spaces on both ends let it sit between two joined parts, as in "X" + this + "Y" giving "X is
     * not a valid enum Y".
     */
    @JvmField var VnKOUIRdcGz: String = " is not a valid enum "
    @JvmField var QzemUwK: String = "cta_click"
    @JvmField var BgziykHFpowvW: String = "clean-channel"
    @JvmField var Yfnf: String = "atps"
    @JvmField var VYRGnWXIN: String = "#007 Could not call remote method."
    @JvmField var xIveNmrdtXWj: String = ". Update status(onEngLoadedTimeout) is "
    @JvmField var UhIA: String = "areec"
    @JvmField var oiGLIMbX: String = "com.google.android.gms.common.internal.IGmsServiceBroker"
    @JvmField var QSgARdWB: String = "Event parse failed"
    @JvmField var REhRuKMYJZ: String = "102"
    @JvmField var zjWCwuXJ: String = "Q0"
    @JvmField var PrWbsHkPLXp: String = "LOCAL_PURCHASES_UPDATED_ACTION"
    @JvmField var JXIdnDtSu: String = "mean"
    @JvmField var OAutvsGdH: String = "NetworkMonitor_"
    @JvmField var qvQ: String = ", eventCode="
}
