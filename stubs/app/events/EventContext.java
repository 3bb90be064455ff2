// Stand-in for a Google datatransport runtime internal class (invented name), used only by the merged dispatchers (app.events.EventContext).
// Only the members those calls name; the library itself is not on the class path here.
package app.events;

public class EventContext {
}
