/*
 * Holds an animation at its start until the view hierarchy has drawn a frame. A static frameCount,
 * bumped by FrameCounterListener on each draw, or once per installFrameCounter call below API 16,
 * is compared with the count taken at the first update. Each update then holds play time at 0,
 * nudges it to 16 ms once, or removes the listener after two frames. installFrameCounter must run
 * first, since enabled stays false until then.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

public final class FrameAwareAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Longest hold in ms: 1000 on API 16 and later, 100 before.
     */
    private static final int frameDelay = Build.VERSION.SDK_INT >= 16 ? 1000 : 100;
    private static ViewTreeObserver.OnDrawListener drawListener;
    static long frameCount;
    private static boolean enabled;
    private long startFrame;
    private long startTime;
    /**
     * Blocks re-entry, since setCurrentPlayTime notifies update listeners and calls back into
     * onAnimationUpdate.
     */
    private boolean updating;
    private boolean adjusted;
    private View view;

    public FrameAwareAnimatorListener(ValueAnimator animator, View view) {
        this.startTime = -1L;
        this.view = view;
        animator.addUpdateListener(this);
    }

    public FrameAwareAnimatorListener(ViewPropertyAnimator a, View view) {
        this.startTime = -1L;
        this.view = view;
        // Registered as an Animator listener, so the update hook is attached in onAnimationStart,
        // which casts the animator to ValueAnimator.
        a.setListener(this);
    }

    public static void installFrameCounter(View view) {
        if (Build.VERSION.SDK_INT >= 16) {
            // Removes the previous counter from this view's observer first, so repeated calls on
            // the same view do not count each draw twice.
            if (drawListener != null)
                view.getViewTreeObserver().removeOnDrawListener(drawListener);
            drawListener = new FrameCounterListener();
            view.getViewTreeObserver().addOnDrawListener(drawListener);
        } else
            frameCount++;
        enabled = true;
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public final void onAnimationStart(Animator animator) {
        ValueAnimator a = (ValueAnimator) animator;
        a.addUpdateListener(this);
        onAnimationUpdate(a);
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        long currentTimeMillis = System.currentTimeMillis();

        if (this.startTime == -1L) {
            this.startFrame = frameCount;
            this.startTime = currentTimeMillis;
        }

        // Nothing is adjusted while disabled, while re-entered, or once play time has reached the
        // duration.
        if (this.updating || !enabled || animator.getCurrentPlayTime() >= animator.getDuration())
            return;
        this.updating = true;

        long framesDelta = frameCount - this.startFrame;
        // Example on API 16+: no frame drawn and 300 ms elapsed holds at 0; one frame and 40 ms
        // elapsed jumps to 16 ms, once; a second frame posts removal.
        if (framesDelta == 0L && currentTimeMillis < this.startTime + frameDelay) {
            this.view.getRootView().invalidate(); // ensure a frame gets rendered ASAP
            animator.setCurrentPlayTime(0L); // hold the animation at its start
        } else if (framesDelta == 1L && (currentTimeMillis < this.startTime + frameDelay)
                && !this.adjusted
                && currentTimeMillis > this.startTime + 16) {
            animator.setCurrentPlayTime(16L); // avoid jump, jump to next frame
            this.adjusted = true;
        } else if (framesDelta > 1L)
            this.view.post(new RemoveUpdateListenerRunnable(this, animator));
        this.updating = false;
    }
}
