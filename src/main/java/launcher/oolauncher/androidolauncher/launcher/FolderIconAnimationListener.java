/*
 * Wraps a caller's listener for a FolderIconAnimation, holding the FolderRingHost's animating flag
 * true while the animation runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderIconAnimationListener extends AnimatorListenerAdapter
{
    FolderIconAnimationListener(final FolderIconAnimation owner, final FolderRingHost folderRingHost, final AnimatorListenerAdapter listener) {
        this.owner = owner;
        this.folderRingHost = folderRingHost;
        this.listener = listener;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // Nothing extra on cancel; Android follows a cancel with onAnimationEnd, which clears the
        // flag.
        super.onAnimationCancel(animator);
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        // The caller's end callback runs before the flag is cleared, so it still sees the host as
        // animating.
        listener.onAnimationEnd(animator);
        folderRingHost.animating = false;
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);
        folderRingHost.animating = true;
    }

    final FolderIconAnimation owner;
    final FolderRingHost folderRingHost;
    final AnimatorListenerAdapter listener;
}
