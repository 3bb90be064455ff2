// Stand-in for the androidx.core LocaleListCompat (invented name), used only by the merged dispatchers (locales.LocaleListWrapper).
// Only the members those calls name; the library itself is not on the class path here.
package locales;

public class LocaleListWrapper {
    public static final LocaleListWrapper emptyList = new LocaleListWrapper(android.os.LocaleList.getEmptyLocaleList());
    public final Impl impl;
    public LocaleListWrapper(android.os.LocaleList list) { this.impl = new Impl(list); }
    public static LocaleListWrapper wrap(android.os.LocaleList list) { return new LocaleListWrapper(list); }

    public static class Impl {
        public final android.os.LocaleList localeList;
        public Impl(android.os.LocaleList list) { this.localeList = list; }
    }
}
