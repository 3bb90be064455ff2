// Stand-in for the androidx.appcompat app-locales sync internals (invented name), used only by the merged dispatchers (delegate.LocaleDelegate).
// Only the members those calls name; the library itself is not on the class path here.
package delegate;

public class LocaleDelegate {
    public static final java.util.ArrayList<Object> activeDelegates = new java.util.ArrayList<>();
    public static locales.LocaleListWrapper requestedLocales;
    public static boolean localesSynced;
}
