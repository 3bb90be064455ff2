// Stand-in for an unidentified library lambda class, used only by the merged dispatchers (actions.PendingAction).
// Only the members those calls name; the library itself is not on the class path here.
package actions;

public class PendingAction {
    public static void execute(PendingAction x) { }
}
