/*
 * Filters the shared app list into a flat list of matches for SearchResultsAdapter, unlike the
 * rows that AppRowsFilter builds. Matching works on a snapshot of allApps copied under appsLock.
 * For each app it tries whole-title prefixes, then word prefixes, then initials, then
 * word-boundary suffixes, and it stops at the first test that matches. publishResults stores the
 * result in the view's filteredApps.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.Filter;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;

final class SearchFilter
  extends Filter
{
  final SearchResultsAdapter owner;
  
  private SearchFilter(SearchResultsAdapter paramSearchResultsAdapter) {
	  owner = paramSearchResultsAdapter;
  }

  /**
   * The byte argument is ignored.
   */
  SearchFilter(SearchResultsAdapter paramSearchResultsAdapter, byte paramByte) {
	  this(paramSearchResultsAdapter);
  }
  
  @Override
  protected final FilterResults performFiltering(CharSequence paramCharSequence)
  {
    FilterResults mFilterResults = new FilterResults();
    if ((paramCharSequence != null) && (paramCharSequence.length() != 0)) {
      String query = paramCharSequence.toString().toLowerCase();
      ArrayList<AppInfo> localArrayList1;
      synchronized (owner.view.appsLock)
      {
        localArrayList1 = new ArrayList<AppInfo>(owner.view.allApps);
      }
      int i = localArrayList1.size();
      ArrayList<AppInfo> localArrayList2 = new ArrayList<AppInfo>();
      for (int j = 0; j < i; j++) {
        try
        {
          AppInfo localAppInfo = (AppInfo)localArrayList1.get(j);
          String str1 = localAppInfo.title.toString().toLowerCase();
          String str2 = LocaleTransliterator.getInstance().transliterate(str1).toLowerCase();
          String str3 = str1.trim().replaceAll(" ", "");
          String str4 = str2.trim().replaceAll(" ", "");
          // Here str3 uses contains, so the space-less original title matches the query anywhere:
          // "googlemaps" matches "lema".
          if ((str1.startsWith(query)) || (str2.startsWith(query)) || (str3.contains(query)) || (str4.startsWith(query)))
          {
            localArrayList2.add(localAppInfo);
            continue;
          }
          String[] arrayOfString1 = str1.split(" ");
          String[] arrayOfString2 = str2.split(" ");
          int k = arrayOfString1.length + arrayOfString2.length;
          boolean flag = false;
          // Index t walks the original words first and then the transliterated ones. The flag
          // records a match so that the later tests are skipped.
          for (int t = 0; t < k; t = t + 1) {
            if (t < arrayOfString1.length)
            {
              if (arrayOfString1[t].startsWith(query))
              {
                localArrayList2.add(localAppInfo);
                flag = true;
                break;
              }
            }
            else if (arrayOfString2[(t - arrayOfString1.length)].startsWith(query))
            {
              localArrayList2.add(localAppInfo);
              flag = true;
              break;
            }
          }
          if (!flag)
          {
            // initials of the transliterated words
            String localObject3 = "";
            // For "google maps" the initials are "gm". An empty word from a double space adds none.
            for (int t = 0; t < arrayOfString2.length; t = t + 1)
            {
              if (arrayOfString2[t].length() > 0)
                localObject3 = localObject3 + arrayOfString2[t].substring(0, 1);
            }
            if (localObject3.contains(query))
            {
              localArrayList2.add(localAppInfo);
              flag = true;
            }
            if (!flag)
            {
              // match the query against each word suffix of the transliterated title
              k = arrayOfString2.length - 1;
              for (int t = 0; t < k; t = t + 1)
              {
                int length = arrayOfString2[t].length();
                if (length > 0)
                {
                  // Each pass cuts the current word off the front of the space-less string. For
                  // "google maps pro", str4 becomes "mapspro" and then "pro", so the query "mapsp"
                  // matches. The loop limit k stops before the last word, so str4 is never cut
                  // down to empty.
                  str4 = str4.substring(length, str4.length());
                  if (str4.startsWith(query)) {
                    localArrayList2.add(localAppInfo);
                    break;
                  }
                }
              }
            }
          }
        }
        catch (Exception r) {
          // a failing entry is skipped and the search goes on with the next app
          continue;
        }
      }
      // The count is the number of matching apps.
      mFilterResults.values = localArrayList2;
      mFilterResults.count = localArrayList2.size();
      return mFilterResults;
    }
    // A null or empty query returns every app, unlike AppRowsFilter, which returns none.
    ArrayList<AppInfo> localArrayList1 = null;
    synchronized (owner.view.appsLock)
    {
      localArrayList1 = new ArrayList<AppInfo>(owner.view.allApps);
    }
    mFilterResults.values = localArrayList1;
    mFilterResults.count = localArrayList1.size();
  
  return mFilterResults;
}

  @Override
  protected final void publishResults(CharSequence paramCharSequence, FilterResults paramFilterResults)
  {
    owner.view.filteredApps = ((ArrayList<AppInfo>)paramFilterResults.values);
    // Null values become an empty list so that the adapter never reads null.
    if (owner.view.filteredApps == null) {
      owner.view.filteredApps = new ArrayList<AppInfo>();
    }
    // With no matches, the adapter's data is declared invalid instead of changed.
    if (paramFilterResults.count > 0) {
      owner.notifyDataSetChanged();
    } else {
      owner.notifyDataSetInvalidated();
    }
  }
}
