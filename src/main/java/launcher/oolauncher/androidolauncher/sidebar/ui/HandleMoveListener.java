/*
 * Drives the drag that follows a press on the handle, reading and updating the position and page
 * state kept in the controller. Until the controller is ready, a horizontal drag past the swipe
 * threshold requests the overlay. Once ready, the vertical position picks a section and the
 * horizontal position picks a slot, and leaving the touch area hides the scroll views. Lifting or
 * cancelling rebuilds the handle window.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class HandleMoveListener implements View.OnTouchListener {
    final SidebarHandleController controller;

    HandleMoveListener(SidebarHandleController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (controller.touchEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    final float x = event.getRawX();
                    final float y = event.getRawY();
                    if (!controller.ready) {
                        Math.abs(controller.startTouch[1] - y);
                        final float xDiff = Math.abs(controller.startTouch[0] - x);
                        // Distance is measured from the press point, not from the last move. With
                        // a threshold of 50, a press at x 1000 dragged to x 940 gives 60 and
                        // requests the overlay, which also disables touch so later moves are
                        // dropped.
                        if (xDiff > controller.swipeThreshold) {
                            controller.sendShowOverlay();
                        }
                    } else if (!controller.isTouchInside((int) x, (int) y)) {
                        // -2 marks the finger as outside, and this guard keeps repeated outside
                        // moves from re-running the hide and overwriting previousPage.
                        if (controller.currentPage != -2 && controller.currentPage != 2) {
                            controller.removeOverlays();
                            controller.hideScrollViews();
                            controller.previousPage = controller.currentPage;
                            controller.currentPage = -2;
                        }
                    } else {
                        final int currentSection = controller.sectionFor((int) y);
                        // Entering a new section swaps the shown scroll view and resets the slot
                        // and the reference x for that section.
                        if (currentSection != controller.currentPage) {
                            final int prevPage = controller.currentPage;
                            controller.currentPage = currentSection;
                            controller.currentSlot = controller.slotFor((int) x);
                            controller.switchScrollView(prevPage);
                            controller.lastTouch[0] = x;
                        }
                        // Moves that stay within the system touch slop of the last recorded x are
                        // ignored, so jitter does not change slots.
                        if (Math.abs(controller.lastTouch[0] - x) < controller.touchSlop) {
                            break;
                        }
                        // -1 means no slot is recorded yet, so the first real move only records
                        // one.
                        if (controller.currentSlot == -1) {
                            controller.currentSlot = controller.slotFor((int) x);
                        } else {
                            final int slot = controller.slotFor((int) x);
                            controller.updateOverlays((int) x);
                            if (controller.currentSlot != slot) {
                                controller.currentSlot = slot;
                                controller.lastTouch[0] = x;
                            }
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    controller.handler.removeCallbacks(controller.showcaseRunnable);
                    // If the controller was never ready, the gesture never reached section
                    // tracking, so nothing is torn down.
                    if (controller.ready) controller.recreateWindow();
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    controller.handler.removeCallbacks(controller.showcaseRunnable);
                    controller.recreateWindow();
                    break;
                }
            }
        }
        // The method always returns false, so the root layout's own touch handling, including
        // click detection, still sees every event.
        return false;
    }
}
