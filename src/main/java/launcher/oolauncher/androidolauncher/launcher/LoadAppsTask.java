/*
 * Loads the group app picker off the UI thread. It reads the group's saved components from
 * GroupStore, copies the model's app list, lets the activity filter and collect apps, and sorts
 * allApps. onPostExecute then copies the result into the adapter on the UI thread.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import launcher.oolauncher.androidolauncher.launcher.db.GroupStore;

final class LoadAppsTask extends AsyncTask {

    final AppsDrawerGroupSelectAppsActivity activity;

    LoadAppsTask(AppsDrawerGroupSelectAppsActivity appsdrawergroupselectappsactivity)
    {
        activity = appsdrawergroupselectappsactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        activity.groupStore = GroupStore.getInstance(activity);
        activity.selectedComponents = activity.groupStore.getGroupComponents(activity.groupId);
        activity.allApps = (ArrayList)activity.model.allAppsList.apps.clone();
        activity.filterApps();
        activity.collectApps((ArrayList)activity.model.allAppsList.apps.clone());
        // Must follow the selectedComponents load, since the comparator reads it to put group
        // members first.
        Collections.sort(activity.allApps, new AppNameComparator(this));
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((Integer)obj);
        // If the adapter or list view is missing, nothing is shown, though allApps still holds the
        // result.
        if(activity.adapter != null && activity.listView != null)
        {
            if(activity.adapter.apps == null)
                activity.adapter.apps = new ArrayList();
            else
                activity.adapter.apps.clear();
            // Copies into the adapter's own list, so later changes to allApps don't reach it.
            activity.adapter.apps.addAll(activity.allApps);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
