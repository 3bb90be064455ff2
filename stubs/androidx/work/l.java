// Stand-in for the WorkManager Result.Failure (obfuscated name), used only by the merged dispatchers (androidx.work.l).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.work;

public class l {
}
