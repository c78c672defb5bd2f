/*
 * Holds a cached result row's icon view and intent, which the search result adapter fills in.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;

final class SearchViewHolder
{
    Intent intent;

    BubbleTextView iconView;
    final TNineAppSearch search;

    public SearchViewHolder(TNineAppSearch search1)
    {
        super();
        search = search1;
    }
}
