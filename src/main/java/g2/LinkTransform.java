package g2;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Turns the link texts of the consent messages into their addresses: 0 and 1 the privacy policy,
 * 2 the list of ad partners.
 */
public final class LinkTransform implements Linkify.TransformFilter {
    public static final String PRIVACY_URL = "https://www.example.com/esmemo/privacy";
    public static final String AD_PARTNERS_URL = "https://www.example.com/esmemo/adpartners";

    public final int kind;

    public LinkTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public String transformUrl(Matcher match, String url) {
        return kind == 2 ? AD_PARTNERS_URL : PRIVACY_URL;
    }
}
