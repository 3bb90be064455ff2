/*
 * Callback that receives a single name string.
 */
package app.ui;

public interface NameCallback {

    void onName(String name);
}
