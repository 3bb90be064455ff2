/*
 * Maps named asset views of a native ad onto keys inside the parent view: each setter decodes a
 * short string key with decodeString and passes it with the view to the parent's zza, and each
 * getter decodes a key and returns whatever the parent's zzbm gives back for it. Two static
 * counters are bumped on every call, and in several methods the parity of the new value picks
 * which length and offset of the encoded table form the key. Only the key arguments that setters
 * and getters both use, such as offset 0 with length 4 for the headline, line up between a pair,
 * so the parity at call time decides whether they match.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.ads.zzbba;

@Deprecated
public final class NativeAppInstallAdView extends NativeAdView {
    /**
     * Shared by all instances and not synchronized: each method adds a constant to one counter and
     * stores the sum modulo 128 in the other, so the result always lies in 0..127.
     */
    private static int readCounter = 1;
    private static int writeCounter = 0;
    /**
     * Source table and mixing key that decodeString combines with a per-call salt.
     */
    private static char[] encodedChars = {};
    private static long decodeKey = -6193180670782095213L;

    // Decodes length chars of the encoded table starting at offset.
    private static String decodeString(int length, char salt, int offset) {
        // These counter updates change only shared state; the returned string depends solely on
        // the arguments and the two tables.
        int nextCounter = readCounter + 25;
        writeCounter = nextCounter % 128;
        int parity = nextCounter % 2;
        char[] chars = new char[length];
        int index = 0;
        // Loops while index is below length; a negative length fails earlier, at the array
        // allocation.
        while ((index < length ? 'C' : 82) == 'C') {
            // Each output char is salt XOR index*decodeKey XOR the table entry, truncated to 16
            // bits, so entries offset through offset+length-1 must exist or the read throws
            // ArrayIndexOutOfBoundsException.
            chars[index] = (char) (salt ^ (index * decodeKey) ^ encodedChars[offset + index]);
            index++;
            int nextCounter2 = readCounter + 91;
            writeCounter = nextCounter2 % 128;
            int parity2 = nextCounter2 % 2;
        }
        return new String(chars);
    }

    /**
     * All four constructors only forward their arguments to the matching NativeAdView constructor.
     */
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public final void setHeadlineView(View headlineView) {
        String str;
        int nextCounter = readCounter + 69;
        writeCounter = nextCounter % 128;
        // Worked case on a first call with readCounter 1: 1+69 is 70, even, the ternary yields
        // '#', the comparison is false, and the else branch decodes 4 chars from offset 0, the
        // same arguments getHeadlineView uses.
        if ((nextCounter % 2 != 0 ? (char) 4 : '#') != '#') {
            str = decodeString(5, '\u9ad6', 0).intern();
        } else {
            str = decodeString(4, '\u9ad6', 0).intern();
        }
        // intern returns the pooled instance, so equal keys decoded by different calls are the
        // same object.
        super.zza(str, headlineView);
        int nextCounter2 = writeCounter + 97;
        readCounter = nextCounter2 % 128;
        if ((nextCounter2 % 2 == 0 ? '1' : '0') != '0') {
            int i = 70 / 0;
        }
    }

    public final void setCallToActionView(View callToActionView) {
        int nextCounter = readCounter + 17;
        writeCounter = nextCounter % 128;
        int parity = nextCounter % 2;
        super.zza(decodeString(4, '\uf172', 4).intern(), callToActionView);
        int nextCounter2 = writeCounter + 67;
        readCounter = nextCounter2 % 128;
        if ((nextCounter2 % 2 == 0 ? ';' : '0') != '0') {
            int i = 32 / 0;
        }
    }

    public final void setIconView(View iconView) {
        String str;
        int nextCounter = readCounter + 51;
        writeCounter = nextCounter % 128;
        // An odd sum decodes 5 chars from offset 13; an even sum decodes 4 chars from offset 8,
        // matching the even branch of getIconView.
        if (nextCounter % 2 != 0) {
            str = decodeString(5, '\u336e', 13).intern();
        } else {
            str = decodeString(4, '\u336e', 8).intern();
        }
        super.zza(str, iconView);
        int nextCounter2 = writeCounter + 11;
        readCounter = nextCounter2 % 128;
        int parity = nextCounter2 % 2;
    }

    public final void setBodyView(View bodyView) {
        int nextCounter = writeCounter + 55;
        readCounter = nextCounter % 128;
        // Reads writeCounter, not readCounter: an odd sum gives '7', so 4 chars from offset 12 are
        // used; an even sum takes the 5-char key at offset 35.
        if ((nextCounter % 2 == 0 ? 'W' : '7') != 'W') {
            super.zza(decodeString(4, '\u98c8', 12).intern(), bodyView);
        } else {
            super.zza(decodeString(5, '\u98c8', 35).intern(), bodyView);
        }
        int nextCounter2 = readCounter + 1;
        writeCounter = nextCounter2 % 128;
        if ((nextCounter2 % 2 != 0 ? '"' : '\r') != '\r') {
            int length = ((Object[]) null).length;
        }
    }

    public final void setStoreView(View storeView) {
        int nextCounter = readCounter + 55;
        writeCounter = nextCounter % 128;
        // Odd sums use 2 chars from offset 2; even sums use 4 chars from offset 16, the key
        // getStoreView always decodes.
        if ((nextCounter % 2 != 0 ? '\f' : '1') != '1') {
            super.zza(decodeString(2, '\uef93', 2).intern(), storeView);
        } else {
            super.zza(decodeString(4, '\uef93', 16).intern(), storeView);
        }
    }

    public final void setPriceView(View priceView) {
        String decodeString;
        int nextCounter = writeCounter + 53;
        readCounter = nextCounter % 128;
        if ((nextCounter % 2 == 0 ? (char) 16 : '_') != '_') {
            // With salt '\0' the salt term drops out of the XOR. An even sum decodes 2 chars at
            // offset 100, an odd sum 4 chars at offset 20.
            decodeString = decodeString(2, '\0', 100);
        } else {
            decodeString = decodeString(4, '\0', 20);
        }
        super.zza(decodeString.intern(), priceView);
    }

    public final void setImageView(View imageView) {
        String str;
        int nextCounter = writeCounter + 93;
        readCounter = nextCounter % 128;
        // Even sums decode from offset 113, odd sums from offset 24.
        if ((nextCounter % 2 == 0 ? (char) 22 : '`') != '`') {
            str = decodeString(4, '\ua299', 113).intern();
        } else {
            str = decodeString(4, '\ua299', 24).intern();
        }
        super.zza(str, imageView);
        int nextCounter2 = writeCounter + 109;
        readCounter = nextCounter2 % 128;
        int parity = nextCounter2 % 2;
    }

    public final void setStarRatingView(View starRatingView) {
        int nextCounter = writeCounter + 121;
        readCounter = nextCounter % 128;
        // An even sum yields char 22, which equals 22, so offset 40 is used; an odd sum yields 'T'
        // and offset 28, the one getStarRatingView uses.
        super.zza(decodeString(4, '\u94c0', (nextCounter % 2 == 0 ? (char) 22 : 'T') != 22 ? 28 : 40).intern(), starRatingView);
        int nextCounter2 = readCounter + 49;
        writeCounter = nextCounter2 % 128;
        if ((nextCounter2 % 2 != 0 ? (char) 24 : 26) != 26) {
            ((NativeAppInstallAdView) null).superHashCode();
        }
    }

    public final void setMediaView(MediaView mediaView) {
        int nextCounter = readCounter + 89;
        writeCounter = nextCounter % 128;
        int parity = nextCounter % 2;
        // No parity branch: the media key is always 4 chars from offset 32, as in getMediaView.
        super.zza(decodeString(4, '\uf645', 32).intern(), mediaView);
        int nextCounter2 = writeCounter + 97;
        readCounter = nextCounter2 % 128;
        int parity2 = nextCounter2 % 2;
    }

    public final View getHeadlineView() {
        int nextCounter = writeCounter + 109;
        readCounter = nextCounter % 128;
        int parity = nextCounter % 2;
        // Getters return zzbm's result unchanged, without casting or checking it.
        View view = super.zzbm(decodeString(4, '\u9ad6', 0).intern());
        int nextCounter2 = readCounter + 21;
        writeCounter = nextCounter2 % 128;
        if ((nextCounter2 % 2 != 0 ? '&' : 'S') != 'S') {
            int i = 32 / 0;
        }
        return view;
    }

    public final View getCallToActionView() {
        View view;
        int nextCounter = writeCounter + 95;
        readCounter = nextCounter % 128;
        if ((nextCounter % 2 != 0 ? 'R' : '\u0011') != 17) {
            view = super.zzbm(decodeString(4, '\uf172', 4).intern());
        } else {
            view = super.zzbm(decodeString(3, '\uf172', 4).intern());
        }
        int nextCounter2 = writeCounter + 81;
        readCounter = nextCounter2 % 128;
        if ((nextCounter2 % 2 == 0 ? '7' : '1') != '1') {
            ((NativeAppInstallAdView) null).superHashCode();
        }
        return view;
    }

    public final View getIconView() {
        String str;
        int nextCounter = readCounter + 85;
        writeCounter = nextCounter % 128;
        if ((nextCounter % 2 != 0 ? '%' : 'K') != 'K') {
            str = decodeString(3, '\u336e', 125).intern();
        } else {
            // The char '\b' widens to offset 8, matching setIconView's even branch.
            str = decodeString(4, '\u336e', '\b').intern();
        }
        View view = super.zzbm(str);
        int nextCounter2 = writeCounter + 29;
        readCounter = nextCounter2 % 128;
        int parity = nextCounter2 % 2;
        return view;
    }

    public final View getBodyView() {
        int nextCounter = readCounter + 97;
        writeCounter = nextCounter % 128;
        // Example: readCounter 1 gives 98, even, so 30 != 'U' holds and offset 12 is used; an odd
        // sum yields 'U' and offset 112.
        return super.zzbm(decodeString(4, '\u98c8', (nextCounter % 2 != 0 ? 'U' : 30) != 'U' ? 12 : 112).intern());
    }

    public final View getStoreView() {
        int nextCounter = writeCounter + 73;
        readCounter = nextCounter % 128;
        int parity = nextCounter % 2;
        View view = super.zzbm(decodeString(4, '\uef93', 16).intern());
        int nextCounter2 = readCounter + 85;
        writeCounter = nextCounter2 % 128;
        if ((nextCounter2 % 2 != 0 ? '%' : 'J') != 'J') {
            ((NativeAppInstallAdView) null).superHashCode();
        }
        return view;
    }

    public final View getPriceView() {
        String str;
        int nextCounter = readCounter + 59;
        writeCounter = nextCounter % 128;
        if ((nextCounter % 2 != 0 ? '%' : 23) != 23) {
            str = decodeString(3, '\0', 8).intern();
        } else {
            str = decodeString(4, '\0', 20).intern();
        }
        View view = super.zzbm(str);
        int nextCounter2 = readCounter + 115;
        writeCounter = nextCounter2 % 128;
        int parity = nextCounter2 % 2;
        return view;
    }

    public final View getImageView() {
        int nextCounter = readCounter + 27;
        writeCounter = nextCounter % 128;
        // An odd sum gives 29, which matches, so offset '\t' (9) is used; an even sum gives 0 and
        // offset 24.
        return super.zzbm(decodeString(4, '\ua299', (nextCounter % 2 != 0 ? 29 : 0) != 29 ? 24 : '\t').intern());
    }

    public final View getStarRatingView() {
        int nextCounter = readCounter + 39;
        writeCounter = nextCounter % 128;
        int parity = nextCounter % 2;
        View view = super.zzbm(decodeString(4, '\u94c0', 28).intern());
        int nextCounter2 = writeCounter + 63;
        readCounter = nextCounter2 % 128;
        int parity2 = nextCounter2 % 2;
        return view;
    }

    public final MediaView getMediaView() {
        int nextCounter = readCounter + 113;
        writeCounter = nextCounter % 128;
        int parity = nextCounter % 2;
        View view = super.zzbm(decodeString(4, '\uf645', 32).intern());
        // A null view fails instanceof and falls through to the checks below.
        if ((view instanceof MediaView ? '\f' : 15) != 15) {
            return (MediaView) view;
        }
        // A non-null view of another type is reported through zzbba.zzee with a 36-char decoded
        // message, and the method still returns null, the same as for a missing view.
        if ((view != null ? 16 : ']') != ']') {
            zzbba.zzee(decodeString(36, '\0', 36).intern());
            int nextCounter2 = writeCounter + 85;
            readCounter = nextCounter2 % 128;
            int parity2 = nextCounter2 % 2;
        }
        return null;
    }

    /**
     * Calls NativeAdView's hashCode directly, skipping any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
