package app.ui;

/**
 * Callbacks for full-screen ad outcomes. AdState.showAd calls onAdDismissed; the other two are
 * optional.
 */
public interface AdEventListener {
    void onAdDismissed();
    default void onAdShown() {
    }
    default void onAdFailed() {
    }
}
