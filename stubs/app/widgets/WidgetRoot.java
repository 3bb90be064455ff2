// Stand-in (stubs/): ConstraintWidgetContainer, used by LocalDataStore kind 21 (a library internal).
package app.widgets;

import java.util.ArrayList;

public class WidgetRoot extends WidgetNode {
    public final ArrayList<WidgetNode> children = new ArrayList<>();

    public void layout() {
    }
}
