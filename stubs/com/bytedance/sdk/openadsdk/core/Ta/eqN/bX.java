// Stand-in for a Pangle SDK internal class, used only by the merged dispatchers (com.bytedance.sdk.openadsdk.core.Ta.eqN.bX).
// Only the members those calls name; the library itself is not on the class path here.
package com.bytedance.sdk.openadsdk.core.Ta.eqN;

public class bX {
    public long xxp() { return 0L; }
    public boolean ldr() { return false; }
    public long vb() { return 0L; }
    public boolean IL() { return true; }
}
