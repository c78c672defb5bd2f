package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section header rows (view types a HeaderAdapter marks) stay pinned at the top
 * while their section scrolls; the next header pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView {

    /** The scroll listener set by the list's user; PinnedSectionScrollListener calls it first. */
    AbsListView.OnScrollListener scrollListener;

    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedOffset;

    public PinnedSectionListView(Context context) {
        super(context);
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /** True when the adapter marks viewType as a pinned header type. */
    static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof HeaderAdapter && ((HeaderAdapter) adapter).isHeaderPosition(viewType);
    }

    /** The nearest header row at or above position, or -1. */
    int getSectionForPosition(int position) {
        ListAdapter adapter = getAdapter();
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the pinned header. */
    void clearHeader() {
        if (pinnedView != null) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
        }
    }

    /**
     * Pins the header row section above the visible rows first .. first + count - 1, moved up
     * when the next header row reaches it.
     */
    void updatePinnedHeader(int section, int first, int count) {
        if (pinnedPosition != section || pinnedView == null) {
            View view = getAdapter().getView(section, pinnedView, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        ListAdapter adapter = getAdapter();
        for (int i = first + 1; i < first + count && i < adapter.getCount(); i++) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
                View next = getChildAt(i - first);
                int top = next.getTop() - getPaddingTop();
                if (top < pinnedView.getHeight()) {
                    pinnedOffset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
