// Stand-in for an Amazon APS SDK internal class, used only by the merged dispatchers (com.amazon.device.ads.DtbOmSdkSessionManager).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.device.ads;

public class DtbOmSdkSessionManager {
    public static void c(DtbOmSdkSessionManager x, android.view.View v, com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose p) { }
}
