/*
 * Starts the activity for a tapped search result. The AppInfo is read from the clicked view's tag,
 * and the activity is started through the search's context.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener
{
    final TNineAppSearch search;

    SearchItemClickListener(TNineAppSearch search1)
    {
        super();
        search = search1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Results without an intent are ignored.
        if(((AppInfo)view.getTag()).intent != null)
            search.context.startActivity(((AppInfo)view.getTag()).intent);
    }
}
