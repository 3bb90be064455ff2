package app.ui;

import video.cache.VideoCacheStore;

/**
 * Reads text stored by {@link ObfuscatedValue}. The row's protect value (t_protect, c_protect,
 * f_protect ...) is the encrypted "i|j|..." index list that ObfuscatedValue.getEncoded() wrote;
 * it tells which key the row's texts were encrypted with. Callers also know it as Decryptor.
 */
public final class ProtectSpec {
    public final VideoCacheStore cipher;
    /** The key the row's texts were encrypted with; null means the cipher's default key. */
    public String key;
    /** False when the texts were stored as they are (no protect value and no default-key tier). */
    public boolean encrypted;

    /**
     * defaultKeyed tells how the row was written when ObfuscatedValue fell back to its last tier
     * (empty protect value): true when the values were then encrypted with the default key, false
     * when they were stored plain.
     */
    public ProtectSpec(VideoCacheStore cipher, String protect, boolean defaultKeyed) {
        this.cipher = cipher;
        this.key = null;
        this.encrypted = defaultKeyed;
        if (protect == null || protect.trim().isEmpty()) {
            return;
        }
        String[] parts = cipher.decryptSafe(null, protect).split("\\|");
        if (parts.length != 12) {
            return;
        }
        int[] positions = new int[12];
        try {
            for (int i = 0; i < 12; i++) {
                positions[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return;
        }
        this.encrypted = true;
        // Slots 1, 2, 4, 8 and 10 even, odd, odd, even, even: the custom-key path.
        if (positions[1] % 2 == 0 && positions[2] % 2 == 1 && positions[4] % 2 == 1
                && positions[8] % 2 == 0 && positions[10] % 2 == 0) {
            this.key = VideoCacheStore.padKey("", cipher.getKey());
            return;
        }
        // Otherwise the parity of slots 3 and 11 names the slot holding the table index:
        // even/even 9, even/odd 7, odd/even 6, odd/odd 5.
        int slot;
        if (positions[3] % 2 == 0) {
            slot = positions[11] % 2 == 0 ? 9 : 7;
        } else {
            slot = positions[11] % 2 == 0 ? 6 : 5;
        }
        String[] table = (String[]) cipher.defaultDir;
        int index = positions[slot];
        if (index >= 0 && index < table.length) {
            this.key = cipher.decryptSafe(null, table[index]);
        }
    }

    /** Returns the plain text of one stored value of the row; null gives "". */
    public String transformText(String text) {
        if (text == null) {
            return "";
        }
        if (!this.encrypted) {
            return text;
        }
        return this.cipher.decryptSafe(this.key, text);
    }
}
