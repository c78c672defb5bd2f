/*
 * Stand-in for the sliding-menu library the app ships repackaged under its own package (see SlidingMenu).
 */
package launcher.oolauncher.androidolauncher.slidingmenu.lib;

/** Told when the sliding menu has slid shut. */
public interface OnClosedListener {
    void onClosed();
}
