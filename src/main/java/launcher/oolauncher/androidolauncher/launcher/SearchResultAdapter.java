/*
 * Supplies search result icons to an adapter view from a list set by setItems. Each position's
 * view is inflated once and kept in a holder in viewCache, and the recycled view the framework
 * passes in is ignored. Every call rebinds the current item's AppInfo, so a cached view shows
 * whatever item now sits at its position.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import launcher.oolauncher.androidolauncher.R;

final class SearchResultAdapter extends BaseAdapter
{

private LayoutInflater inflater;
    private Context context;
    private HashMap viewCache;
    final TNineAppSearch search;
    private ArrayList items = new ArrayList();
    public SearchResultAdapter(TNineAppSearch search2, Context context2) {
        super();
        this.search = search2;
        this.context = context2;
        this.inflater = LayoutInflater.from(this.context);
        this.viewCache = new HashMap();
    }

    /**
     * Replaces the list by reference without notifying observers. Cached views stay keyed by
     * position and are rebound on the next getView.
     */
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        SearchViewHolder searchViewHolder;
        View application;
        // Views are cached per position and reused on later calls
        if (this.viewCache.containsKey(Integer.valueOf(i)) && this.viewCache.get(i) != null) {
            searchViewHolder = (SearchViewHolder) this.viewCache.get(i);
            application = searchViewHolder.iconView;
        } else {
            application = this.inflater.inflate(R.layout.application, null);
            searchViewHolder = new SearchViewHolder(this.search);
            searchViewHolder.iconView = (BubbleTextView) application;
            searchViewHolder.iconView.applyFromAppInfo((AppInfo) this.items.get(i));
            searchViewHolder.intent = ((AppInfo) this.items.get(i)).intent;
            this.viewCache.put(Integer.valueOf(i), searchViewHolder);
        }
        searchViewHolder.iconView.applyFromAppInfo((AppInfo) this.items.get(i));
        // Kept unfocusable, because a focusable child would take clicks away from the list's item
        // click listener.
        searchViewHolder.iconView.setFocusable(false);
        return application;
    }
}
