package launcher.oolauncher.androidolauncher.launcher;

/**
 * Whether installed-app changes reached the launcher that the drawer does not show yet; a burst
 * of changes is applied to the drawer once (ApplyChangesRunnable).
 */
public final class PendingChanges {
    boolean changed;

    public boolean hasChanges() {
        return changed;
    }
}
