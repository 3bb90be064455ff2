// Stand-in (stubs/) under the used name for emoji2's EmojiProcessCallback, used by LocalDataStore kind 9.
package androidx.emoji2.text;

public interface m_2 {
    boolean g(CharSequence charSequence, int start, int end, t_2 metadata);

    Object e();
}
