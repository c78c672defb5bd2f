/*
 * When the hide animation ends, applies visibility 4 to the toast's icon, background and message
 * views, then sends message 3 so ToastMessageHandler calls dismiss; repeat and start events do
 * nothing.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.view.animation.Animation;

final class ToastHideAnimationListener implements Animation.AnimationListener {

    final CleanToastView toastView;

    ToastHideAnimationListener(CleanToastView toastView) {
        super();
        this.toastView = toastView;
    }

    public final void onAnimationEnd(Animation animation) {
        toastView.iconView.setVisibility(4);
        toastView.backgroundView.setVisibility(4);
        toastView.messageView.setVisibility(4);
        toastView.handler.sendEmptyMessage(3);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
