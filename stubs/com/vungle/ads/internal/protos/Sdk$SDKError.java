// Stand-in for the Vungle SDK internal error proto, used only by the merged dispatchers (com.vungle.ads.internal.protos.Sdk$SDKError).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.protos;

public class Sdk$SDKError {

    public static class b_2 {
    }
}
