// Stand-in (stubs/): emoji2 MetadataRepo (root node of the emoji trie), used by LocalDataStore kinds 6 and 9 (a library internal).
package app.emoji;

public class EmojiConfig {
    public Object rootNode;
    public Object value;

    public Object get() {
        return value;
    }
}
