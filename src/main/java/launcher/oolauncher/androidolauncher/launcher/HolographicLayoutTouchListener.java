/*
 * Tracks whether a HolographicLinearLayout is pressed from its touch events, rebuilding its
 * hologram only when that state flips.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the pressed state of a HolographicLinearLayout and rebuilds its hologram when it changes.
 */
final class HolographicLayoutTouchListener implements View.OnTouchListener {
    final HolographicLinearLayout view;

    HolographicLayoutTouchListener(HolographicLinearLayout view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down presses; a move keeps only a press already held; up, cancel and any other action
        // release.
        boolean pressed = event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_MOVE && view.touchPressed;
        if (pressed != view.touchPressed) {
            view.touchPressed = pressed;
            view.updateHologram();
        }
        // The event stays unconsumed, so the layout still handles its own touches and clicks.
        return false;
    }
}
