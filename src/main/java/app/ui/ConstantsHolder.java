/*
 * Empty final class with no fields, only a public no-argument constructor.
 */
package app.ui;

public final class ConstantsHolder {

    public ConstantsHolder() {
    }
}
