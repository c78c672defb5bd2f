package android.app.wallpaper;

/**
 * Device stand-in (not project code): Robolectric 4.18.1's wallpaper shadow names this Android 16 class in
 * its method signatures, and the Android 15 framework jar that the tests run on lacks it, so without it
 * WallpaperManager cannot load at all. Only its name is needed.
 */
public final class WallpaperDescription {
}
