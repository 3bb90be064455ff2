/*
 * Callback that receives one text value.
 */
package app.ui;

public interface StringCallback {

    void onText(String text);
}
