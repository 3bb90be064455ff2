// Stand-in for Facebook Audience Network (com.facebook.ads), not available here; ads load nothing (no fill):
// the load configuration that buildLoadAdConfig()...build() makes (Ad.LoadConfig in the SDK).
package com.facebook.ads;

public final class LoadConfig {
    final AdListener listener;

    LoadConfig(AdListener listener) {
        this.listener = listener;
    }

    /** buildLoadAdConfig(): sets the listener, then build(). */
    public static final class Builder<L extends AdListener> {
        private AdListener listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
