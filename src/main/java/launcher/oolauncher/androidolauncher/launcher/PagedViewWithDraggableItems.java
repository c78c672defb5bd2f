package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A PagedView whose items can be picked up and dragged out: by a long press, or (when
 * isDragEnabled) by swiping up from an item. Subclasses start the real drag in canStartDrag.
 */
public class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener, View.OnTouchListener {
    /** Lists inside the pages let downward drags through to the pager only while this is set. */
    public static boolean touchInterceptEnabled = true;

    private View lastTouchedItem;
    private boolean isDragging;
    private float downY;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks a drag as started for item v; returns false when one is already running. Subclasses
     * call this first and then start their drag.
     */
    protected boolean canStartDrag(View v) {
        boolean wasDragging = isDragging;
        isDragging = true;
        return !wasDragging;
    }

    /** Whether swiping up from an item picks it up (a long press always does). */
    public boolean isDragEnabled() {
        return true;
    }

    /** Called when a widget preview is touched, before it may be dragged. */
    public void prepareWidgetDrag(View v) {
    }

    private void cancelDragging() {
        isDragging = false;
        lastTouchedItem = null;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!v.isInTouchMode() || nextPage != INVALID_PAGE || isScrollInProgress()) {
            return false;
        }
        return canStartDrag(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchedItem = v;
            downY = event.getRawY();
            prepareWidgetDrag(v);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancelDragging();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancelDragging();
        }
        return super.onTouchEvent(ev);
    }

    /** An upward move from a touched item beyond the touch slop picks the item up. */
    @Override
    protected void handleTouchMove(MotionEvent ev) {
        if (isDragEnabled() && lastTouchedItem != null && !isDragging) {
            float dy = downY - ev.getRawY();
            if (dy > touchSlop) {
                cancelPendingLongPress();
                canStartDrag(lastTouchedItem);
                return;
            }
        }
        super.handleTouchMove(ev);
    }
}
