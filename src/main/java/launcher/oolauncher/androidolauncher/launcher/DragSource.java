package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * Where a drag started; told how the drag ended.
 */
public interface DragSource {
    /**
     * The drag ended on target (null when cancelled); success tells whether the target took the
     * item.
     */
    void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success);
}
