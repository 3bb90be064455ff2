// Stand-in for an unidentified library state holder (invented name), used only by the merged dispatchers (app.state.StateHolder).
// Only the members those calls name; the library itself is not on the class path here.
package app.state;

public class StateHolder {
}
