/*
 * Styles in which LockPatternView draws the current pattern.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

public enum DisplayMode {
    Correct, Animate, Wrong;
}
