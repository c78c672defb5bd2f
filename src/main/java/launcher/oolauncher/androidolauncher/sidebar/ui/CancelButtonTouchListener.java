package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Cancel of the handle editor: closes it without saving.
 */
final class CancelButtonTouchListener implements View.OnTouchListener {

    final GestureHandleSettings owner;

    CancelButtonTouchListener(GestureHandleSettings gestureHandleSettings) {
        owner = gestureHandleSettings;
    }

    /** Acts when the finger lifts; returns false so the button still shows its pressed state. */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.hide();
        }
        return false;
    }
}
