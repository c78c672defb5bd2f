package launcher.oolauncher.androidolauncher.kkscreenshot.view;

/**
 * Told by PaintSurfaceView when its stroke history moves: page is the number of strokes shown,
 * pageCount the number of strokes that can be shown (redo stops there).
 */
public interface PageChangeListener {
    void onPageChanged(int page, int pageCount);
}
