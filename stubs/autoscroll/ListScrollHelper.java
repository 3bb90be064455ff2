// Stand-in for the androidx.core ListViewAutoScrollHelper internals (invented name), used only by the merged dispatchers (autoscroll.ListScrollHelper).
// Only the members those calls name; the library itself is not on the class path here.
package autoscroll;

public class ListScrollHelper {
    public boolean animating;
    public boolean needsReset;
    public Scroller scroller;
    public boolean needsCancel;
    public android.view.View targetView;
    public android.widget.ListView listView;
    public boolean shouldAnimate() { return false; }

    public static class Scroller {
        public long startTime;
        public long stopTime;
        public long deltaTime;
        public float stopValue;
        public long rampDownDuration;
        public float targetVelocityY;
        public float getValueAt(long time) { return 0f; }
    }
}
