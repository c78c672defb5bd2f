package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger detector of a shove: both fingers moving up or down together. It reports the
 * fingers' mean height where the gesture started (primary) and where it is now (secondary) to
 * its ShoveGestureListener, as RotationGestureDetector reports angles.
 */
public final class MoveGestureEvent extends PointerGestureDetector {
    private final ShoveGestureListener listener;
    /** The start was on a screen edge: the gesture is not tracked. */
    private boolean ignored;

    public MoveGestureEvent(Context context, ShoveGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void resetState() {
        super.resetState();
        ignored = false;
    }

    @Override
    protected void onStartAction(int action, MotionEvent event) {
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            resetState();
            downEvent = MotionEvent.obtain(event);
            recordEvent(event);
            ignored = shouldIgnoreGesture(event);
            if (!ignored) {
                isTracking = listener.onGestureStart(this);
            }
        }
    }

    @Override
    protected void onTrackAction(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                recordEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                if (action == MotionEvent.ACTION_POINTER_UP) {
                    recordEvent(event);
                }
                if (!ignored) {
                    listener.onGestureEnd(this);
                }
                resetState();
                break;
            default:
                break;
        }
    }

    /** Mean height of the two fingers when the gesture started. */
    public float getPrimaryPosition() {
        return meanY(downEvent);
    }

    /** Mean height of the two fingers in the latest event. */
    public float getSecondaryPosition() {
        return meanY(lastEvent);
    }

    private static float meanY(MotionEvent event) {
        return event.getPointerCount() > 1 ? (event.getY(0) + event.getY(1)) / 2f : event.getY();
    }
}
