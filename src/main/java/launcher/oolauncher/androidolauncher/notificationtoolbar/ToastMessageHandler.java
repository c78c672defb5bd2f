/*
 * Runs the toast's steps on the handler's thread: message 1 shows, 2 hides and 3 dismisses, and
 * the animation listeners post 2 and then 3, so the steps run as show, delayed hide, dismiss;
 * other codes are ignored.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.os.Handler;
import android.os.Message;

final class ToastMessageHandler extends Handler {

    final CleanToastView toastView;

    ToastMessageHandler(CleanToastView toastView) {
        super();
        this.toastView = toastView;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                toastView.show();
                break;
            case 2:
                toastView.hide();
                break;
            case 3:
                toastView.dismiss();
        }

    }
}
