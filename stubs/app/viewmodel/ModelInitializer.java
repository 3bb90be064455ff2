// Stand-in for the androidx.lifecycle ViewModelInitializer (invented name), used only by the merged dispatchers (app.viewmodel.ModelInitializer).
// Only the members those calls name; the library itself is not on the class path here.
package app.viewmodel;

public class ModelInitializer {
    public Class<?> modelClass;
}
