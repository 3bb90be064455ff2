// Stand-in for the InMobi SDK ad request status, used only by the merged dispatchers (com.inmobi.ads.InMobiAdRequestStatus).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
