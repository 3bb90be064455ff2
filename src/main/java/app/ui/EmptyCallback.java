package app.ui;

import app.listeners.Callback;

/**
 * Callback whose completion does nothing, for callers that must pass one.
 */
public final class EmptyCallback implements Callback {

    @Override
    public final void onComplete() {
    }
}
