/*
 * Filters the shared app list by a typed query and returns the matches to AppsAdapter as rows of
 * up to four apps. performFiltering runs on Android's filter worker thread. It works on a snapshot
 * of AppsYaHooSearchView.allApps copied under appsLock, so the list can change while matching
 * runs. publishResults then stores the rows in the view's appRows and tells the adapter to redraw.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.Filter;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;

final class AppRowsFilter extends Filter
{
    final AppsAdapter adapter;

  
    private AppRowsFilter(AppsAdapter appsadapter)
    {
        adapter = appsadapter;
    }

    /**
     * The byte argument is ignored, and AppsAdapter.getFilter passes 0.
     */
    AppRowsFilter(AppsAdapter appsadapter, byte byte1)
    {
        this(appsadapter);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charsequence)
    {
    	FilterResults results = new FilterResults();
        // A null query and an empty query both give zero rows, not the full list.
        if (charsequence == null)
        {
            results.values = new ArrayList();
            results.count = 0;
        } else
        if (charsequence != null && charsequence.length() != 0)
        {
            String query = charsequence.toString().toLowerCase();
            ArrayList mArrayList;
            synchronized (adapter.searchView.appsLock)
            {
                mArrayList = new ArrayList(AppsYaHooSearchView.allApps);
            }
            int i = mArrayList.size();
            ArrayList mArrayList1 = new ArrayList();
            ArrayList<AppInfo> mArrayList2 = new ArrayList<AppInfo>();
            for (int i1 = 0; i1 < i; i1++)
            {
            	AppInfo appinfo = (AppInfo)mArrayList.get(i1);
                String s = appinfo.title.toString().toLowerCase();
                String s1 = s.trim().replace(" ", "");
                String s2 = LocaleTransliterator.getInstance().transliterate(s).toLowerCase();
                String s3 = s2.trim().replace(" ", "");
                // An app matches at once when the query is a prefix of its lowercased title or its
                // transliterated title, with or without spaces. For "google maps", the query
                // "googlem" matches only through the space-less form.
                if (s.startsWith(query) || s2.startsWith(query) || s1.startsWith(query) || s3.startsWith(query))
                {
                    mArrayList2.add(appinfo);
                } else
                {
                    String as[] = s.split(" ");
                    String as1[] = s2.split(" ");
                    // initials of the transliterated words
                    StringBuffer stringbuffer = new StringBuffer();
                    for (int k = 0; k < as1.length; k++)
                        if (as1[k].length() > 0)
                            stringbuffer.append(as1[k].charAt(0));

                    s2 = stringbuffer.toString();
                    int l = as.length + as1.length;
                    // This test uses contains, not startsWith, so the initials "gm" match the
                    // queries "g", "m" and "gm".
                    if (s2.contains(query))
                    {
                        mArrayList2.add(appinfo);
                    } else
                    {
                        // Index j walks the original words first and then the transliterated ones,
                        // and any word that starts with the query is enough. The break keeps an
                        // app from being added twice.
                        for (int j = 0; j < l; j++)
                            if (j < as.length)
                            {
                                if (as[j].startsWith(query))
                                {
                                    mArrayList2.add(appinfo);
                                    break;
                                }
                            } else
                            if (as1[j - as.length].startsWith(query))
                            {
                                mArrayList2.add(appinfo);
                                break;
                            }

                    }
                }
                // results are grouped into rows of four apps
                if (mArrayList2.size() >= 4)
                {
                    // The size check runs after every app, whether it matched or not, so a row
                    // closes as soon as it holds four. Nine matches give rows of 4, 4 and 1.
                    mArrayList1.add(mArrayList2);
                    mArrayList2 = new ArrayList();
                }
            }
            // The last row, partly filled, is kept only if it holds at least one app.
            if (mArrayList2.size() > 0)
                mArrayList1.add(mArrayList2);
            results.values = mArrayList1;
            // The count is the number of rows, not the number of apps.
            results.count = mArrayList1.size();
        } else
        {
            ArrayList emptyList = new ArrayList();
            results.values = emptyList;
            results.count = emptyList.size();
        }
        return results;
    }

    @Override
    protected final void publishResults(CharSequence charsequence, FilterResults filterresults)
    {
        adapter.searchView.appRows = (ArrayList)filterresults.values;
        if (adapter.searchView.appRows == null)
        {
            adapter.searchView.appRows = new ArrayList();
            // Null values become an empty list so getCount never reads null, and filterFailed
            // records the failure.
            AppsYaHooSearchView.filterFailed = true;
        }
        // With no rows, the adapter's data is declared invalid instead of changed.
        if (filterresults.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }
}
