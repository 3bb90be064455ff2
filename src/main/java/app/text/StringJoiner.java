package app.text;

// Joins values into text with no separator.
public final class StringJoiner {
    private StringJoiner() {
    }

    // join("f_id='", 3, "'") gives "f_id='3'".
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static StringBuilder joinToBuilder(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
