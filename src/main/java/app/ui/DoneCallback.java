/*
 * Single-method callback that signals that a piece of work has finished.
 */
package app.ui;

public interface DoneCallback {
    void onDone();
}
