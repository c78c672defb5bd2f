/*
 * When this animation ends, queues message 2 on the toast's handler 1500 ms later, which
 * ToastMessageHandler turns into a hide call.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.view.animation.Animation;

final class ToastAnimationListener implements Animation.AnimationListener {

    final CleanToastView toastView;

    ToastAnimationListener(CleanToastView toastView) {
        super();
        this.toastView = toastView;
    }

    public final void onAnimationEnd(Animation animation) {
        toastView.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
