// Stand-in (stubs/): emoji2 MarkExclusionCallback for one custom emoji, used by LocalDataStore kind 9 (a library internal).
package app.marks;

import androidx.emoji2.text.m_2;
import androidx.emoji2.text.t_2;

public class EmojiKey implements m_2 {
    public final String text;
    public t_2 found;

    public EmojiKey(String text) {
        this.text = text;
    }

    @Override
    public boolean g(CharSequence charSequence, int start, int end, t_2 metadata) {
        if (start == 0 && end == text.length()) {
            found = metadata;
            return false;
        }
        return true;
    }

    @Override
    public Object e() {
        return this;
    }
}
