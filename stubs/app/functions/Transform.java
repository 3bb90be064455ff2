// Stand-in for the Guava Function interface (invented name), used only by the merged dispatchers (app.functions.Transform).
// Only the members those calls name; the library itself is not on the class path here.
package app.functions;

public interface Transform {
    Object apply(Object input);
}
