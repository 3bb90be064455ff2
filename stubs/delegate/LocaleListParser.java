// Stand-in for the androidx.appcompat app-locales sync internals (invented name), used only by the merged dispatchers (delegate.LocaleListParser).
// Only the members those calls name; the library itself is not on the class path here.
package delegate;

public class LocaleListParser {
    public static android.os.LocaleList forLanguageTags(String tags) { return android.os.LocaleList.forLanguageTags(tags); }
}
