/*
 * Tracks one drag at a time. startDrag needs the touch-down point that onInterceptTouchEvent
 * recorded earlier. Touch events from the DragLayer then move the floating image, and through
 * handleMoveEvent they send enter, over and exit calls to the registered drop target under the
 * finger. A release goes through drop and a cancel through cancelDrag; both end in endDrag, which
 * clears the drag state and tells the listeners. The DragObject built at start is shared with the
 * targets and the source for the whole drag.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs drags: shows the dragged image under the finger in the DragLayer, tells the drop targets
 * under the finger about it, and on release drops the item on the target that accepts it and
 * reports the result to the drag source.
 */
public class DragController {
    public static final int DRAG_ACTION_MOVE = 0;
    public static final int DRAG_ACTION_COPY = 1;

    private final Launcher launcher;
    /**
     * Searched from the end, so a target registered later wins where hit areas overlap; add keeps
     * one entry per target.
     */
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    /**
     * Unlike dropTargets, this list allows duplicates, so a listener added twice is called twice
     * per event and needs two removals.
     */
    private final ArrayList<DragListener> listeners = new ArrayList<DragListener>();
    private boolean dragging;
    /**
     * Built anew by each startDrag and kept after the drag ends; handleMoveEvent uses it without a
     * null check, so moves are only handled while dragging is true.
     */
    private DragObject dragObject;
    /**
     * The target that last got onDragEnter, so a change of target can send onDragExit to it; null
     * when the finger is over none.
     */
    private DropTarget lastDropTarget;
    /**
     * The clamped touch-down point in DragLayer coordinates; startDrag shows the image there and
     * derives the grip offset from it.
     */
    private int motionDownX;
    private int motionDownY;
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Output of findDropTarget, reused on every move and on the drop.
     */
    private final int[] coordinates = new int[2];
    private final Rect tmpRect = new Rect();

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    private DragLayer getDragLayer() {
        return launcher.getDragLayer();
    }

    /**
     * Starts dragging info from view v, showing bitmap b where v is. dragOffset moves the image
     * relative to v (may be null); initialScale is the image's scale against v.
     */
    public void startDrag(View v, Bitmap b, DragSource source, Object info, int dragAction, Point dragOffset,
                          float initialScale) {
        int[] loc = new int[2];
        float scale = getDragLayer().getLocationInDragLayer(v, loc);
        // Centres the bitmap on v as drawn in the layer: with v 100 px wide at scale 1 and an 80
        // px bitmap, the image's left edge lands 10 px right of v's left edge.
        int dragLayerX = Math.round(loc[0] + (v.getWidth() * scale - b.getWidth()) / 2f);
        int dragLayerY = Math.round(loc[1] + (v.getHeight() * scale - b.getHeight()) / 2f);
        if (dragOffset != null) {
            dragLayerX += dragOffset.x;
            dragLayerY += dragOffset.y;
        }
        startDrag(b, dragLayerX, dragLayerY, source, info, dragAction, null, initialScale);
    }

