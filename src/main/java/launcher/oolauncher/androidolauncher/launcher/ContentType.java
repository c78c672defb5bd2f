package launcher.oolauncher.androidolauncher.launcher;

/**
 * The kinds of drawer content the tab host can switch between.
 */
public enum ContentType {
    Applications,
    Widgets,
    NewWidgets;

    /** The edit-mode tabs (EditModePagedView.contentType): menu tiles, apps, widgets, wallpapers. */
    public static final int SETTINGS = 0;
    public static final int APPS = 1;
    public static final int WIDGETS = 2;
    public static final int WALLPAPERS = 3;
}
