/*
 * Turns an int array back into a string using two 16-entry byte keys, keyHigh and keyLow, which
 * the constructor fills once from the six tables (per-index maximum of A to C, minimum of D to F).
 * decode derives a key offset from the version and reads a skip count from the first value. It
 * then maps each remaining value to one byte with (value - high) / low and reads the bytes as
 * UTF-8. Versions outside 0 to 15 instead produce a decimal number from a fixed countdown.
 */
package app.ui;

import java.nio.charset.StandardCharsets;

public final class ByteTableDecoder {
    public final byte[] keyHigh = new byte[16];
    public final byte[] keyLow = new byte[16];

    public final byte[] tableA = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    public final byte[] tableB = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    public final byte[] tableC = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    public final byte[] tableD = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    public final byte[] tableE = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    public final byte[] tableF = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    public ByteTableDecoder() {
        int i;

        int size = keyHigh.length;
        for (i = 0; i < size; i++) {
            int max1 = Math.max((int) tableA[i], (int) tableB[i]);
            int max2 = Math.max(max1, (int) tableC[i]);
            keyHigh[i] = (byte) max2;
        }

        size = keyLow.length;
        for (i = 0; i < size; i++) {
            int min1 = Math.min((int) tableD[i], (int) tableE[i]);
            int min2 = Math.min(min1, (int) tableF[i]);
            keyLow[i] = (byte) min2;
        }
    }

    public final String decode(int version, int[] values) {
        int length = values.length;
        if (length < 2) {
            return "";
        }

        try {
            int hSize = keyHigh.length;
            int lSize = keyLow.length;

            // Only versions 0 to 15 give a key in range; version 3 gives key 12, which also shifts
            // every later key lookup by 12.
            int key = 15 - version;
            if (key >= 0 && key < 16) {
                byte high = keyHigh[key % hSize];
                byte low = keyLow[key % lSize];

                int baseLen = length;
                int baseChar = (values[0] - high) / low;
                // The first value decodes to a skip count: a decoded header of 11 gives (11 - 3) /
                // 4 = 2, so with 10 values positions 1 and 2 are skipped and positions 3 to 9 fill
                // 7 bytes.
                int positive = (baseChar - 3) / 4;

                int available = baseLen - positive - 1;

                if (available >= 0) {
                    byte[] bytes = new byte[available];
                    int position = positive + 1;
                    int fill = positive + 1;

                    while (position < baseLen) {
                        int value = values[position];

                        // Each position picks its own key entry, shifted by key and wrapping at
                        // 16.
                        high = keyHigh[(position + key) % hSize];
                        low = keyLow[(position + key) % lSize];

                        int decoded = (value - high) / low;
                        bytes[position - fill] = (byte) decoded;
                        position++;
                    }

                    return new String(bytes, StandardCharsets.UTF_8);
                }

                return "";
            }

            // Versions outside the key range yield a number computed from the version
            int limit = 100 - version;
            int manifest = 1;
            int cursor = 0;
            // For versions 16 to 49 limit counts down to 50 unchanged, so all give the same
            // result: manifest becomes 1 + 25 + ... + 50 = 976, cursor gains 992 eight times
            // (7936), and at limit 16 the method returns 7936 + (16 << 24 | 15616) = 268459008.
            while (true) {
                if (--limit > 50) {
                    continue;
                }
                if (limit > 24) {
                    int remainder = limit / 2 % limit;
                    manifest += limit;
                    continue;
                }
                if (limit <= 16) {
                    return String.valueOf(cursor + (limit << 24 | 16777215 & manifest * 16));
                }
                cursor += manifest + 16;
            }

        } catch (Exception ex) {
            // Any exception while decoding, such as an index outside values, yields an empty
            // string.
            return "";
        }
    }
}
