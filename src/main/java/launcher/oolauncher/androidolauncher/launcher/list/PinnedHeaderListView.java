/*
 * ListView that draws a separate header view over its top rows for the section of the first
 * visible item. onMeasure sizes the header, onLayout places it at the top and calls
 * updatePinnedHeader, and scrolling reaches updatePinnedHeader through the adapter's onScroll.
 * dispatchDraw then paints the header after the rows. The adapter must implement both
 * PinnedHeaderAdapter and AbsListView.OnScrollListener, since it is cast to each.
 */
package launcher.oolauncher.androidolauncher.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView
    implements android.widget.AbsListView.OnScrollListener
{

    private android.widget.AbsListView.OnScrollListener externalScrollListener;
    private PinnedHeaderAdapter headerAdapter;
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerShown;
    private boolean fading;
    private HeaderOffset headerOffset;

    public PinnedHeaderListView(Context context)
    {
        super(context);
        fading = true;
        headerOffset = new HeaderOffset((byte)0);
    }

    public PinnedHeaderListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        fading = true;
        headerOffset = new HeaderOffset((byte)0);
    }

    public PinnedHeaderListView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        fading = true;
        headerOffset = new HeaderOffset((byte)0);
    }

    public final void enableFading()
    {
        fading = true;
    }

    /**
     * State 0 leaves the header as it was, 1 pins it at the top fully opaque, and 2, for the last
     * row of a section, pushes it up ahead of the next section. Any exception here is swallowed
     * and leaves the header unchanged.
     */
    public final void updatePinnedHeader(int i)
    {
        try
        {
            if(headerView != null && headerAdapter != null)
                switch(headerAdapter.getPinnedState(i))
                {
                case 0:
                default:
                    break;

                case 1:
                    headerAdapter.configureHeaderView(headerView, i, 255);
                    // The header is laid out again only when it has moved, so ordinary scroll
                    // events cause no relayout.
                    if(headerView.getTop() != 0)
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    headerOffset.offset = 0;
                    headerShown = true;
                    break;

                case 2:
                    View view = getChildAt(0);
                    if(view != null)
                    {
                        int j = view.getBottom();
                        int k = headerView.getHeight();
                        int l;
                        int i1;
                        // While the first row's bottom sits above the header's bottom, the header
                        // is shifted up by the difference and faded in proportion. Example: a
                        // bottom of 30 and a height of 50 give an offset of −20 and an alpha of
                        // 255·30/50 = 153.
                        if(j < k)
                        {
                            l = j - k;
                            i1 = (255 * (l + k)) / k;
                        } else
                        {
                            l = 0;
                            i1 = 255;
                        }
                        if(!fading)
                            i1 = 255;
                        headerAdapter.configureHeaderView(headerView, i, i1);
                        if(headerView.getTop() != l)
                            headerView.layout(0, l, headerWidth, headerHeight + l);
                        headerOffset.offset = l;
                        headerShown = true;
                    }
                    break;
                }
        }
        catch(Exception exception) { }
    }

    public final void setHeaderView(View view)
    {
        headerView = view;
        headerView.setOnClickListener(new HeaderClickListener(this));
        // Setting a header turns off the list's edge fading.
        if(headerView != null)
            setFadingEdgeLength(0);
        requestLayout();
    }

    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // The header is drawn after the rows so that it sits on top of them.
        if(headerShown)
            drawChild(canvas, headerView, getDrawingTime());
    }

    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        if(headerView != null)
        {
            // After each layout the header is reset to the top and then moved to the right place
            // for the first visible row.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    protected void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
        if(headerView != null)
        {
            measureChild(headerView, i, j);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        if(headerAdapter != null)
            ((android.widget.AbsListView.OnScrollListener)headerAdapter).onScroll(abslistview, i, j, k);
        if(externalScrollListener != null)
            externalScrollListener.onScroll(abslistview, i, j, k);
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    public void setAdapter(ListAdapter listadapter)
    {
        super.setAdapter(listadapter);
        // This step is skipped in the layout editor, where the preview adapter need not be a
        // PinnedHeaderAdapter.
        if(!isInEditMode())
            headerAdapter = (PinnedHeaderAdapter)listadapter;
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener onscrolllistener)
    {
        // The list always installs itself as the scroll listener and keeps the caller's listener
        // for forwarding, so onScroll runs only once this has been called.
        externalScrollListener = onscrolllistener;
        super.setOnScrollListener(this);
    }

}
