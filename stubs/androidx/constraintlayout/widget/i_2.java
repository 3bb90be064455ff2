// Stand-in (stubs/) under the used name for ConstraintLayout's BasicMeasure.Measurer, used by
// LocalDataStore kind 21.
package androidx.constraintlayout.widget;

import app.measure.MeasureSpec;
import app.widgets.WidgetNode;

public interface i_2 {
    void a(WidgetNode widget, MeasureSpec measure);
}
