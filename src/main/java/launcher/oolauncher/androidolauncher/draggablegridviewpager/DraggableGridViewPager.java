/*
 * Turns the adapter's items into child views, one per item, and places child i in cell i of a grid
 * of pages. The view scrolls across the pages by multiples of its own width. Every touch ends up
 * in onTouchEvent, which keeps per-gesture state (the down point, the touched index, whether it is
 * a swipe) and makes each gesture a page swipe, a click, or a drag once the long-press runnable
 * fires. During a drag, dragIndex and dropIndex steer onLayout and the drawing order.
 * edgeDirection and scrolling drive the posted page turns through scheduleScroll and scrollStep.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Grid of the adapter's items laid out in pages (COLUMNS x ROWS each) that are swiped
 * horizontally. A long press picks an item up; it follows the finger, the page turns while it is
 * held at the left or right edge (PagerScrollRunnable), and dropping it on another cell reports
 * the move to the OnItemMovedListener.
 */
public class DraggableGridViewPager extends ViewGroup {

    private static final int COLUMNS = 4;
    private static final int ROWS = 5;
    /**
     * 20 cells per page, so page p holds items p*20 through p*20+19.
     */
    private static final int PAGE_SIZE = COLUMNS * ROWS;

    /** Delay between two page turns while a dragged item is held at an edge. */
    private static final int EDGE_SCROLL_DELAY = 700;

    /** Flings faster than this (px/s) turn the page. */
    private static final int MIN_FLING_VELOCITY = 500;

    private ListAdapter adapter;
    private final DataSetObserver dataSetObserver = new PagerDataObserver(this);
    private PagerListener pagerListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private OnItemMovedListener onItemMovedListener;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private final Runnable scrollRunnable = new PagerScrollRunnable(this);
    private final Runnable layoutRunnable = new PagerLayoutRunnable(this);
    private final Runnable longPressRunnable = new LongPressRunnable(this);

    /**
     * The page snapToPage last aimed at; indexAt and the fling rules count from it, so during a
     * finger swipe it can differ from the page on screen.
     */
    private int currentPage;
    /**
     * Set in onMeasure; it stays zero until the first measure, and indexAt then reports no item.
     */
    private int cellWidth;
    private int cellHeight;

    /**
     * Where the gesture began, compared against touchSlop to tell a swipe from a press; lastX
     * holds the previous event's x so each move scrolls only by the new distance.
     */
    private float downX;
    private float downY;
    private float lastX;
    private boolean swiping;
    /**
     * Item under the ACTION_DOWN point, or -1 when it landed on none; both startDrag and the click
     * use it, and endTouch clears it.
     */
    private int touchedIndex = -1;

    /** Index of the item being dragged, -1 when none. */
    private int dragIndex = -1;
    /** Index of the cell the dragged item is over. */
    private int dropIndex = -1;
    /** -1 / +1 while a dragged item is held at the left / right edge. */
    private int edgeDirection;

