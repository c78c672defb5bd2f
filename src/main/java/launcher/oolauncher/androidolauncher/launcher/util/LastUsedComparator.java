package launcher.oolauncher.androidolauncher.launcher.util;

import android.app.usage.UsageStats;

import java.util.Comparator;

/**
 * Orders usage statistics by the time last used, newest first.
 */
final class LastUsedComparator implements Comparator<UsageStats> {
    @Override
    public final int compare(UsageStats lhs, UsageStats rhs) {
        return Long.compare(rhs.getLastTimeUsed(), lhs.getLastTimeUsed());
    }
}
