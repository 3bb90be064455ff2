package app.listeners;

/**
 * A step that reports only that it has completed (consent checked, tip shown ...).
 */
public interface Callback {
    void onComplete();
}
