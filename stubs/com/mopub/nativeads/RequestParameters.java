// Stand-in for the MoPub SDK (com.mopub, discontinued), not available here; ads load nothing (no fill):
// com.mopub.nativeads.RequestParameters.
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

public final class RequestParameters {
    public enum NativeAdAsset {
        TITLE,
        TEXT,
        ICON_IMAGE,
        MAIN_IMAGE,
        CALL_TO_ACTION_TEXT,
        STAR_RATING
    }

    private final String keywords;
    private final String userDataKeywords;
    private final Location location;
    /**
     * This stub keeps the desired assets but has no getter for them, unlike MoPub, whose
     * getDesiredAssets returns them joined into one comma-separated string.
     */
    private final EnumSet<NativeAdAsset> desiredAssets;

    private RequestParameters(Builder b) {
        keywords = b.keywords;
        userDataKeywords = b.userDataKeywords;
        location = b.location;
        desiredAssets = b.desiredAssets;
    }

    public String getKeywords() { return keywords; }
    public String getUserDataKeywords() { return userDataKeywords; }
    public Location getLocation() { return location; }

    public static final class Builder {
        private String keywords;
        private String userDataKeywords;
        private Location location;
        private EnumSet<NativeAdAsset> desiredAssets;

        public Builder keywords(String keywords) { this.keywords = keywords; return this; }
        public Builder userDataKeywords(String keywords) { this.userDataKeywords = keywords; return this; }
        public Builder location(Location location) { this.location = location; return this; }
        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) { this.desiredAssets = assets; return this; }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
