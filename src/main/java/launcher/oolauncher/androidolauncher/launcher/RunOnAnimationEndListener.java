/*
 * Animator listener that runs an optional Runnable when the animation ends; with a null action it
 * does nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunOnAnimationEndListener extends AnimatorListenerAdapter
{
    RunOnAnimationEndListener(FolderIcon folderIcon, Runnable endAction) {
        this.folderIcon = folderIcon;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.endAction != null) {
            this.endAction.run();
        }
    }
    
    final FolderIcon folderIcon;
    final Runnable endAction;
}
