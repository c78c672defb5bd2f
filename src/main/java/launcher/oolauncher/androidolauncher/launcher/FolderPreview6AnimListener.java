/*
 * Wraps the caller's listener for a FolderPreview6 insert animation and holds owner.animating true
 * between start and end, which makes drawPreview draw just the moving icon.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderPreview6AnimListener extends AnimatorListenerAdapter {
    final FolderPreview6 owner;
    /**
     * Must be non-null, because both callbacks are forwarded unchecked.
     */
    final AnimatorListenerAdapter listener;

    FolderPreview6AnimListener(final FolderPreview6 owner, final AnimatorListenerAdapter listenerAdapter) {
        super();
        this.owner = owner;
        this.listener = listenerAdapter;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // The flag is cleared before forwarding, so the wrapped listener already sees animating as
        // false.
        this.owner.animating = false;
        this.listener.onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        this.owner.animating = true;
        this.listener.onAnimationStart(animator);
    }
}
