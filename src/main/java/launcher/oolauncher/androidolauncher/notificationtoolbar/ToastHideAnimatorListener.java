/*
 * Animator version of the hide step: only when the animation ends does it apply visibility 4 to
 * the icon, background and message views and send message 3 for dismiss; cancel, repeat and start
 * do nothing.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.animation.Animator;

final class ToastHideAnimatorListener implements Animator.AnimatorListener {

    final CleanToastView toastView;

    ToastHideAnimatorListener(CleanToastView toastView) {
        super();
        this.toastView = toastView;
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        toastView.iconView.setVisibility(4);
        toastView.backgroundView.setVisibility(4);
        toastView.messageView.setVisibility(4);
        toastView.handler.sendEmptyMessage(3);
    }
}
