// Stand-in for the androidx.appcompat AppLocalesStorageHelper (invented name), used only by the merged dispatchers (storage.LocaleHelper).
// Only the members those calls name; the library itself is not on the class path here.
package storage;

public class LocaleHelper {
    public static String readLocales(android.content.Context context) { return ""; }
}
