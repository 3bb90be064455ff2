/*
 * Callback that receives two integers when a pair is selected.
 */
package app.ui;

public interface IntPairListener {
    void onPairSelected(int first, int second);
}
