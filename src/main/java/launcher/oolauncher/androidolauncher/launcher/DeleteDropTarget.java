package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "remove" drop zone, and the tests of what kind of item a drag carries: an app shortcut, a
 * folder or a widget.
 */
public class DeleteDropTarget extends View {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drag carries an app or shortcut (not a pending item from edit mode). */
    public static boolean isAppDrag(DragObject d) {
        return d.dragInfo instanceof AppInfo;
    }

    /** The drag carries a folder. */
    public static boolean isFolderDrag(DragObject d) {
        return d.dragInfo instanceof FolderInfo;
    }

    /** The drag carries a placed widget (a system one or one of the launcher's own). */
    public static boolean isWidgetDrag(DragObject d) {
        return d.dragInfo instanceof WidgetInfo;
    }
}
