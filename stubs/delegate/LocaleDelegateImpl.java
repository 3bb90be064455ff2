// Stand-in for the androidx.appcompat app-locales sync internals (invented name), used only by the merged dispatchers (delegate.LocaleDelegateImpl).
// Only the members those calls name; the library itself is not on the class path here.
package delegate;

public class LocaleDelegateImpl extends LocaleDelegate {
    public android.content.Context context;
}
