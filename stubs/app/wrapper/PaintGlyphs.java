// Stand-in (stubs/): androidx.core PaintCompat.hasGlyph, used by LocalDataStore kind 9 (a library internal).
package app.wrapper;

import android.graphics.Paint;

import androidx.core.graphics.PaintCompat;

public final class PaintGlyphs {
    public static boolean hasGlyph(Paint paint, String text) {
        return PaintCompat.hasGlyph(paint, text);
    }
}
