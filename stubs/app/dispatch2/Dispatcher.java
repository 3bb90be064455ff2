// Stand-in for an unidentified library queue dispatcher, used only by the merged dispatchers (app.dispatch2.Dispatcher).
// Only the members those calls name; the library itself is not on the class path here.
package app.dispatch2;

public class Dispatcher {
    public Object queue;
}
