// Stand-in for the androidx.lifecycle ViewModelProvider.Factory (obfuscated name), used only by the merged dispatchers (androidx.lifecycle.U_2).
// Only the members those calls name; the library itself is not on the class path here.
package androidx.lifecycle;

public interface U_2 {
    Q_2 g(Class<?> type, app.viewmodel.ModelExtras extras);
}
