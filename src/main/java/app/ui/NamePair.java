/*
 * Immutable pair of two strings, fixed at construction.
 */
package app.ui;

public final class NamePair {

    public final String first;
    public final String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
