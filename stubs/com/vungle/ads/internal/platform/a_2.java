// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.platform.a_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.platform;

public class a_2 {
    public static void a(a_2 x, device.DeviceInfo y) { }
    public static void b(a_2 x, com.google.android.gms.appset.AppSetIdInfo info) { }
}
