package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base of the two-finger detectors: keeps the vector from the first to the second pointer in the
 * previous event (firstDelta) and in the current one (secondDelta), and tells a gesture started
 * with a finger on the screen edge (shouldIgnoreGesture), which is not tracked.
 */
public abstract class PointerGestureDetector extends BaseGestureDetector {

    private final float edgeSlop;
    /** Pointer-to-pointer vector of the previous event. */
    protected double firstDeltaX;
    protected double firstDeltaY;
    /** Pointer-to-pointer vector of the current event. */
    protected double secondDeltaX;
    protected double secondDeltaY;

    public PointerGestureDetector(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    protected void recordEvent(MotionEvent event) {
        super.recordEvent(event);
        MotionEvent previous = downEvent;
        if (previous.getPointerCount() > 1) {
            firstDeltaX = previous.getX(1) - previous.getX(0);
            firstDeltaY = previous.getY(1) - previous.getY(0);
        }
        if (event.getPointerCount() > 1) {
            secondDeltaX = event.getX(1) - event.getX(0);
            secondDeltaY = event.getY(1) - event.getY(0);
        }
    }

    /** True when one of the first two pointers lies within the edge slop of the screen. */
    protected boolean shouldIgnoreGesture(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return true;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float right = metrics.widthPixels - edgeSlop;
        float bottom = metrics.heightPixels - edgeSlop;
        // Raw (screen) position of a pointer: its view position moved by the view's offset.
        float offsetX = event.getRawX() - event.getX();
        float offsetY = event.getRawY() - event.getY();
        for (int i = 0; i < 2; i++) {
            float x = event.getX(i) + offsetX;
            float y = event.getY(i) + offsetY;
            if (x < edgeSlop || y < edgeSlop || x > right || y > bottom) {
                return true;
            }
        }
        return false;
    }
}
