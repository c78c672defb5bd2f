package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the handle to the other screen edge (1 left, 0 right); the arrow points to the side it can
 * go to.
 */
final class LocationButtonTouchListener implements View.OnTouchListener {

    final GestureHandleSettings owner;

    LocationButtonTouchListener(GestureHandleSettings gestureHandleSettings) {
        owner = gestureHandleSettings;
    }

    /** Acts when the finger lifts; returns false so the button still shows its pressed state. */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.handleLocation = owner.handleLocation == 1 ? 0 : 1;
            owner.locationButton.setText(owner.handleLocation == 1 ? ">>" : "<<");
            owner.rebuildHandles();
        }
        return false;
    }
}
