package callback;

import kotlin.jvm.functions.Function0;

/**
 * Runs a stored callback object: a Runnable or a Kotlin Function0; anything else (or null) is
 * ignored.
 */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static void dispatch(Object callback) {
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        } else if (callback instanceof Function0) {
            ((Function0<?>) callback).invoke();
        }
    }
}
