package app.ui;

// Text helpers.
public final class StringUtil {
    private StringUtil() {
    }

    // The decoded text, or "" for none.
    public static String toText(String decoded) {
        return decoded == null ? "" : decoded;
    }
}
