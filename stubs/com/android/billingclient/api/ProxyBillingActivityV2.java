// Stand-in for the Play Billing library proxy activity, used only by the merged dispatchers (com.android.billingclient.api.ProxyBillingActivityV2).
// Only the members those calls name; the library itself is not on the class path here.
package com.android.billingclient.api;

public class ProxyBillingActivityV2 extends android.app.Activity {
    public android.os.ResultReceiver c;
}
