package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Common base of the launcher's own desktop widgets (ids 8080 to 8093): a FrameLayout that the
 * launcher places in a CellLayout cell. Subclasses inflate their content into it. A long press on
 * its content (clickable parts too) is handed on to the widget's own long-click listener, the
 * desktop's item menu and drag, as the system widgets' host does.
 */
public class BaseWidget extends FrameLayout {
    private final WidgetLongPressRunnable longPress = new WidgetLongPressRunnable(this);
    /** Set once the long press of the current touch ran: the rest of the touch is the desktop's. */
    private boolean longPressed;
    private boolean touching;
    private float downX;
    private float downY;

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

    /** Watches each touch for a long press, also while the content takes the touch. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            longPressed = false;
            touching = true;
            downX = ev.getX();
            downY = ev.getY();
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                removeCallbacks(longPress);
            }
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPress);
            longPressed = false;
            touching = false;
        }
        return handled;
    }

    /** After the long press the rest of the touch is the desktop's: the content gets no click. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return longPressed;
    }

    /** One long press a touch, whether the content's touch or the widget's own noticed it. */
    @Override
    public boolean performLongClick() {
        if (longPressed) {
            return true;
        }
        longPressed = touching;
        removeCallbacks(longPress);
        return super.performLongClick();
    }
}
