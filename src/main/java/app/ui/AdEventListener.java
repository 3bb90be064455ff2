package app.ui;

/**
 * Callbacks for full-screen ad outcomes. AdState.showAd calls onAdDismissed.
 */
public interface AdEventListener {
    void onAdDismissed();
    void onAdShown();
    void onAdFailed();
}
