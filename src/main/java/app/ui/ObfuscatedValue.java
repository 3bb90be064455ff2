/*
 * Encrypts up to five optional strings with a VideoCacheStore and records the chosen key's table
 * index inside a string of twelve indices. The constructor does all the work. On the table path it
 * draws a key from the store's defaultDir table and accepts it only if every value decrypts back
 * to itself; it then joins twelve indices with |, encrypts them with a null key and stores the
 * result in encoded. If no key passes within five tries, values are encrypted with a null key or
 * kept as given, depending on the last flag, and encoded stays empty. Null inputs are skipped and
 * leave their scrambled field null.
 */
package app.ui;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;

import video.cache.VideoCacheStore;

public final class ObfuscatedValue {
    public final VideoCacheStore cipher;
    public final String value1;
    public final String value2;
    public final String value3;
    public final String value4;
    public final String value5;
    /**
     * Set once one path has filled the scrambled fields; by the end of the constructor it is
     * always true.
     */
    public boolean obfuscated;
    /**
     * Records whether each input was non-null; the encryption steps and getEncoded use these flags
     * to skip missing values.
     */
    public final boolean hasValue1;
    public final boolean hasValue2;
    public final boolean hasValue3;
    public final boolean hasValue4;
    public final boolean hasValue5;
    /**
     * Encrypted |-separated list of twelve indices, or empty when the fallback path ran.
     */
    public String encoded;
    /**
     * Encrypted form of value1, or value1 itself on the fallback path when the flag is false;
     * stays null when value1 is null.
     */
    public String scrambled1;
    public String scrambled2;
    public String scrambled3;
    public String scrambled4;
    public String scrambled5;

