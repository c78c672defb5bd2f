/*
 * Layout that forwards any touch its children don't handle to one chosen view, so strokes that
 * start outside the pattern view still reach it. Touches are dispatched normally first, and only
 * unhandled ones are shifted into the recipient's coordinates and sent there.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
    private final Rect tempRect = new Rect();
    private View touchRecipient;
    public LinearLayoutWithDefaultTouchRecepient(Context context) {
        super(context);
    }

    public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTouchRecipient(View touchRecipient) {
        this.touchRecipient = touchRecipient;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no recipient set, this behaves like a plain LinearLayout.
        if (touchRecipient == null) return super.dispatchTouchEvent(ev);

        // let the normal layout try for it
        if (super.dispatchTouchEvent(ev)) {
            return true;
        } else {
            // try for the touch recipient
            tempRect.set(0, 0, 0, 0);
            // Starting from a zero rect, this yields the negated offset of the recipient. A
            // recipient at (20,100) gives left -20 and top -100, so a touch at (50,150) becomes
            // (30,50); the event object itself is moved.
            offsetRectIntoDescendantCoords(touchRecipient, tempRect);
            // offset the event to match that.
            ev.setLocation(ev.getX() + tempRect.left, ev.getY() + tempRect.top);
            boolean result = touchRecipient.dispatchTouchEvent(ev);
            return result;
        }
    }
}
