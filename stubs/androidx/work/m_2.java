// Stand-in for the WorkManager Result.Retry (obfuscated name), used only by the merged dispatchers (androidx.work.m_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.work;

public class m_2 {
}
