// Stand-in for Amazon Publisher Services (APS, com.amazon), not available here:
// com.amazon.device.ads.MRAIDPolicy.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    AUTO_DETECT,
    MOPUB,
    DFP,
    CUSTOM,
    NONE
}
