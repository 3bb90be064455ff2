/*
 * Registers and reads back the asset views of a native content ad. Each setter passes a key string
 * from decodeString, together with the view, to the superclass's zza. Each getter looks a view up
 * through zzbm with a key from decodeString. Before and after that work, every setter and getter
 * steps the two static counters and takes their parity, so each call changes state that the next
 * call on any instance reads. Keys are rebuilt from the static encodedChars table on each call
 * rather than kept in fields.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.ads.zzbba;

/**
 * Ad view that registers the asset views of a native content ad.
 */
@Deprecated
public final class NativeContentAdView extends NativeAdView {
    // Counters stepped on every call; their parity picks between the obfuscated branches.
    private static int counter;
    /**
     * Starts at 1, so a first call to setHeadlineView sets counter to 42 and then altCounter to
     * (42 + 101) % 128 = 15.
     */
    private static int altCounter = 1;
    /**
     * Shared by every decodeString call; each call copies a slice of it into a new array and never
     * writes back into the table.
     */
    private static char[] encodedChars = {};

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NativeContentAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public NativeContentAdView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public final void setHeadlineView(View headlineView) {
        int i = altCounter + 41;
        counter = i % 128;
        int i2 = i % 2;
        int[] iArr = new int[0];
        // The key is interned before the hand-off, so equal key strings reach zza as one shared
        // String instance.
        super.zza(decodeString(true, new byte[0], iArr).intern(), headlineView);
        int i3 = counter + 101;
        altCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public final void setBodyView(View bodyView) {
        int i7 = counter + 29;
        altCounter = i7 % 128;
        int i8 = i7 % 2;
        super.zza(decodeString(false, new byte[0], new int[0]).intern(), bodyView);
        int i9 = counter + 105;
        altCounter = i9 % 128;
        if (i9 % 2 == 0) {
            try {
                int i10 = 66 / 0;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final void setCallToActionView(View callToActionView) {
        int i = altCounter + 87;
        counter = i % 128;
        // Both arms of the parity test make the same decodeString call, so the parity here changes
        // only which counter value is stored, not the key.
        super.zza((i % 2 != 0
                ? decodeString(true, new byte[0], new int[0])
                : decodeString(true, new byte[0], new int[0])).intern(), callToActionView);
        int i7 = altCounter + 95;
        counter = i7 % 128;
        int i8 = i7 % 2;
    }

    public final void setAdvertiserView(View advertiserView) {
        int i = altCounter + 23;
        counter = i % 128;
        int i1 = i % 2;
        super.zza(decodeString(true, new byte[0], new int[0]).intern(), advertiserView);
        int i2 = counter + 33;
        altCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                ((NativeContentAdView) null).superHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final void setImageView(View imageView) {
        int i = counter + 117;
        altCounter = i % 128;
        super.zza((i % 2 == 0
                ? decodeString(true, new byte[0], new int[0])
                : decodeString(true, new byte[0], new int[0])).intern(), imageView);
        int i8 = counter + 125;
        altCounter = i8 % 128;
        int i9 = i8 % 2;
    }

    public final void setLogoView(View logoView) {
        int i = counter + 35;
        altCounter = i % 128;
        int i2 = i % 2;
        super.zza(decodeString(true, new byte[0], new int[0]).intern(), logoView);
        int i3 = counter + 23;
        altCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Typed as MediaView, which matches the instanceof check that getMediaView applies before it
     * casts.
     */
    public final void setMediaView(MediaView mediaView) {
        int i5 = altCounter + 49;
        counter = i5 % 128;
        int i6 = i5 % 2;
        super.zza(decodeString(false, new byte[0], new int[0]).intern(), mediaView);
        int i7 = counter + 29;
        altCounter = i7 % 128;
        int i8 = i7 % 2;
    }

    public final View getHeadlineView() {
        int i = altCounter + 21;
        counter = i % 128;
        // Returns whatever zzbm gives for the key, with no cast or null check; the same holds for
        // the other View getters.
        return super.zzbm((i % 2 != 0
                ? decodeString(true, new byte[0], new int[0])
                : decodeString(true, new byte[0], new int[0])).intern());
    }

    public final View getBodyView() {
        View zzbm;
        int i5 = counter + 7;
        altCounter = i5 % 128;
        int i1 = i5 % 2;
        zzbm = super.zzbm(decodeString(false, new byte[0], new int[0]).intern());
        int i6 = altCounter + 55;
        counter = i6 % 128;
        int i7 = i6 % 2;
        return zzbm;
    }

    public final View getCallToActionView() {
        View zzbm;
        int i6 = altCounter + 41;
        counter = i6 % 128;
        int i7 = i6 % 2;
        zzbm = super.zzbm(decodeString(true, new byte[0], new int[0]).intern());
        int i8 = altCounter + 19;
        counter = i8 % 128;
        if (i8 % 2 != 0) {
            return zzbm;
        }
        try {
            int i9 = 22 / 0;
            return zzbm;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final View getAdvertiserView() {
        int i = altCounter + 13;
        counter = i % 128;
        return super.zzbm((i % 2 != 0
                ? decodeString(true, new byte[0], new int[0])
                : decodeString(true, new byte[0], new int[0])).intern());
    }

    public final View getImageView() {
        View zzbm;
        int i5 = counter + 3;
        altCounter = i5 % 128;
        // Unlike the other getters, the two arms here differ: with counter at 10 the step is 13,
        // odd, so reverse is true; with counter at 11 the step is 14, even, so reverse is false.
        zzbm = super.zzbm((i5 % 2 != 0
                ? decodeString(true, new byte[0], new int[0])
                : decodeString(false, new byte[0], new int[0]))
                .intern());
        int i6 = altCounter + 63;
        counter = i6 % 128;
        int i7 = i6 % 2;
        return zzbm;
    }

    public final View getLogoView() {
        View zzbm;
        int i = counter + 93;
        altCounter = i % 128;
        int i2 = i % 2;
        zzbm = super.zzbm(decodeString(true, new byte[0], new int[0]).intern());
        int i3 = counter + 29;
        altCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return zzbm;
        }
        try {
            ((NativeContentAdView) null).superHashCode();
            return zzbm;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final MediaView getMediaView() {
        // Returns the registered view only when it is a MediaView; a missing entry (null) skips
        // both branches and ends at the final null.
        View zzbm = super.zzbm(decodeString(false, new byte[0], new int[0]).intern());
        if (zzbm instanceof MediaView) {
            int i = counter + 115;
            altCounter = i % 128;
            int i1 = i % 2;
            return (MediaView) zzbm;
        }
        // A registered view of another type is not returned: a second decoded string goes to
        // zzbba.zzee and the method then returns null.
        if (zzbm != null) {
            int i2 = counter + 81;
            altCounter = i2 % 128;
            zzbba.zzee((i2 % 2 != 0
                    ? decodeString(false, new byte[0], new int[0])
                    : decodeString(true, new byte[0], new int[0])).intern());
        }
        return null;
    }

    /**
     * Decodes an obfuscated string from the shared character table; {@code params} holds the
     * offset, length, subtracted value and rotation.
     */
    private static String decodeString(boolean reverse, byte[] flags, int[] params) {
        try {
            int step = altCounter + 93;
            counter = step % 128;
            int stepParity = step % 2;
            int start = 0;
            int offset = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotate = params[3];
            char[] table = encodedChars;
            char[] result = new char[length];
            System.arraycopy(table, offset, result, 0, length);
            // A null flags array skips this step and keeps the copied slice as it is.
            if (flags != null) {
                char[] buffer = new char[length];
                char carry = 0;
                // Each output char is the input char doubled, plus 1 where the flag is 1, minus
                // the previous output, masked to 16 bits; e.g. inputs 3 and 5 with flags 1 and 0
                // give 7, then 10 - 7 = 3. flags needs at least length entries.
                for (int index = 0; index < length; index++) {
                    buffer[index] = (char) (((flags[index] == 1 ? (result[index] << 1) + 1 : result[index] << 1) - carry) & 0xFFFF);
                    carry = buffer[index];
                }
                result = buffer;
            }
            if (rotate > 0) {
                int rotateStep = counter + 67;
                altCounter = rotateStep % 128;
                if (rotateStep % 2 == 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(result, 1, buffer, 1, length);
                    System.arraycopy(buffer, 0, result, length >> rotate, rotate);
                    System.arraycopy(buffer, rotate, result, 0, length * rotate);
                } else {
                    char[] buffer = new char[length];
                    System.arraycopy(result, 0, buffer, 0, length);
                    System.arraycopy(buffer, length - rotate, result, 0, rotate);
                    System.arraycopy(buffer, rotate, result, 0, length - rotate);
                }
            }
            // Reversal maps index i to length - i - 1, so for length 3, reversed[0] = result[2].
            // The counter steps in the loop all read the unchanged counter, so altCounter ends at
            // (counter + 63) % 128 whatever the length.
            if (reverse) {
                char[] reversed = new char[length];
                for (int index = 0; index < length; index++) {
                    int loopStep = counter + 55;
                    altCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    reversed[index] = result[length - index - 1];
                    int nextStep = counter + 63;
                    altCounter = nextStep % 128;
                    int nextParity = nextStep % 2;
                }
                result = reversed;
            }
            // When the step parity is even, start becomes 1 and the first char keeps its value;
            // otherwise every char is lowered. With subtract 3 and length 4 on the even path,
            // indices 1 to 3 drop by 3. The compound assignment narrows back to char, so a value
            // below the subtracted amount wraps modulo 65536.
            if (subtract > 0) {
                int subtractStep = counter + 67;
                altCounter = subtractStep % 128;
                if (subtractStep % 2 == 0) {
                    start = 1;
                }
                int nextStep = counter + 65;
                altCounter = nextStep % 128;
                int nextParity = nextStep % 2;
                for (; start < length; start++) {
                    result[start] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure in the steps above, such as an index outside params, flags or the table,
            // leaves through rethrow as the original throwable, not wrapped.
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the unchecked cast does nothing and the original throwable is
        // thrown even when it is a checked exception. The RuntimeException return type lets
        // callers write throw rethrow(...), so the compiler treats the call as ending the method.
        throw (T) thrown;
    }

    /**
     * Gives a private route to the inherited hashCode by calling super.hashCode directly.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
