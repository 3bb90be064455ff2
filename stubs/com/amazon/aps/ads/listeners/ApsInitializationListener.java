// Stand-in for the Amazon APS SDK init listener, used only by the merged dispatchers (com.amazon.aps.ads.listeners.ApsInitializationListener).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.aps.ads.listeners;

public interface ApsInitializationListener {
}
