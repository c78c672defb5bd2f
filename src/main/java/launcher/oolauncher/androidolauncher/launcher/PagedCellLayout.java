/*
 * A CellLayout page for a PagedView that consumes every touch, tracks one highlighted
 * SelectableView in its child container, and can strip out its children. setSelectedIndex and
 * clearSelection keep selectedIndex and selectedChild in step, with -1 and null meaning nothing is
 * selected. onAction removes all views and sets the layer type to none.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class PagedCellLayout extends CellLayout implements PageSource {
    protected PagedView pagedView;

    /**
     * Currently highlighted child; only setSelectedIndex and clearSelection change it.
     */
    protected SelectableView selectedChild;

    /**
     * -1 means no selection.
     */
    protected int selectedIndex = -1;

    protected String label;

    public PagedCellLayout(Context context, PagedView view, String label) {
        super(context);
        pagedView = view;
        this.label = label;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true for every event means this page consumes all touches that reach its own
        // handler.
        return true;
    }

    @Override
    public void onAction() {
        removeAllViews();
        // setLayerType is called only on API 16 and later.
        if (Build.VERSION.SDK_INT >= 16) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * The index is stored even when no child exists there; only a SelectableView child changes the
     * highlight, and choosing the current child again changes nothing.
     */
    public void setSelectedIndex(int index) {
        View child = getChildContainer().getChildAt(index);
        selectedIndex = index;
        if (child != null && child instanceof SelectableView) {
            if (selectedChild == null) {
                selectedChild = (SelectableView) child;
                selectedChild.setHighlighted(true);
            } else if (child != selectedChild) {
                ((SelectableView) child).setHighlighted(true);
                selectedChild.setHighlighted(false);

                selectedChild = (SelectableView) child;
            }
        }
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onPageScrolled() {

    }

    public void onPageSelected(int pageIndex) {

    }

    @Override
    public int getCount() {
        return getChildCount();
    }

    public void clearKeyListeners() {
        ChildContainer cc = getChildContainer();
        int count = cc.getChildCount();
        for (int i = 0; i < count; i++) {
            // Clears the key listener on every child of the container.
            cc.getChildAt(i).setOnKeyListener(null);
        }
    }

    public final void clearSelection() {
        selectedIndex = -1;
        if (selectedChild != null) {
            selectedChild.setHighlighted(false);
            selectedChild = null;
        }
    }
}
