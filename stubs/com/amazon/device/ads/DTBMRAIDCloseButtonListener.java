// Stand-in for the Amazon APS SDK MRAID close-button listener, used only by the merged dispatchers (com.amazon.device.ads.DTBMRAIDCloseButtonListener).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.device.ads;

public interface DTBMRAIDCloseButtonListener {
    void useCustomButtonUpdated();
}
