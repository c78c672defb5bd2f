package launcher.oolauncher.androidolauncher.launcher;

/**
 * Where an item edited in the icon editor lives.
 */
enum EditTarget {
    WORKSPACE
}
