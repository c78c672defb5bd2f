/*
 * Click listener that PinnedHeaderListView attaches to its header view; it keeps a reference to
 * that list.
 */
package launcher.oolauncher.androidolauncher.launcher.list;

import android.view.View;

final class HeaderClickListener
    implements android.view.View.OnClickListener
{

    final PinnedHeaderListView listView;

    HeaderClickListener(PinnedHeaderListView pinnedheaderlistview)
    {
        super();
        listView = pinnedheaderlistview;
    }

    public final void onClick(View view)
    {
    }
}
