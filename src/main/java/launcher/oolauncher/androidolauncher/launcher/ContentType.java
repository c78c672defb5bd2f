package launcher.oolauncher.androidolauncher.launcher;

/**
 * The kinds of drawer content the tab host can switch between.
 */
public enum ContentType {
    Applications,
    Widgets,
    NewWidgets
}
