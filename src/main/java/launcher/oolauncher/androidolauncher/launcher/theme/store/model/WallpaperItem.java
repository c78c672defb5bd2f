package launcher.oolauncher.androidolauncher.launcher.theme.store.model;

import java.io.Serializable;

/**
 * One wallpaper of the online wallpaper list; passed to WallpaperViewPagerActivity as the
 * "wallpaper_data" extra.
 */
public class WallpaperItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Name of the wallpaper. */
    public String name;
    /** Address of the full image. */
    public String url;
    /** Address of the thumbnail (also the key of the thumbnail cache). */
    public String imageUrl;
    /** Local file of the thumbnail, once cached. */
    public String imagePath;
    /** Local file of the thumbnail shown while the full image loads. */
    public String thumbnailPath;
    /** Text shown under the full image. */
    public String description;
    /** Whether the item can be chosen. */
    public boolean enabled = true;
    /** How many times the wallpaper was downloaded (from the list). */
    public int count;
}