    /**
     * Starts dragging info with bitmap b, whose top-left corner is at (dragLayerX, dragLayerY);
     * dragRegion is the part of b that is the item (null: all of it).
     */
    public void startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragSource source, Object info, int dragAction,
                          Rect dragRegion, float initialScale) {
        // A drag that is still running is cancelled first, so its source hears of the failure
        // before dragObject is replaced.
        if (dragging) {
            cancelDrag();
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDragStart();
        }
        // This is where the finger grips the image: a touch-down at x 150 with the image's left
        // edge at 110 gives 40, which keeps that spot under the finger as it moves.
        int registrationX = motionDownX - dragLayerX;
        int registrationY = motionDownY - dragLayerY;
        dragging = true;
        dragObject = new DragObject();
        dragObject.dragComplete = false;
        dragObject.xOffset = registrationX;
        dragObject.yOffset = registrationY;
        dragObject.dragSource = source;
        dragObject.dragInfo = info;
        dragObject.info = info;
        Rect region = dragRegion != null ? dragRegion : new Rect(0, 0, b.getWidth(), b.getHeight());
        AnimatedIconView dragView = new AnimatedIconView(launcher, getDragLayer(), b, registrationX, registrationY,
                region.left, region.top, region.width(), region.height(), initialScale);
        dragView.setDragRegion(new Rect(region));
        dragObject.dragView = dragView;
        getDragLayer().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        dragView.show(motionDownX, motionDownY);
        lastTouchX = motionDownX;
        lastTouchY = motionDownY;
        // An initial move sends onDragEnter and onDragOver to any target under the touch-down
        // point before the finger moves.
        handleMoveEvent(motionDownX, motionDownY);
    }

    public boolean isDragging() {
        return dragging;
    }

    /** Ends the drag without a drop; the source is told it failed. */
    public void cancelDrag() {
        if (!dragging) {
            return;
        }
        if (lastDropTarget != null) {
            lastDropTarget.onDragExit(dragObject);
        }
        // Cleared so that endDrag removes the drag view even if a target asked to keep it.
        dragObject.deferDragViewCleanupPostAnimation = false;
        dragObject.cancelled = true;
        dragObject.dragComplete = true;
        // The source gets no target view and success false.
        dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
        endDrag();
    }

    private void endDrag() {
        if (!dragging) {
            return;
        }
        dragging = false;
        lastDropTarget = null;
        // When a target sets deferDragViewCleanupPostAnimation, it owns the drag view and removes
        // it after its own animation.
        if (dragObject.dragView != null && !dragObject.deferDragViewCleanupPostAnimation) {
            dragObject.dragView.remove();
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDragFinished();
        }
    }

    /** Replays the last move, e.g. after a folder opened under the finger. */
    public void forceTouchMove() {
        if (dragging) {
            handleMoveEvent(lastTouchX, lastTouchY);
        }
    }

    public void addDropTarget(DropTarget target) {
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public void addDragListener(DragListener listener) {
        listeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        listeners.remove(listener);
    }

    /** Remembers where a touch went down so a drag started from it is held at that point. */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Points outside the layer are clamped to its edges: x 1200 on a 1080 px layer becomes
        // 1079, and -5 becomes 0.
        int x = clampX((int) ev.getX());
        int y = clampY((int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                lastDropTarget = null;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // A release seen here drops at once, without a final move.
                    drop(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        // Returning true while a drag runs makes the DragLayer take the rest of the gesture from
        // its children.
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        int x = clampX((int) ev.getX());
        int y = clampY((int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The final move updates enter and exit for the release point before drop uses it.
                handleMoveEvent(x, y);
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private int clampX(int x) {
        return Math.max(0, Math.min(x, getDragLayer().getWidth() - 1));
    }

    private int clampY(int y) {
        return Math.max(0, Math.min(y, getDragLayer().getHeight() - 1));
    }

    private void handleMoveEvent(int x, int y) {
        dragObject.dragView.move(x, y);
        lastTouchX = x;
        lastTouchY = y;
        DropTarget target = findDropTarget(x, y, coordinates);
        dragObject.x = coordinates[0];
        dragObject.y = coordinates[1];
        // Enter and exit are sent only when the target changes; over is sent on every move,
        // including a point replayed by forceTouchMove.
        if (target != lastDropTarget) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            if (target != null) {
                target.onDragEnter(dragObject);
            }
        }
        if (target != null) {
            target.onDragOver(dragObject);
        }
        lastDropTarget = target;
    }

    /**
     * The last-registered enabled target whose area holds (x, y); dropCoordinates gets the point
     * in that target's coordinates.
     */
    private DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        // Walks from the last-registered target downward and skips targets with drops disabled.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(tmpRect);
            if (tmpRect.contains(x, y)) {
                dropCoordinates[0] = x;
                dropCoordinates[1] = y;
                // A target that is not a View gets the point in layer coordinates, unchanged.
                if (target instanceof View) {
                    getDragLayer().mapCoordInSelfToDescendant((View) target, dropCoordinates);
                }
                return target;
            }
        }
        dropCoordinates[0] = x;
        dropCoordinates[1] = y;
        return null;
    }

    private void drop(int x, int y) {
        DropTarget target = findDropTarget(x, y, coordinates);
        dragObject.x = coordinates[0];
        dragObject.y = coordinates[1];
        boolean accepted = false;
        if (target != null) {
            // dragComplete is set before onDragExit, so the target can tell that this exit comes
            // from a drop rather than the finger leaving.
            dragObject.dragComplete = true;
            target.onDragExit(dragObject);
            // The target sees the exit first and is then asked to accept; a refusal leaves
            // accepted false, and the source is told of the failure.
            if (target.acceptDrop(dragObject)) {
                target.onDrop(dragObject);
                accepted = true;
            }
        }
        dragObject.dragComplete = true;
        // The source receives the target only when it is a View; isFlingToDelete is always false
        // from here.
        dragObject.dragSource.onDropCompleted(target instanceof View ? (View) target : null, dragObject, false, accepted);
        endDrag();
    }
}
