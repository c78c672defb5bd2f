/*
 * Callbacks for showing and hiding the workspace, with or without animation, plus a float progress
 * report.
 */
package launcher.oolauncher.androidolauncher.launcher;

interface WorkspaceTransitionCallback {
    void onAnimationProgress(float progress);

    void onHideWorkspace(Launcher launcher, boolean animated, boolean flag);

    void onShowWorkspace(Launcher launcher, boolean animated);

    void onShowWorkspaceAnimated(Launcher launcher, boolean animated, boolean flag);
}
