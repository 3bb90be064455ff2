// Stand-in for Facebook Audience Network (com.facebook.ads), not available here; ads load nothing (no fill):
// com.facebook.ads.MediaViewListener.
package com.facebook.ads;

public interface MediaViewListener {
    void onPlay(MediaView view);

    void onPause(MediaView view);

    void onComplete(MediaView view);

    void onEnterFullscreen(MediaView view);

    void onExitFullscreen(MediaView view);

    void onFullscreenBackground(MediaView view);

    void onFullscreenForeground(MediaView view);

    void onVolumeChange(MediaView view, float volume);
}
