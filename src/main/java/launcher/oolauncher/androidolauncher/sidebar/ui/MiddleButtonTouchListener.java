package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Preset: puts the handle in the middle of the screen.
 */
final class MiddleButtonTouchListener implements View.OnTouchListener {

    final GestureHandleSettings owner;

    MiddleButtonTouchListener(GestureHandleSettings gestureHandleSettings) {
        owner = gestureHandleSettings;
    }

    /** Acts when the finger lifts; returns false so the button still shows its pressed state. */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.applySecondSetting();
        }
        return false;
    }
}
