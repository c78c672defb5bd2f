/*
 * ListView that, after each layout pass, brings a requested position (pendingPosition, with -1
 * meaning none) into view if it lies outside the visible rows, placing it about a third of the way
 * down the list.
 */
package launcher.oolauncher.androidolauncher.launcher.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView
{
    private int pendingPosition = -1;
    private boolean smoothScroll;

    public AutoScrollListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public AutoScrollListView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    protected void layoutChildren()
    {
        super.layoutChildren();
        if(pendingPosition != -1)
        {
            int i = pendingPosition;
            // The request is cleared before scrolling because the extra layoutChildren calls below
            // would otherwise scroll again.
            pendingPosition = -1;
            // The first visible row counts as off-screen, since it may be only partly shown.
            int j = 1 + getFirstVisiblePosition();
            int k = getLastVisiblePosition();
            if(i < j || i > k)
            {
                int l = (int)(0.33F * (float)getHeight());
                if(!smoothScroll)
                {
                    setSelectionFromTop(i, l);
                    super.layoutChildren();
                } else
                {
                    // A far target is first approached by jumping to a row twice the visible span
                    // away from it, so the smooth scroll only covers that last stretch. Example:
                    // with rows 10 to 20 visible and a target of 100, j=11 and i1=18, so the list
                    // jumps to 82 and then glides to 100.
                    int i1 = 2 * (k - j);
                    int j1;
                    if(i < j)
                    {
                        j1 = i1 + i;
                        if(j1 >= getCount())
                            j1 = -1 + getCount();
                        if(j1 < j)
                        {
                            setSelection(j1);
                            super.layoutChildren();
                        }
                    } else
                    {
                        j1 = i - i1;
                        if(j1 < 0)
                            j1 = 0;
                        if(j1 > k)
                        {
                            setSelection(j1);
                            super.layoutChildren();
                        }
                    }
                    smoothScrollToPositionFromTop(i, l);
                }
            }
        }
    }
}
