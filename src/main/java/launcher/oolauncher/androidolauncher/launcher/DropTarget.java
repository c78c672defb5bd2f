package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A view that dragged items can be dropped on. The DragController asks each registered target
 * whether the finger is over it (getHitRectRelativeToDragLayer) and reports the drag to it.
 */
public interface DropTarget {
    /** Whether the target takes part in drags at the moment. */
    boolean isDropEnabled();

    /** The item was released over the target and acceptDrop said yes. */
    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    /** The item was flung towards the delete target while over this one. */
    void onFlingToDelete(DragObject d, PointF vec);

    /** Whether the item may be dropped here. */
    boolean acceptDrop(DragObject d);

    /** The area of the target, in DragLayer coordinates. */
    void getHitRectRelativeToDragLayer(Rect outRect);

    /** Gets the target ready for a drop made through accessibility actions. */
    void prepareAccessibilityDrop();

    /** Whether this target can be a drop target for accessibility drags. */
    boolean isDropTarget();
}
