// Stand-in (stubs/) under the used name for emoji2's ProcessorSm (the emoji matching state machine),
// used by LocalDataStore kind 9. State 1 = idle, 2 = walking a sequence.
package androidx.emoji2.text;

public class n_2 {
    public int a = 1;
    public final q_2 root;
    public q_2 c;
    public q_2 d;
    public int e;
    public int f;

    public n_2(q_2 root) {
        this.root = root;
        this.c = root;
    }

    public void a() {
        a = 1;
        c = root;
        f = 0;
    }

    // A single code point counts as an emoji only when it was followed by the emoji variation selector.
    public boolean b() {
        return e == 65039;
    }
}
