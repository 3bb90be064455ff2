// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.l).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads;

public class l {
    public static void d() { }
    public static void a(com.vungle.ads.internal.protos.Sdk$SDKError.b_2 reason, String a, String b, String c, String d) { }
}
