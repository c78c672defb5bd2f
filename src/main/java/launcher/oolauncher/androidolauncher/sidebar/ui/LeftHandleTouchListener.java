/*
 * During a drag, moves the bar and both caps together through translationY only, leaving handleTop
 * and handleBottom unchanged. On release, the last accepted offset is added to both edges,
 * layoutHandles() places the views at the new span, and the translations are cleared. Cancel only
 * drops the visual offset.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

// drag listener for the handle bar; moves the whole handle
final class LeftHandleTouchListener implements View.OnTouchListener {

    // owning settings overlay
    final GestureHandleSettings owner;

    LeftHandleTouchListener(GestureHandleSettings gestureHandleSettings) {
        owner = gestureHandleSettings;
    }

    // on touch event
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // get event action
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touchStartY = event.getRawY();
                owner.dragDelta = 0;
                break;
            case MotionEvent.ACTION_UP:
                // if shift was made
                if (owner.dragDelta != 0) {
                    // Adding the float dragDelta to an int truncates the result. For example,
                    // handleTop 500 plus 37.6 becomes 537.
                    owner.handleTop += owner.dragDelta;
                    owner.handleBottom += owner.dragDelta;
                    owner.layoutHandles();
                }
                // return back to the initial positions
                owner.leftHandle.setTranslationY(0);
                owner.topHandle.setTranslationY(0);
                owner.bottomHandle.setTranslationY(0);
                owner.touchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // make shift
                float delta = event.getRawY() - owner.touchStartY;
                // A move counts only past touchSlop and only while the whole span stays between
                // getMinHandleTop() and getMaxHandleBottom(). A rejected move keeps the previous
                // dragDelta, so the handle stops at its last valid offset.
                if (Math.abs(delta) > owner.touchSlop &&
                        owner.handleBottom + delta < owner.getMaxHandleBottom() &&
                        owner.handleTop + delta > owner.getMinHandleTop()) {
                    owner.dragDelta = delta;
                    owner.leftHandle.setTranslationY(owner.dragDelta);
                    owner.topHandle.setTranslationY(owner.dragDelta);
                    owner.bottomHandle.setTranslationY(owner.dragDelta);
                }
                break;
            // Cancel leaves dragDelta set, but the next ACTION_DOWN zeroes it before it can be
            // applied.
            case MotionEvent.ACTION_CANCEL:
                owner.leftHandle.setTranslationY(0);
                owner.topHandle.setTranslationY(0);
                owner.bottomHandle.setTranslationY(0);
                owner.touchStartY = 0;
                break;
        }
        return true;
    }
}
