package app.main;

// Splits text at a separator character.
public final class StringSplitter {
    private StringSplitter() {
    }

    /**
     * Splits s at sep into at most limit parts; the last part keeps the rest of the text. The result
     * always has exactly limit parts: missing ones are "". With ignoreCase the separator is matched
     * without regard to case.
     */
    public static String[] splitWithLimit(String s, char sep, int limit, boolean ignoreCase) {
        String[] parts = new String[limit];
        int start = 0;
        int count = 0;
        for (int i = 0; i < s.length() && count < limit - 1; i++) {
            char c = s.charAt(i);
            if (c == sep || ignoreCase && Character.toLowerCase(c) == Character.toLowerCase(sep)) {
                parts[count++] = s.substring(start, i);
                start = i + 1;
            }
        }
        parts[count++] = s.substring(start);
        while (count < limit) {
            parts[count++] = "";
        }
        return parts;
    }
}
