package launcher.oolauncher.androidolauncher.launcher;

/**
 * Declares no columns of its own beyond LauncherColumns.
 */
interface FavoritesColumns extends LauncherColumns {
}
