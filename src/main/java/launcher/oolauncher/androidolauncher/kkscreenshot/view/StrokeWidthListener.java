package launcher.oolauncher.androidolauncher.kkscreenshot.view;

/**
 * Told by StrokeWidthLinearLayout which pen width (pixels) the user picked.
 */
public interface StrokeWidthListener {
    void onStrokeWidthChanged(int width);
}
