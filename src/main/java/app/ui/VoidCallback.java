/*
 * Callback with no arguments, called when something has finished.
 */
package app.ui;

public interface VoidCallback {

    void onDone();
}
