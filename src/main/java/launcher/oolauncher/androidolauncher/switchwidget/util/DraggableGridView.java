package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Grid of the adapter's views in rows of four. A long press picks a cell up; it follows the
 * finger and swaps places (adapter.swapItems) with the cell it is moved over. Near the top or
 * bottom edge of an enclosing MyScrollView the page scrolls on its own (AutoScrollTask).
 */
public class DraggableGridView extends ViewGroup implements View.OnLongClickListener {

    private static final int COLUMNS = 4;
    private static final int EDGE = 60;
    private static final int STEP = 12;

    boolean autoScrolling;
    final Handler handler = new Handler();

    private DragGridAdapter adapter;
    /** Cell views in grid order. */
    private final ArrayList<View> cells = new ArrayList<View>();
    private int dragged = -1;
    private float touchRawX;
    private float touchRawY;
    /** Scroll to apply on the next step, set by the auto-scroll timer. */
    private volatile int scrollDelta;
    private Timer timer;

    public DraggableGridView(Context context) {
        super(context);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(DragGridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        cells.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i);
            cell.setOnLongClickListener(this);
            cells.add(cell);
            addView(cell);
        }
    }

    private int cellSize() {
        return getMeasuredWidth() / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / COLUMNS;
        int rows = (cells.size() + COLUMNS - 1) / COLUMNS;
        for (View child : cells) {
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * cell);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize();
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        for (int i = 0; i < cells.size(); i++) {
            View child = cells.get(i);
            int x = (i % COLUMNS) * cell;
            int y = (i / COLUMNS) * cell;
            if (i == dragged) {
                // The picked-up cell is centred under the finger.
                x = (int) touchRawX - origin[0] - cell / 2;
                y = (int) touchRawY - origin[1] - cell / 2;
            }
            child.layout(x, y, x + cell, y + cell);
        }
    }

    /** Long press on a cell: it is picked up. */
    @Override
    public boolean onLongClick(View v) {
        dragged = cells.indexOf(v);
        if (dragged < 0) {
            return false;
        }
        v.bringToFront();
        v.setAlpha(0.7f);
        blockParentScroll(true);
        timer = new Timer();
        timer.schedule(new AutoScrollTask(this), 0L, 30L);
        return true;
    }

    private MyScrollView findScroller() {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof MyScrollView) {
                return (MyScrollView) p;
            }
        }
        return null;
    }

    private void blockParentScroll(boolean block) {
        MyScrollView scroller = findScroller();
        if (scroller != null) {
            scroller.setInterceptBlocked(block);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(block);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchRawX = ev.getRawX();
        touchRawY = ev.getRawY();
        return dragged >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged < 0) {
            return false;
        }
        touchRawX = ev.getRawX();
        touchRawY = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                updateDragPosition();
                rearrange();
                invalidateGrid();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drop();
                break;
            default:
                break;
        }
        return true;
    }

    private void drop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        autoScrolling = false;
        scrollDelta = 0;
        cells.get(dragged).setAlpha(1f);
        dragged = -1;
        blockParentScroll(false);
        invalidateGrid();
    }

    /**
     * Timer step (timer thread): decides whether the finger is in the top or bottom edge zone
     * of the scroll view; ScrollStepRunnable then applies it on the main thread.
     */
    static void scrollStep(DraggableGridView grid) {
        MyScrollView scroller = grid.findScroller();
        int delta = 0;
        if (scroller != null && grid.dragged >= 0) {
            int[] location = new int[2];
            scroller.getLocationOnScreen(location);
            if (grid.touchRawY < location[1] + EDGE) {
                delta = -STEP;
            } else if (grid.touchRawY > location[1] + scroller.getHeight() - EDGE) {
                delta = STEP;
            }
        }
        grid.scrollDelta = delta;
    }

    /** Applies a pending auto-scroll; the picked-up cell follows the finger. */
    void updateDragPosition() {
        autoScrolling = dragged >= 0;
        MyScrollView scroller = findScroller();
        if (scroller != null && scrollDelta != 0) {
            scroller.scrollBy(0, scrollDelta);
        }
    }

    /** Moves the picked-up cell to the grid place under the finger. */
    void rearrange() {
        if (dragged < 0) {
            return;
        }
        int cell = cellSize();
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        int column = (int) (touchRawX - origin[0]) / cell;
        int row = (int) (touchRawY - origin[1]) / cell;
        int target = row * COLUMNS + column;
        if (column < 0 || column >= COLUMNS || row < 0 || target >= cells.size() || target == dragged) {
            return;
        }
        adapter.swapItems(dragged, target);
        View moved = cells.get(dragged);
        cells.set(dragged, cells.get(target));
        cells.set(target, moved);
        dragged = target;
    }

    void invalidateGrid() {
        requestLayout();
        invalidate();
    }
}
