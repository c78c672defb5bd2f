/*
 * Pairs an action with no arguments and an integer count query for implementers.
 */
package launcher.oolauncher.androidolauncher.launcher;

interface PageSource {
    void onAction();

    int getCount();
}
