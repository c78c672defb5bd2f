/*
 * Ties two optional Runnables to an animator's lifecycle, running one when the animation starts
 * and the other when it ends; FolderBackgroundRing.animateTo attaches one to each ring animation.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderBackgroundRingListener extends AnimatorListenerAdapter
{
    FolderBackgroundRingListener(final FolderBackgroundRing owner, final Runnable startAction, final Runnable endAction) {
        this.owner = owner;
        this.startAction = startAction;
        this.endAction = endAction;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        // Null is allowed, since showAt passes no end action; on Android a cancel also ends the
        // animation, so this runs for cancelled animations too.
        if (endAction != null) {
            endAction.run();
        }
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);
        if (startAction != null) {
            startAction.run();
        }
    }
    
    final FolderBackgroundRing owner;
    final Runnable startAction;
    final Runnable endAction;
}
