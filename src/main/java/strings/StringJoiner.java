package strings;

// Joins values with a separator.
public final class StringJoiner {
    private StringJoiner() {
    }

    // join("_", 9, 5, 7) gives "9_5_7".
    public static String join(String separator, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
