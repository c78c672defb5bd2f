/*
 * Scroll view whose touch interception can be switched off from outside. While interceptBlocked is
 * true, onInterceptTouchEvent returns false, so child views keep the gesture. Otherwise the normal
 * ScrollView logic decides.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView
        extends ScrollView
{
    public MyScrollView(Context paramContext)
    {
        super(paramContext);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * False by default, so the view scrolls normally until a caller blocks it.
     */
    private boolean interceptBlocked;

    /**
     * The flag is read on every intercept check, so setting it back to false restores scrolling
     * from the next touch event.
     */
    public final void setInterceptBlocked(boolean paramBoolean)
    {
        this.interceptBlocked = paramBoolean;
    }

    // While blocked, touches go to the children instead of scrolling this view.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        if (this.interceptBlocked) {
            return false;
        }
        return super.onInterceptTouchEvent(paramMotionEvent);
    }
}
