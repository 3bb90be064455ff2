// Stand-in for AppLovin MAX (com.applovin), not available here; ads load nothing (no fill):
// com.applovin.mediation.MaxErrorCode.
package com.applovin.mediation;

public final class MaxErrorCode {
    public static final int NO_FILL = 204;

    private MaxErrorCode() {
    }
}
