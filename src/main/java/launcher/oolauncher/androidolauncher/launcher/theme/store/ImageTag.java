/*
 * Per-page state attached as a PhotoView's tag: the wallpaper's local file path and whether it has
 * loaded, starting as null and false.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

final class ImageTag {
    final WallpaperViewPagerActivity activity;
    public String path;
    public boolean loaded;

    private ImageTag(WallpaperViewPagerActivity paramWallpaperViewPagerActivity) {
        activity = paramWallpaperViewPagerActivity;
        path = null;
        loaded = false;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    ImageTag(WallpaperViewPagerActivity paramWallpaperViewPagerActivity, byte marker) {
        this(paramWallpaperViewPagerActivity);
    }
}
