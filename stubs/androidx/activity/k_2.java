// Stand-in for the ReportFullyDrawnExecutor holder of AndroidX activity (obfuscated name), used only by the merged dispatchers (androidx.activity.k_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.activity;

public class k_2 {
    public Runnable b;
}
