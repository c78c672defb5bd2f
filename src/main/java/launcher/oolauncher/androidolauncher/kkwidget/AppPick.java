package launcher.oolauncher.androidolauncher.kkwidget;

/**
 * One recommended app of the picks list, as read from the picks configuration (JSON).
 */
public final class AppPick {
    public String pkgName;
    public String title;
    public String summary;
    /** Local icon file, its download address and the bundled default icon name. */
    public String iconPath;
    public String iconUrl;
    public String iconDefault;
    public String marketUrl;
    /** Top-tagged picks rotate in the banner above the list. */
    public boolean topTag;
    /** The icon changed on the server: the cached file is downloaded again. */
    public boolean iconChanged;
    /** Banner picture: cache key, local file, download address and whether to download it again. */
    public String uid;
    public String picPath;
    public String picUrl;
    public boolean picType;
}
