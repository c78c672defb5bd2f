/*
 * Backs the search results list with the view's filteredApps, which a lazily created SearchFilter
 * updates. Rows use an AppViewHolder, so recycled views skip findViewById. Each bind attaches new
 * listeners: tapping the icon locates the app in the Launcher, and tapping the label opens the
 * app's details.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class SearchResultsAdapter extends BaseAdapter implements Filterable
{
    private Filter filter;
    final AppsSearchView view;
    
    SearchResultsAdapter(final AppsSearchView view) {
        this.view = view;
    }
    
    @Override
    public final int getCount() {
        return this.view.filteredApps.size();
    }
    
    @Override
    public final Filter getFilter() {
        if (this.filter == null) {
            // Created once and reused for every later query.
            this.filter = new SearchFilter(this, (byte)0);
        }
        return this.filter;
    }
    
    @Override
    public final Object getItem(final int position) {
        return (AppInfo)this.view.filteredApps.get(position);
    }
    
    @Override
    public final long getItemId(final int position) {
        // Position doubles as id, so ids change whenever the results change.
        return position;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = this.view.inflater.inflate(R.layout.apps_search_item, (ViewGroup)null);
            final AppViewHolder tag = new AppViewHolder();
            // The view with id mark serves as the tap target for locating the app.
            tag.icon = (ImageView)convertView.findViewById(R.id.mark);
            tag.label = (TextView)convertView.findViewById(R.id.appName);
            convertView.setTag((Object)tag);
        }
        final AppViewHolder appViewHolder = (AppViewHolder)convertView.getTag();
        final AppInfo appInfo = (AppInfo)this.view.filteredApps.get(position);
        // The app icon is drawn to the left of the label text, wrapped in a FastBitmapDrawable.
        appViewHolder.label.setCompoundDrawablesWithIntrinsicBounds((Drawable)new FastBitmapDrawable(appInfo.iconBitmap), (Drawable)null, (Drawable)null, (Drawable)null);
        appViewHolder.label.setCompoundDrawablePadding(20);
        appViewHolder.label.setText((CharSequence)appInfo.title);
        appViewHolder.icon.setOnClickListener((View.OnClickListener)new AppLocateClickListener(this, appInfo));
        appViewHolder.label.setOnClickListener((View.OnClickListener)new AppInfoClickListener(this, appInfo));
        return convertView;
    }
}
