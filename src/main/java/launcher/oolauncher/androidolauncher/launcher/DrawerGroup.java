package launcher.oolauncher.androidolauncher.launcher;

/**
 * One drawer group (tab) as the groups screen edits it: its tag, its title, whether it is shown
 * (state 1) or hidden (0), and whether the user may hide it.
 */
final class DrawerGroup {
    String tag;
    CharSequence title;
    int state;
    boolean hideable = true;
    /** The fourth field of the stored tab entry, kept as it was. */
    String extra;

    DrawerGroup(String tag, CharSequence title, int state, String extra) {
        this.tag = tag;
        this.title = title;
        this.state = state;
        this.extra = extra;
    }
}
