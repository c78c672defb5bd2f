package launcher.oolauncher.androidolauncher.launcher.theme.store.model;

/**
 * One theme of the theme store: a built-in style, an installed theme or icon-pack package, or a
 * theme from the config list (downloaded into dirPath, or still online).
 */
public class ThemeItem {
    /** Package of the theme app, or the config theme's id. */
    public String packageName;
    /** The label shown under the preview. */
    public String name;
    /** Directory the config theme is downloaded into (ends with a separator). */
    public String dirPath;
    /** Preview image of a config theme (URL). */
    public String previewUrl;
    /** Local preview image file, shown when it exists. */
    public String previewPath;
    /** Badge of a config theme: 1 new, 2 hot, otherwise none. */
    public int hotTag;
    /** Download address of a config theme's archive. */
    public String apkUrl;
    /** True for themes from the config list (they have no package installed). */
    public boolean fromConfig;
    /** True when the config list came from the server (test mode) rather than the local asset. */
    public boolean fromServer;
    /** True for the theme that is applied now. */
    public boolean selected;
    /** Index of the item in its list. */
    public int position;
    /** Sort order of the item (ThemeItemComparator). */
    public int order;
    /** When the downloaded theme's files were written. */
    public long lastModified;
    /** Where the theme package's wallpaper is copied for the local wallpaper library. */
    public String wallpaperPath;
}
