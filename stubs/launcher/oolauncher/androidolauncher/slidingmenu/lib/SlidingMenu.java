/*
 * Stand-in for the sliding-menu library the app ships repackaged under its own package (its
 * members keep the shipped short names). Only the flag the sidebar's tool grid reads is here: the
 * in-launcher sliding menu (slidingmenu/BaseActivity) that would drive it is not in the build.
 */
package launcher.oolauncher.androidolauncher.slidingmenu.lib;

/**
 * The sliding menu. {@link #a} tells whether taps on the menu's content are taken; the menu
 * clears it while it slides. With no sliding menu, nothing slides, so it stays true.
 */
public class SlidingMenu {
    public static boolean a = true;
}
