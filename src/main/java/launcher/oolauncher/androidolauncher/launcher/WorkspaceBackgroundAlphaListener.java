/*
 * Passes each animation frame's value to the workspace's background alpha. The animator must
 * produce Float values, or the cast throws ClassCastException on the first update.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class WorkspaceBackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final Workspace workspace;

    WorkspaceBackgroundAlphaListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        workspace.setBackgroundAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
