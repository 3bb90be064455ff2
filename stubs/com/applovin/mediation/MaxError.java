// Stand-in for AppLovin MAX (com.applovin), not available here; ads load nothing (no fill):
// com.applovin.mediation.MaxError.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
