package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An unattached page that edit mode measures with the pages' padding and size; the widget-preview
 * cache reads the page size from it.
 */
public class PagedViewCellLayout extends FrameLayout {
    public PagedViewCellLayout(Context context) {
        super(context);
    }
}
