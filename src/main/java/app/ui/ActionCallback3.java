/*
 * Single no-argument callback that RefreshCallback and SettingsCallbacks implement to start
 * background work.
 */
package app.ui;

public interface ActionCallback3 {

    void onAction();
}
