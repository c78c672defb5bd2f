package launcher.oolauncher.androidolauncher.launcher;

/**
 * State of one drag, handed to drop targets and back to the source: the finger position (x, y,
 * relative to the target under it), where in the dragged image the finger holds it (xOffset,
 * yOffset), the floating image and the item.
 */
public class DragObject {
    public int x = -1;
    public int y = -1;
    public int xOffset = -1;
    public int yOffset = -1;
    /** The item being dragged (an ItemInfo, or a pending item). */
    public Object dragInfo;
    /** The same item as dragInfo. */
    public Object info;
    public AnimatedIconView dragView;
    public DragSource dragSource;
    /** The drop has been made (finger up). */
    public boolean dragComplete;
    /** The target finishes the drop later, e.g. after a widget is configured. */
    public boolean deferDrop;
    /** The target animates the drag view away itself and removes it afterwards. */
    public boolean deferDragViewCleanupPostAnimation;
    public boolean cancelled;
}
