package androidx.transition;

/**
 * The app's view-options state of an open folder, under the name its callers use (no AndroidX
 * class): {@code a} is the "show first" flag (written "true", else "once"), {@code b} and
 * {@code c} are the two chosen option values, written as "flag/b/c" into the folder's f_arrange,
 * and {@code f} is the adapter of the options list that shows them.
 */
public final class W_2 {
    public boolean a;
    public int b;
    public int c;
    public Object f;
}
