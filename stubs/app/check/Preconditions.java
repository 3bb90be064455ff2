// Stand-in (stubs/): google-http-client Preconditions, used by LocalDataStore kind 13 (a library internal).
package app.check;

public final class Preconditions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
