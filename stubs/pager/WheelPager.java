// Stand-in for the androidx.viewpager ViewPager internals (invented name), used only by the merged dispatchers (pager.WheelPager).
// Only the members those calls name; the library itself is not on the class path here.
package pager;

public class WheelPager {
    public void setScrollState(int state) { }
    public void populate() { }
}
