package launcher.oolauncher.androidolauncher.launcher;

import java.util.Comparator;

/**
 * Orders drawer apps by their first install time, the newest or the oldest first.
 */
final class InstallTimeComparator implements Comparator<AppInfo> {
    final boolean newestFirst;

    InstallTimeComparator(boolean newestFirst) {
        this.newestFirst = newestFirst;
    }

    @Override
    public final int compare(AppInfo a, AppInfo b) {
        int order = Long.compare(a.firstInstallTime, b.firstInstallTime);
        return newestFirst ? -order : order;
    }
}
