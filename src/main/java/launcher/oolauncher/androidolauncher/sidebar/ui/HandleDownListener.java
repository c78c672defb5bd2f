/*
 * Handles only the press that starts a gesture on the handle image. When an auto-hidden handle is
 * collapsed, the press reveals it, schedules it to hide again and consumes the event. Otherwise
 * the press records its start point in the controller and returns false, so it falls through to
 * the root layout, whose listener tracks the rest of the gesture.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class HandleDownListener implements View.OnTouchListener {
    final SidebarHandleController controller;

    HandleDownListener(SidebarHandleController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        boolean cancel = false;
        if (controller.touchEnabled) {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    if (controller.hidden && controller.settings.autoHideHandle) {
                        controller.updateHandle(true);
                        controller.handler.postDelayed(controller.hideRunnable, 3000);
                        // Returning true keeps the rest of this gesture on the handle, so the
                        // reveal tap cannot also start a swipe.
                        cancel = true;
                    } else {
                        controller.ready = false;
                        controller.lastTouch[0] = event.getRawX();
                        controller.lastTouch[1] = event.getRawY();
                        controller.startTouch[0] = event.getRawX();
                        controller.startTouch[1] = event.getRawY();
                    }
                    break;
                }
            }
        }
        return cancel;
    }
}
