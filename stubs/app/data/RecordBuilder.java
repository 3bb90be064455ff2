// Stand-in for a Google datatransport runtime internal class (invented name), used only by the merged dispatchers (app.data.RecordBuilder).
// Only the members those calls name; the library itself is not on the class path here.
package app.data;

public class RecordBuilder {
    public Object primary;
    public java.util.ArrayList items;
    public Object secondary;
    public String name;
    public RecordBuilder(int kind, boolean flag) { }
}
