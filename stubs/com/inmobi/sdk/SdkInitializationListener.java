// Stand-in for the InMobi SDK init listener, used only by the merged dispatchers (com.inmobi.sdk.SdkInitializationListener).
// Only the members those calls name; the library itself is not on the class path here.
package com.inmobi.sdk;

public interface SdkInitializationListener {
}
