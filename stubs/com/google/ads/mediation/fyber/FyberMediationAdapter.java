// Stand-in for the Fyber (DT Exchange) mediation adapter of Google Mobile Ads
// (com.google.ads.mediation.fyber.FyberMediationAdapter): only named as the key of its network-extras bundle.
package com.google.ads.mediation.fyber;

public final class FyberMediationAdapter {
    private FyberMediationAdapter() {
    }
}
