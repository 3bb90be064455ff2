// Stand-in for the androidx.lifecycle CreationExtras (invented name), used only by the merged dispatchers (app.viewmodel.ModelExtras).
// Only the members those calls name; the library itself is not on the class path here.
package app.viewmodel;

public class ModelExtras {
}
