// Stand-in for the InMobi unified-id service, used only by the merged dispatchers (com.inmobi.unifiedId.InMobiUnifiedIdService).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a(InMobiUserDataModel x) { }
    public static void b(InMobiUnifiedIdInterface x) { }
    public static void a() { }
}
