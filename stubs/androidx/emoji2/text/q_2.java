// Stand-in (stubs/) under the used name for emoji2's MetadataRepo.Node (children by code point, and the
// emoji metadata at this node), used by LocalDataStore kind 9.
package androidx.emoji2.text;

import android.util.SparseArray;

public class q_2 {
    public SparseArray a;
    public t_2 b;
}
