// Stand-in (stubs/) under the used name for emoji2's DefaultGlyphChecker (a paint and a per-thread
// builder), used by LocalDataStore kind 9. Only the fields LocalDataStore reads.
package androidx.emoji2.text;

import android.text.TextPaint;

public class e_2 {
    public static final ThreadLocal b = new ThreadLocal();
    public final TextPaint a = new TextPaint();
}
