// Stand-in for the MoPub SDK (com.mopub, discontinued), not available here; ads load nothing (no fill):
// com.mopub.nativeads.NativeErrorCode.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL,
    UNSPECIFIED
}
