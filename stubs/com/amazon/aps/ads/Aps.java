// Stand-in for the Amazon APS SDK entry class, used only by the merged dispatchers (com.amazon.aps.ads.Aps).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.aps.ads;

public class Aps {
    public static void a(com.amazon.aps.ads.listeners.ApsInitializationListener listener, com.amazon.aps.shared.util.ApsResult result, com.amazon.device.ads.AdRegistration registration) { }
}
