/*
 * Drags only the top cap, which follows the finger through translationY. On release, the accepted
 * offset is added to handleTop alone, which lengthens or shortens the bar, and layoutHandles()
 * redraws.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

// top gesture touch listener
final class TopHandleTouchListener implements View.OnTouchListener {

    // owning settings overlay
    final GestureHandleSettings owner;

    TopHandleTouchListener(GestureHandleSettings gestureHandleSettings) {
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
                    // handleTop 500 with dragDelta -42.7 becomes 457.
                    owner.handleTop += owner.dragDelta;
                    owner.layoutHandles();
                }
                // return back to the initial position
                owner.topHandle.setTranslationY(0);
                owner.touchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // make shift
                float delta = event.getRawY() - owner.touchStartY;
                // A move counts only past touchSlop, while the top stays more than handleMargin
                // above handleBottom, and while the cap stays fully below the screen top. For
                // example, handleBottom 900 with margin 120 keeps handleTop plus delta under 780;
                // a rejected move keeps the last valid offset.
                if (Math.abs(delta) > owner.touchSlop && owner.handleTop + delta < owner.handleBottom - owner.handleMargin &&
                        owner.handleTop + delta - owner.handleHeight > 0) {
                    owner.dragDelta = delta;
                    owner.topHandle.setTranslationY(owner.dragDelta);
                }
                break;
            // Cancel restores the cap but leaves dragDelta set; the next ACTION_DOWN zeroes it.
            case MotionEvent.ACTION_CANCEL:
                owner.topHandle.setTranslationY(0);
                owner.touchStartY = 0;
                break;
        }
        return true;
    }
}
