// Stand-in for the MoPub SDK (com.mopub, discontinued), not available here; ads load nothing (no fill):
// com.mopub.common.UrlHandler: opens http(s) links in the browser; other links are ignored.
package com.mopub.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.EnumSet;

public final class UrlHandler {
    private final EnumSet<UrlAction> supported;

    private UrlHandler(EnumSet<UrlAction> supported) {
        this.supported = supported;
    }

    public void handleUrl(Context context, String url) {
        if (url == null || !supported.contains(UrlAction.OPEN_NATIVE_BROWSER)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (RuntimeException ignored) {
                // No browser: nothing to open.
            }
        }
    }

    public static final class Builder {
        private final EnumSet<UrlAction> supported = EnumSet.noneOf(UrlAction.class);

        public Builder withSupportedUrlActions(UrlAction first, UrlAction... others) {
            supported.add(first);
            for (UrlAction a : others) {
                supported.add(a);
            }
            return this;
        }

        public UrlHandler build() {
            return new UrlHandler(supported);
        }
    }
}
