package text;

// Appends values to text with no separator.
public final class StringJoiner {
    private StringJoiner() {
    }

    // join(new StringBuilder().append(root), "/", "video_splash") gives root + "/video_splash".
    public static String join(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    // concat("a", " : ", "b") gives "a : b".
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
