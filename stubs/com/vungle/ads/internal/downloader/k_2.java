// Stand-in for a Vungle SDK internal class, used only by the merged dispatchers (com.vungle.ads.internal.downloader.k_2).
// Only the members those calls name; the library itself is not on the class path here.
package com.vungle.ads.internal.downloader;

public class k_2 {
}
