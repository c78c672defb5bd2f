/*
 * Adds one to FrameAwareAnimatorListener's shared frameCount on every draw pass of the view tree
 * it is attached to.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.ViewTreeObserver;

final class FrameCounterListener implements ViewTreeObserver.OnDrawListener {
    private long creationTime = System.currentTimeMillis();

    public final void onDraw() {
        ++FrameAwareAnimatorListener.frameCount;
    }
}
