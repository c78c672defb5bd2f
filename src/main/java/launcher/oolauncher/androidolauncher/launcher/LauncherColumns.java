package launcher.oolauncher.androidolauncher.launcher;

import android.provider.BaseColumns;

/**
 * Adds nothing to BaseColumns, so only _ID and _COUNT are inherited.
 */
interface LauncherColumns extends BaseColumns {
}
