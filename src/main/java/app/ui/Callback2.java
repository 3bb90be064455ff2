/*
 * Single-method callback that is fired once an operation is done.
 */
package app.ui;

public interface Callback2 {
    void onDone();
}
