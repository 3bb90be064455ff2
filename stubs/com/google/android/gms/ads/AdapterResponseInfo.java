// Stand-in for Google Mobile Ads (play-services-ads), not available here: com.google.android.gms.ads.AdapterResponseInfo.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    /**
     * The SDK's getAdapterClassName() is absent here, so this is never read.
     */
    private final String adapterClassName;
    private final String adSourceInstanceName;

    public AdapterResponseInfo(String adapterClassName, String adSourceInstanceName) {
        this.adapterClassName = adapterClassName;
        this.adSourceInstanceName = adSourceInstanceName;
    }

    public String getAdSourceInstanceName() {
        return adSourceInstanceName;
    }
}
