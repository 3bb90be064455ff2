// Stand-in for a Google datatransport runtime internal class (invented name), used only by the merged dispatchers (app.callbacks.RowHandler).
// Only the members those calls name; the library itself is not on the class path here.
package app.callbacks;

public class RowHandler {
    public RowHandler(app.database.EventStore store, java.util.HashMap map, app.data.RecordBuilder builder, int kind) { }
}