    /** True while the page turns by itself for a dragged item held at an edge. */
    boolean scrolling;

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuartInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Needed so that getChildDrawingOrder is consulted at all.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is released first so its change notices no longer rebuild this view; the
        // rebuild then runs even for a null adapter, which leaves no children.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        dataSetChanged(this);
    }

    public void setPagerListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        this.onItemMovedListener = listener;
    }

    /** Rebuilds the item views from the adapter. */
    static void dataSetChanged(DraggableGridViewPager pager) {
        pager.removeAllViews();
        if (pager.adapter != null) {
            for (int i = 0; i < pager.adapter.getCount(); i++) {
                // Each view is requested without a recycled view, so child i always matches
                // adapter item i.
                pager.addView(pager.adapter.getView(i, null, pager));
            }
        }
        // Keeps the page in range after items vanish: on page 1 with 21 items dropping to 15, the
        // page count falls to 1 and currentPage becomes 0.
        pager.currentPage = Math.min(pager.currentPage, Math.max(0, pager.getPageCount() - 1));
        pager.post(pager.layoutRunnable);
    }

    /** Lays the items out again and puts the current page in view. */
    static void updateLayout(DraggableGridViewPager pager) {
        pager.requestLayout();
        pager.scrollTo(pager.currentPage * pager.getWidth(), 0);
        pager.invalidate();
    }

    /** Turns one page towards the edge a dragged item is held at. */
    static void scrollStep(DraggableGridViewPager pager) {
        int page = pager.currentPage + pager.edgeDirection;
        // At the first or last page the automatic turning stops; clearing scrolling also keeps
        // scheduleScroll from posting another turn.
        if (page < 0 || page >= pager.getPageCount()) {
            pager.scrolling = false;
            return;
        }
        pager.snapToPage(page);
    }

    /** Queues the next edge page turn. */
    static void scheduleScroll(DraggableGridViewPager pager) {
        // Removing first leaves at most one pending turn, however often this is called.
        pager.removeCallbacks(pager.scrollRunnable);
        if (pager.scrolling) {
            pager.postDelayed(pager.scrollRunnable, EDGE_SCROLL_DELAY);
        }
    }

    private int getPageCount() {
        int count = adapter == null ? 0 : adapter.getCount();
        // Rounds up and never gives fewer than one page: 0 items give 1 page, 20 give 1, 21 give
        // (21 + 19) / 20 = 2.
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        currentPage = page;
        int dx = page * getWidth() - getScrollX();
        // The duration grows with the distance and is capped: a 50 px move takes 150 ms, a full
        // 1080 px page 600 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 100));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // The dragged child is laid out in content coordinates, so it has to shift by each
            // scroll step as well.
            if (dragIndex >= 0) {
                // The dragged item stays under the finger while the page turns.
                getChildAt(dragIndex).offsetLeftAndRight(getScrollX() - oldX);
            }
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Pixels left over from the integer division stay unused at the right and bottom: a width
        // of 1083 px with no padding gives 270 px cells.
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / ROWS;
        int childWidth = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are in content coordinates: page p starts at p times this width, and
        // scrollX picks the page shown.
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // The dragged child keeps the position moveDraggedItem gave it.
            if (i == dragIndex) {
                continue;
            }
            // While an item is dragged, the others close up around the cell it would drop into.
            int slot = i;
            if (dragIndex >= 0 && dropIndex >= 0) {
                // Example: dragging item 2 over cell 5 moves items 3, 4 and 5 back to slots 2, 3
                // and 4, which leaves slot 5 free; dragging item 5 over cell 2 moves items 2, 3
                // and 4 forward to slots 3, 4 and 5.
                if (i > dragIndex && i <= dropIndex) {
                    slot = i - 1;
                } else if (i < dragIndex && i >= dropIndex) {
                    slot = i + 1;
                }
            }
            layoutInSlot(getChildAt(i), slot, width);
        }
        if (changed) {
            // After a size change the scroll is reset so the current page stays aligned with the
            // new width.
            scrollTo(currentPage * width, 0);
        }
    }

    private void layoutInSlot(View child, int slot, int width) {
        // Example with 270 by 300 px cells, a width of 1080 and no padding: slot 27 is on page 1
        // in cell 7, column 3, row 1, so its left is 1080 + 810 = 1890 and its top is 300.
        int page = slot / PAGE_SIZE;
        int inPage = slot % PAGE_SIZE;
        int left = page * width + getPaddingLeft() + (inPage % COLUMNS) * cellWidth;
        int top = getPaddingTop() + (inPage / COLUMNS) * cellHeight;
        child.layout(left, top, left + cellWidth, top + cellHeight);
    }

    /** The dragged item is drawn last, above the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (dragIndex < 0 || dragIndex >= childCount) {
            return i;
        }
        // The last drawing slot goes to the dragged child and the rest shift past it: with 5
        // children and dragIndex 1, the order is 0, 2, 3, 4, 1.
        if (i == childCount - 1) {
            return dragIndex;
        }
        return i >= dragIndex ? i + 1 : i;
    }

    /** Index of the item under a touch (view coordinates), or -1. */
    private int indexAt(float x, float y) {
        if (cellWidth <= 0 || cellHeight <= 0) {
            return -1;
        }
        // x and y are relative to the view, not to the scrolled content; the page offset comes
        // from currentPage below.
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return -1;
        }
        int index = currentPage * PAGE_SIZE + row * COLUMNS + column;
        // Cells past the last item, such as the tail of the last page, give -1.
        return index < getChildCount() ? index : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the children, so clicks and long presses on items are detected
        // here rather than by the item views.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                swiping = false;
                // A new touch stops a running snap where it is, so the finger carries on from that
                // point.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                touchedIndex = indexAt(x, y);
                if (touchedIndex >= 0) {
                    // If the touch neither moves past touchSlop nor lifts before the timeout,
                    // LongPressRunnable calls startDrag.
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    moveDraggedItem(x, y);
                } else {
                    // Once the finger passes touchSlop on either axis, the gesture stays a swipe
                    // and can no longer become a long press.
                    if (!swiping && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                        swiping = true;
                        removeCallbacks(longPressRunnable);
                    }
                    if (swiping) {
                        int maxScroll = (getPageCount() - 1) * getWidth();
                        // The scroll follows the finger by the distance moved since the last
                        // event, kept between the first and last page: moving the finger 30 px
                        // left adds 30 px of scroll.
                        int target = (int) Math.max(0, Math.min(maxScroll, getScrollX() + lastX - x));
                        scrollTo(target, 0);
                    }
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (dragIndex >= 0) {
                    dropDraggedItem();
                } else if (swiping) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Takes the page holding the view's middle, then steps one page against a fast
                    // fling if rounding has not already done so. Example: on page 1 of a 1080 px
                    // view at scrollX 1000, rounding gives page 1, and a fling at +800 px/s makes
                    // it 0. snapToPage clamps the result.
                    int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
                    if (velocity > MIN_FLING_VELOCITY && page >= currentPage) {
                        page = currentPage - 1;
                    } else if (velocity < -MIN_FLING_VELOCITY && page <= currentPage) {
                        page = currentPage + 1;
                    }
                    snapToPage(page);
                } else if (touchedIndex >= 0 && onItemClickListener != null) {
                    // There is no AdapterView here, so the parent argument is null.
                    onItemClickListener.onItemClick(null, getChildAt(touchedIndex), touchedIndex,
                            adapter.getItemId(touchedIndex));
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (dragIndex >= 0) {
                    // A cancelled drag puts the item back where it came from: with to equal to
                    // from, dropDraggedItem only lays out again.
                    dropIndex = dragIndex;
                    dropDraggedItem();
                } else {
                    snapToPage(currentPage);
                }
                endTouch();
                return true;
            default:
                return false;
        }
    }

    private void endTouch() {
        touchedIndex = -1;
        swiping = false;
        if (velocityTracker != null) {
            // Recycled after every gesture; the next event obtains a fresh tracker.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Picks up the touched item after a long press (LongPressRunnable). */
    final void startDrag() {
        // The long press can fire after the gesture became a swipe, or after endTouch cleared
        // touchedIndex; in both cases nothing is picked up.
        if (touchedIndex < 0 || swiping) {
            return;
        }
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(null, getChildAt(touchedIndex), touchedIndex,
                    adapter.getItemId(touchedIndex));
        }
        // Starting with dropIndex equal to dragIndex leaves every other item in its own slot in
        // onLayout.
        dragIndex = dropIndex = touchedIndex;
        View child = getChildAt(dragIndex);
        child.setScaleX(1.2f);
        child.setScaleY(1.2f);
        child.setAlpha(0.8f);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    private void moveDraggedItem(float x, float y) {
        View child = getChildAt(dragIndex);
        // Centres the child under the finger in content coordinates, which is why scrollX is added
        // to x.
        int left = (int) (getScrollX() + x - cellWidth / 2f);
        int top = (int) (y - cellHeight / 2f);
        child.layout(left, top, left + cellWidth, top + cellHeight);

        int over = indexAt(x, y);
        // Outside any item but below the top padding, the target is the page's last cell or the
        // last item, whichever comes first: with 23 items on page 1 that is item 22, and with 45
        // items on page 0 it is item 19.
        if (over < 0 && y >= getPaddingTop()) {
            // Past the last item of the page: the item goes to the end.
            over = Math.min(getChildCount() - 1, (currentPage + 1) * PAGE_SIZE - 1);
        }
        if (over >= 0 && over != dropIndex) {
            dropIndex = over;
            requestLayout();
        }

        // Each edge zone is a third of a cell wide, 90 px for 270 px cells. The turn is
        // rescheduled only when the zone changes, so moves within one zone don't restart the
        // delay.
        int edge = cellWidth / 3;
        int direction = x < edge ? -1 : x > getWidth() - edge ? 1 : 0;
        if (direction != edgeDirection) {
            edgeDirection = direction;
            scrolling = direction != 0;
            scheduleScroll(this);
        }
    }

    private void dropDraggedItem() {
        View child = getChildAt(dragIndex);
        child.setScaleX(1f);
        child.setScaleY(1f);
        child.setAlpha(1f);
        int from = dragIndex;
        int to = dropIndex;
        // Drag state is cleared before the listener runs, so any rebuild or layout it causes
        // places every item at its own index.
        dragIndex = dropIndex = -1;
        scrolling = false;
        edgeDirection = 0;
        removeCallbacks(scrollRunnable);
        if (to >= 0 && to != from && onItemMovedListener != null) {
            // The listener reorders the adapter; its change notice rebuilds the views.
            onItemMovedListener.onItemMoved(from, to);
        } else {
            requestLayout();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState above.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPage = saved.currentPage;
        // The restored page is applied through layoutRunnable after this call returns.
        post(layoutRunnable);
    }

    /** The page shown, kept across a restart. */
    static class SavedState extends BaseSavedState {

        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: the superclass state first, then the
            // page.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }

        /**
         * Android looks up this static CREATOR field to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    }
}
