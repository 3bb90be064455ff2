// Stand-in for a Google datatransport runtime internal class (invented name), used only by the merged dispatchers (app.tasks.StoreFunction).
// Only the members those calls name; the library itself is not on the class path here.
package app.tasks;

public class StoreFunction {
    public StoreFunction(int kind) { }
}
