package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

// drag listener for the bottom cap; moves only the lower end of the handle
final class BottomHandleTouchListener implements View.OnTouchListener {

    // owning settings overlay
    final GestureHandleSettings owner;

    BottomHandleTouchListener(GestureHandleSettings gestureHandleSettings) {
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
                    owner.handleBottom += owner.dragDelta;
                    owner.layoutHandles();
                }
                // return back to the initial position
                owner.bottomHandle.setTranslationY(0);
                owner.touchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // make shift
                float delta = event.getRawY() - owner.touchStartY;
                // The bottom stays at least handleMargin below the top and above the lowest position.
                if (Math.abs(delta) > owner.touchSlop && owner.handleBottom + delta > owner.handleTop + owner.handleMargin &&
                        owner.handleBottom + delta < owner.getMaxHandleBottom()) {
                    owner.dragDelta = delta;
                    owner.bottomHandle.setTranslationY(owner.dragDelta);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                owner.bottomHandle.setTranslationY(0);
                owner.dragDelta = 0;
                owner.touchStartY = 0;
                break;
        }
        // Always consumes, so this view keeps receiving MOVE and UP for the gesture.
        return true;
    }
}
