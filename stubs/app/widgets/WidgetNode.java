// Stand-in (stubs/): ConstraintWidget, used by LocalDataStore kind 21 (a library internal).
package app.widgets;

public class WidgetNode {
    public SizeMode[] mListDimensionBehaviors = {SizeMode.FIXED, SizeMode.FIXED};
    public float mDimensionRatio;
    public int[] mResolvedMatchConstraintDefault = new int[2];
    public boolean hasBaseline;
    public int baselineDistance;
    public int mX;
    public int mY;
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Stores as given; ConstraintWidget raises widths below its minimum width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
