// Stand-in (stubs/): ConstraintLayout BasicMeasure.Measure, used by LocalDataStore kind 21 (a library internal).
package app.measure;

import app.widgets.SizeMode;

public class MeasureSpec {
    public SizeMode horizontalBehavior;
    public SizeMode verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    public boolean measuredNeedsSolverPass;
    public boolean measuring;
}
