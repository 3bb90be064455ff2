package app.ui;

/**
 * The window size in pixels and the display density, as AppUtils.getWindowSize returns them
 * (also named screen.ScreenSize, runtime.ScreenSize and display.ScreenSize by its callers).
 */
public final class ScreenSize {
    public final Number width;
    public final Number height;
    public final Number density;

    public ScreenSize(Number width, Number height, Number density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }
}
