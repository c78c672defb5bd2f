/*
 * Declares a single action with no arguments and no result, for callers to run.
 */
package launcher.oolauncher.androidolauncher.launcher;

interface ActionCallback {
    void onAction();
}