    public ObfuscatedValue(VideoCacheStore videoCacheStore, String str, String str2, String str3, String str4, String str5, boolean z) {
        this.cipher = videoCacheStore;
        this.value1 = str;
        this.value2 = str2;
        this.value3 = str3;
        this.value4 = str4;
        this.value5 = str5;
        this.encoded = "";
        this.hasValue1 = str != null;
        this.hasValue2 = str2 != null;
        this.hasValue3 = str3 != null;
        this.hasValue4 = str4 != null;
        this.hasValue5 = str5 != null;
        // Custom key path; the key text is empty, so this branch is not taken.
        if (!StringsKt.trim("").toString().isEmpty()) {
            String padded = VideoCacheStore.padKey("", videoCacheStore.getKey());
            boolean isValid = true;
            if (this.hasValue1) {
                this.scrambled1 = videoCacheStore.encrypt(padded, str);
                if (!videoCacheStore.decryptSafe(padded, this.scrambled1).equals(str)) {
                    isValid = false;
                }
            }
            if (this.hasValue2) {
                this.scrambled2 = videoCacheStore.encrypt(padded, str2);
                if (!videoCacheStore.decryptSafe(padded, this.scrambled2).equals(str2)) {
                    isValid = false;
                }
            }
            if (this.hasValue3) {
                this.scrambled3 = videoCacheStore.encrypt(padded, str3);
                if (!videoCacheStore.decryptSafe(padded, this.scrambled3).equals(str3)) {
                    isValid = false;
                }
            }
            if (this.hasValue4) {
                this.scrambled4 = videoCacheStore.encrypt(padded, str4);
                if (!videoCacheStore.decryptSafe(padded, this.scrambled4).equals(str4)) {
                    isValid = false;
                }
            }
            if (this.hasValue5) {
                this.scrambled5 = videoCacheStore.encrypt(padded, str5);
                if (!videoCacheStore.decryptSafe(padded, this.scrambled5).equals(str5)) {
                    isValid = false;
                }
            }
            if (isValid) {
                int[] positions = new int[12];
                int dirLength = ((String[]) videoCacheStore.defaultDir).length;
                for (int i = 0; i < 12; i++) {
                    positions[i] = AppUtils.randomInt(10000) % dirLength;
                }
                // This path forces slots 1, 8 and 10 even and slots 2 and 4 odd, a parity pattern
                // that the table path below avoids by flipping slot 10.
                positions[1] = selectPosition(true);
                positions[2] = selectPosition(false);
                positions[4] = selectPosition(false);
                positions[8] = selectPosition(true);
                positions[10] = selectPosition(true);
                this.encoded = encodeIndices(positions);
                this.obfuscated = true;
            }
        }
        if (!this.obfuscated) {
            int dirLength;
            // The starting table entry is random; each failed try moves to the next entry and
            // wraps at the end, so up to five consecutive entries are tried.
            int hyphenPos = AppUtils.randomInt(10000) % ((String[]) videoCacheStore.defaultDir).length;
            for (int retry = 0; retry < 5; retry++) {
                // Each table entry is decrypted with a null key to give the key for this try.
                String decrypted = videoCacheStore.decryptSafe(null, ((String[]) videoCacheStore.defaultDir)[hyphenPos]);
                boolean valid = true;
                if (this.hasValue1) {
                    this.scrambled1 = videoCacheStore.encrypt(decrypted, str);
                    // A value counts only if it decrypts back to the original; one failing value
                    // rejects this key for all five values.
                    if (!videoCacheStore.decryptSafe(decrypted, this.scrambled1).equals(str)) {
                        valid = false;
                    }
                }
                if (this.hasValue2) {
                    this.scrambled2 = videoCacheStore.encrypt(decrypted, str2);
                    if (!videoCacheStore.decryptSafe(decrypted, this.scrambled2).equals(str2)) {
                        valid = false;
                    }
                }
                if (this.hasValue3) {
                    this.scrambled3 = videoCacheStore.encrypt(decrypted, str3);
                    if (!videoCacheStore.decryptSafe(decrypted, this.scrambled3).equals(str3)) {
                        valid = false;
                    }
                }
                if (this.hasValue4) {
                    this.scrambled4 = videoCacheStore.encrypt(decrypted, str4);
                    if (!videoCacheStore.decryptSafe(decrypted, this.scrambled4).equals(str4)) {
                        valid = false;
                    }
                }
                if (this.hasValue5) {
                    this.scrambled5 = videoCacheStore.encrypt(decrypted, str5);
                    if (!videoCacheStore.decryptSafe(decrypted, this.scrambled5).equals(str5)) {
                        valid = false;
                    }
                }
                if (valid) {
                    int[] positions = new int[12];
                    dirLength = ((String[]) videoCacheStore.defaultDir).length;
                    for (int i = 0; i < 12; i++) {
                        positions[i] = AppUtils.randomInt(10000) % dirLength;
                    }
                    // If the random slots happen to show the other path's parity pattern (1, 8 and
                    // 10 even, 2 and 4 odd), slot 10 is made odd so this output never matches it.
                    if (positions[1] % 2 == 0 && positions[2] % 2 == 1 && positions[4] % 2 == 1 && positions[8] % 2 == 0 && positions[10] % 2 == 0) {
                        positions[10] = selectPosition(false);
                    }
                    // The key index goes into a slot chosen by the parity of slots 3 and 11.
                    if (positions[3] % 2 == 0) {
                        if (positions[11] % 2 == 0) {
                            positions[9] = hyphenPos;
                        } else {
                            // Example: slot 3 = 4 (even) and slot 11 = 7 (odd) with key index 12
                            // give positions[7] = 12.
                            positions[7] = hyphenPos;
                        }
                    } else if (positions[11] % 2 == 0) {
                        positions[6] = hyphenPos;
                    } else {
                        positions[5] = hyphenPos;
                    }
                    this.encoded = encodeIndices(positions);
                    this.obfuscated = true;
                    break;
                }
                hyphenPos++;
                hyphenPos %= ((String[]) videoCacheStore.defaultDir).length;
            }
        }
        // Fallback when no key round-trips: with the flag set, values are encrypted with a null
        // key, otherwise they are stored unchanged, and encoded is reset to empty.
        if (!this.obfuscated) {
            if (this.hasValue1) {
                this.scrambled1 = z ? videoCacheStore.encrypt(null, str) : str;
            }
            if (this.hasValue2) {
                this.scrambled2 = z ? videoCacheStore.encrypt(null, str2) : str2;
            }
            if (this.hasValue3) {
                this.scrambled3 = z ? videoCacheStore.encrypt(null, str3) : str3;
            }
            if (this.hasValue4) {
                this.scrambled4 = z ? videoCacheStore.encrypt(null, str4) : str4;
            }
            if (this.hasValue5) {
                this.scrambled5 = z ? videoCacheStore.encrypt(null, str5) : str5;
            }
            this.encoded = "";
            this.obfuscated = true;
        }
    }

    /**
     * Returns a random index into defaultDir with the requested parity. A candidate of the wrong
     * parity is raised by one, and if that reaches the table length it drops by two: with length
     * 7, candidate 6 wanting odd becomes 7, then 5.
     */
    public final int selectPosition(boolean wantEven) {
        int candidate = AppUtils.randomInt(10000);
        int dirLength = ((String[]) this.cipher.defaultDir).length;
        int result = candidate % dirLength;
        if (wantEven) {
            if (result % 2 == 1) {
                result++;
            }
        } else {
            if (result % 2 == 0) {
                result++;
            }
        }
        if (result >= dirLength) {
            result -= 2;
        }
        return result;
    }

    /**
     * Joins the indices as decimal text with | between them, using Locale.US so the digits stay
     * ASCII, then encrypts the whole string with a null key; [3, 0, 5] becomes "3|0|5" before
     * encryption.
     */
    public final String encodeIndices(int[] indices) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < indices.length; i++) {
            builder.append(String.format(Locale.US, "%d", Arrays.copyOf(new Object[]{Integer.valueOf(indices[i])}, 1)));
            if (i != indices.length - 1) {
                builder.append("|");
            }
        }
        return this.cipher.encrypt(null, builder.toString());
    }

    /**
     * Returns null when all five inputs were null; otherwise returns encoded, which is empty if
     * the fallback path ran.
     */
    public final String getEncoded() {
        if (!this.hasValue1 && !this.hasValue2 && !this.hasValue3 && !this.hasValue4 && !this.hasValue5) {
            return null;
        }
        return this.encoded;
    }
}
