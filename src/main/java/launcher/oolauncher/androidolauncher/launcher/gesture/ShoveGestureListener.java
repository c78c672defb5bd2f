package launcher.oolauncher.androidolauncher.launcher.gesture;

/**
 * Receives a two-finger shove from MoveGestureEvent. Defaults: track every shove and ignore its
 * end.
 */
public abstract class ShoveGestureListener {
    /** Whether to go on tracking; the start decides whether the shove is tracked at all. */
    public boolean shouldContinue() {
        return false;
    }

    public boolean onGestureStart(MoveGestureEvent event) {
        return true;
    }

    public void onGestureEnd(MoveGestureEvent event) {
    }
}
