// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.network.d_2<T>).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.network;

public class d_2<T> {
}
