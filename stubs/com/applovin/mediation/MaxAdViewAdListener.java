// Stand-in for AppLovin MAX (com.applovin), not available here; ads load nothing (no fill):
// com.applovin.mediation.MaxAdViewAdListener.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
