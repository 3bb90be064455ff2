/*
 * Defers a call that takes a function and a second object as a Runnable. Mode 0 calls a static
 * method of another class; mode 1 and any other mode call two different static methods of the
 * second object's class.
 */
package app.tasks;

import com.inmobi.media.V9;
import com.inmobi.media.Y9;

import kotlin.jvm.functions.Function1;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final Function1 first;
    public final Y9 second;

    public DispatchTask(Function1 first, Y9 second, int mode) {
        super();
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                V9.a(this.first, this.second);
                return;
            }
            case 1: {
                Y9.a(this.first, this.second);
                return;
            }
            default: {
                Y9.b(this.first, this.second);
                return;
            }
        }
    }
}
