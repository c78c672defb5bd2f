package launcher.oolauncher.androidolauncher.launcher;

import android.provider.BaseColumns;

/**
 * Columns shared by the launcher tables: BaseColumns' _ID and the time of the last change.
 */
interface LauncherColumns extends BaseColumns {
    /** Set by LauncherProvider on every insert and update. */
    String MODIFIED = "modified";
}
