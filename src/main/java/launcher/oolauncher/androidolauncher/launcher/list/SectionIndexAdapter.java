/*
 * Base adapter that answers section queries through a SectionIndexer supplied with
 * setSectionIndexer; while none is set it returns -1 positions and a single blank section. It
 * tells PinnedHeaderListView how to show the pinned header for a position, and as a scroll
 * listener it hands the first visible position back to that list. Subclasses supply the rows and
 * section titles.
 */
package launcher.oolauncher.androidolauncher.launcher.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

public abstract class SectionIndexAdapter extends BaseAdapter
    implements android.widget.AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter
{

    private boolean headersEnabled;
    private SectionIndexer sectionIndexer;

    public SectionIndexAdapter()
    {
        headersEnabled = true;
    }

    public final void setSectionIndexer(SectionIndexer sectionindexer)
    {
        sectionIndexer = sectionindexer;
    }

    protected final void updateSectionHeader(TextView textview, int i)
    {
        int j = getSectionForPosition(i);
        // A row's inline header shows only on the first row of its section, for example position 5
        // when section 1 starts at 5. Otherwise it is hidden but keeps its space.
        if(getPositionForSection(j) == i)
        {
            textview.setText(getSectionTitle(j));
            textview.setVisibility(View.VISIBLE);
        } else
        {
            textview.setVisibility(View.INVISIBLE);
        }
        if(!headersEnabled)
            textview.setVisibility(View.INVISIBLE);
    }

    public abstract CharSequence getSectionTitle(int i);

    @Override
    public final int getPinnedState(int i)
    {
        byte byte0 = 0;
        // 0 means no header, 1 pins it, and 2 marks the last row before the next section, for
        // example position 9 when the next section begins at 10. A -1 for the next section's start
        // keeps the state at 1.
        if(sectionIndexer != null && getCount() != 0 && headersEnabled && i >= 0)
        {
            int j = getSectionForPosition(i);
            int k = getPositionForSection(j + 1);
            byte0 = 1;
            if(k != -1 && i == k - 1)
                byte0 = 2;
        }
        return byte0;
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public int getPositionForSection(int i)
    {
        int j;
        if(sectionIndexer == null)
            j = -1;
        else
            j = sectionIndexer.getPositionForSection(i);
        return j;
    }

    public int getSectionForPosition(int i)
    {
        int j;
        if(sectionIndexer == null)
            j = -1;
        else
            j = sectionIndexer.getSectionForPosition(i);
        return j;
    }

    public Object[] getSections()
    {
        Object as[];
        if(sectionIndexer == null)
            as = (new String[] {
                " "
            });
        else
            as = sectionIndexer.getSections();
        return as;
    }

    /**
     * This works only with a PinnedHeaderListView, to which the scrolling view is cast.
     */
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        ((PinnedHeaderListView)abslistview).updatePinnedHeader(i);
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }
}
