// Stand-in (stubs/) under the used name for emoji2's TypefaceEmojiRasterizer (cached glyph-check bits and
// its flatbuffer item), used by LocalDataStore kind 9.
package androidx.emoji2.text;

import app.flatbuffer.FlatTable;

public class t_2 {
    public int c;
    public FlatTable item;

    public FlatTable c() {
        return item;
    }
}
