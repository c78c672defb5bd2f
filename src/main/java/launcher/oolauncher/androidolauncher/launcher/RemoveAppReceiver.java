/*
 * Removes an app from the shared app list when a broadcast names its package, then refreshes the
 * search adapter.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Filterable;

final class RemoveAppReceiver extends BroadcastReceiver
{
    final AppsYaHooSearchView searchView;

    RemoveAppReceiver(AppsYaHooSearchView appsyahoosearchview)
    {
        searchView = appsyahoosearchview;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String packageName = intent.getStringExtra("extra_data_remove_app_icon");
        // Nothing happens while allApps is null. Only the first entry whose package matches is
        // removed, so later entries for the same package stay.
        if (AppsYaHooSearchView.allApps != null)
        {
            int i = 0;
            do
            {
                if (i >= AppsYaHooSearchView.allApps.size())
                    break;
                if (packageName.equals(((AppInfo)AppsYaHooSearchView.allApps.get(i)).componentName.getPackageName()))
                {
                    AppsYaHooSearchView.allApps.remove(i);
                    break;
                }
                i++;
            } while (true);
            ((Filterable)searchView.appsAdapter).getFilter().filter("");
            // The filter is rerun with an empty query, and the adapter is also notified at once,
            // before that filter finishes.
            searchView.appsAdapter.notifyDataSetChanged();
        }
    }
}
