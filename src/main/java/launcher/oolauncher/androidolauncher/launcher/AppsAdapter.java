/*
 * Shows AppRowsFilter's rows in a list, one view per row of up to four app icons, and starts an
 * app when its icon is tapped. It reads searchView.appRows, which the filter replaces, and never
 * writes it. A row view is inflated only once. Its slot views are kept in a RowHolder stored as
 * the view's tag and reused on every later bind.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class AppsAdapter extends BaseAdapter
        implements android.view.View.OnClickListener, Filterable
{

    final AppsYaHooSearchView searchView;
    private Filter filter;

    AppsAdapter(AppsYaHooSearchView appsyahoosearchview)
    {
        searchView = appsyahoosearchview;
    }

    @Override
    public final int getCount()
    {
        // Each row is one list item, not each app.
        return searchView.appRows.size();
    }

    @Override
    public final Filter getFilter()
    {
        // The filter is created on first use, and the same instance is returned afterwards.
        if (filter == null)
            filter = new AppRowsFilter(this, (byte)0);
        return filter;
    }

    @Override
    public final Object getItem(int i)
    {
        // A row is represented by its first app.
        return (AppInfo)((ArrayList)searchView.appRows.get(i)).get(0);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
        {
            // Only a fresh view is inflated and wired. A recycled view already carries its
            // RowHolder, its listeners and its white text.
            view = searchView.inflater.inflate(R.layout.allapps_item, null);
            RowHolder newHolder = new RowHolder();
            newHolder.header = (TextView)view.findViewById(R.id.tag);
            newHolder.icon0 = (BubbleTextView)view.findViewById(R.id.app_0);
            newHolder.icon1 = (BubbleTextView)view.findViewById(R.id.app_1);
            newHolder.icon2 = (BubbleTextView)view.findViewById(R.id.app_2);
            newHolder.icon3 = (BubbleTextView)view.findViewById(R.id.app_3);
            newHolder.icon0.setTextColor(searchView.getResources().getColor(android.R.color.white));
            newHolder.icon1.setTextColor(searchView.getResources().getColor(android.R.color.white));
            newHolder.icon2.setTextColor(searchView.getResources().getColor(android.R.color.white));
            newHolder.icon3.setTextColor(searchView.getResources().getColor(android.R.color.white));
            newHolder.icon1.setOnClickListener(this);
            newHolder.icon2.setOnClickListener(this);
            newHolder.icon3.setOnClickListener(this);
            newHolder.icon0.setOnClickListener(this);
            // Touches go to the search view, while clicks come back to this adapter's onClick.
            newHolder.icon0.setOnTouchListener(searchView);
            newHolder.icon1.setOnTouchListener(searchView);
            newHolder.icon2.setOnTouchListener(searchView);
            newHolder.icon3.setOnTouchListener(searchView);
            view.setTag(newHolder);
        }
        RowHolder holder = (RowHolder)view.getTag();
        ArrayList arraylist = (ArrayList)searchView.appRows.get(i);
        // Each of the four slots is filled from the row when the row has an app at that index, and
        // is cleared otherwise.
        for (int j = 0; j < 4; j++)
            if (j < arraylist.size())
            {
                AppInfo appinfo = (AppInfo)arraylist.get(j);
                switch (j)
                {
                default:
                    break;

                case 0:
                    // an entry without icon is a section header
                    if (appinfo.iconBitmap == null)
                    {
                        // Visibility values 8, 0 and 4 are View.GONE, VISIBLE and INVISIBLE. The
                        // first row shows its header title as given. A later row shows its header
                        // in upper case only when its first title differs from the first title of
                        // the row before. A repeated header stays invisible, so the row keeps its
                        // height.
                        holder.icon0.setVisibility(8);
                        if (i == 0)
                        {
                            holder.header.setText(appinfo.title);
                            holder.header.setVisibility(0);
                        } else
                        if (!((AppInfo)((ArrayList)searchView.appRows.get(i - 1)).get(0)).title.equals(((AppInfo)arraylist.get(0)).title))
                        {
                            holder.header.setText(appinfo.title.toString().toUpperCase());
                            holder.header.setVisibility(0);
                        } else
                        {
                            holder.header.setVisibility(4);
                        }
                        break;
                    }
                    // A real app in slot 0 hides the header and shows the icon again. This undoes
                    // any header state left on a recycled view.
                    holder.header.setVisibility(8);
                    holder.icon0.applyFromAppInfo(appinfo);
                    holder.icon0.setVisibility(0);
                    break;

                case 1:
                    holder.icon1.applyFromAppInfo(appinfo);
                    break;

                case 2:
                    holder.icon2.applyFromAppInfo(appinfo);
                    break;

                case 3:
                    holder.icon3.applyFromAppInfo(appinfo);
                    break;
                }
            } else
            {
                switch (j)
                {
                default:
                    break;

                case 0:
                    // An empty slot 0 hides the icon and leaves the header invisible.
                    holder.header.setVisibility(4);
                    holder.icon0.setVisibility(8);
                    break;

                case 1:
                    // Missing slots 1 to 3 show searchView.emptyApp, a placeholder that onClick
                    // ignores.
                    holder.icon1.applyFromAppInfo(searchView.emptyApp);
                    break;

                case 2:
                    holder.icon2.applyFromAppInfo(searchView.emptyApp);
                    break;

                case 3:
                    holder.icon3.applyFromAppInfo(searchView.emptyApp);
                    break;
                }
            }

        return view;
    }

    @Override
    public final void onClick(View view)
    {
        if (view instanceof BubbleTextView)
        {
            // The tapped slot's AppInfo is read from the view's tag, and the placeholder does
            // nothing. An app without a componentName only closes the search.
            AppInfo appinfo = (AppInfo)view.getTag();
            if (appinfo != searchView.emptyApp)
            {
                // The app is started by its package name, while FavoriteStore records the launch
                // under the full component name.
                if (appinfo.componentName != null)
                    AppUtils.launchApp(searchView.context, appinfo.componentName.getPackageName());
                if (appinfo.componentName != null)
                    FavoriteStore.getInstance(searchView.context).recordLaunch(appinfo.componentName);
                AppsYaHooSearchView.closeSearch(searchView);
            }
        }
    }

}
