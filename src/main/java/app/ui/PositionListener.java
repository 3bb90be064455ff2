/*
 * Callback interface that receives a single integer position when it changes.
 */
package app.ui;

public interface PositionListener {
    void onPositionChanged(int position);
}
