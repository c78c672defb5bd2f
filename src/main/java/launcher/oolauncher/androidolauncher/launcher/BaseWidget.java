package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Common base of the launcher's own desktop widgets (ids 8080 to 8093): a FrameLayout that the
 * launcher places in a CellLayout cell. Subclasses inflate their content into it.
 */
public class BaseWidget extends FrameLayout {

    public BaseWidget(Context context) {
        super(context);
    }

    /**
     * Called when the widget's cell span changes (after a resize), with the new size range in
     * pixels; the options object is whatever the caller keeps with the size (may be null). The
     * base lays the content out again at the new size.
     */
    public void updateSize(Object options, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        requestLayout();
    }
}
