// Stand-in for the Amazon APS SDK device registration class, used only by the merged dispatchers (com.amazon.device.ads.DtbDeviceRegistration).
// Only the members those calls name; the library itself is not on the class path here.
package com.amazon.device.ads;

public class DtbDeviceRegistration {
    public static void a() { }
}
