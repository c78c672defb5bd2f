package launcher.oolauncher.androidolauncher.launcher;

/**
 * Hands out ids for new favorites items (the next free _id of the favorites table) and remembers
 * the last one, so that a widget picker's reply can be matched with the widget that asked.
 */
public final class IdGenerator {
    private long lastId = -1;

    /** A new item id; it becomes the pending id. */
    public synchronized long nextId() {
        lastId = LauncherApp.getLauncherProvider().getMaxId();
        return lastId;
    }

    /** The id handed out last, or -1 before the first. */
    public synchronized long getLastId() {
        return lastId;
    }
}
