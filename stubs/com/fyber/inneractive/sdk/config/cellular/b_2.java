// Stand-in for a Fyber (DT Exchange) SDK internal cellular callback, used only by the merged dispatchers (com.fyber.inneractive.sdk.config.cellular.b_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.fyber.inneractive.sdk.config.cellular;

public class b_2 extends android.telephony.TelephonyCallback {
}
