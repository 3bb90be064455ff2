// Stand-in for the androidx.appcompat app-locales sync internals (invented name), used only by the merged dispatchers (delegate.LocaleServiceHelper).
// Only the members those calls name; the library itself is not on the class path here.
package delegate;

public class LocaleServiceHelper {
    public static android.os.LocaleList getApplicationLocales(Object localeManager) { return ((android.app.LocaleManager) localeManager).getApplicationLocales(); }
    public static void setApplicationLocales(Object localeManager, android.os.LocaleList locales) { ((android.app.LocaleManager) localeManager).setApplicationLocales(locales); }
}
