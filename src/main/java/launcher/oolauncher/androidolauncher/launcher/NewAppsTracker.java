package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;

import java.util.HashSet;

/**
 * Remembers the apps installed while the launcher runs, so their icons can be marked as new until
 * the app is opened.
 */
public final class NewAppsTracker {
    private final HashSet<ComponentName> newApps = new HashSet<ComponentName>();

    public synchronized boolean isNew(ComponentName component) {
        return component != null && newApps.contains(component);
    }

    public synchronized void markNew(ComponentName component) {
        if (component != null) {
            newApps.add(component);
        }
    }

    /** Called when the app was opened: it is no longer new. */
    public synchronized void clear(ComponentName component) {
        newApps.remove(component);
    }
}
