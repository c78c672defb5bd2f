/*
 * Animator version of the end-of-animation step: whether the animation ends or is cancelled,
 * message 2 is queued 1500 ms later so ToastMessageHandler hides the toast, and a cancelled
 * animation still leads to the hide.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.animation.Animator;

final class ToastAnimatorListener implements Animator.AnimatorListener {

    final CleanToastView toastView;

    ToastAnimatorListener(CleanToastView toastView) {
        super();
        this.toastView = toastView;
    }

    public final void onAnimationCancel(Animator animator) {
        toastView.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    public final void onAnimationEnd(Animator animator) {
        toastView.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
