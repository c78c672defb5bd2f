package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * Loads recent apps off the main thread and pushes them to the page. doInBackground always
 * returns true, so the Boolean cast in onPostExecute holds.
 */
final class RecentAppsLoader extends AsyncTask {
    final RecentAppsContainerView container;

    RecentAppsLoader(RecentAppsContainerView container) {
        super();
        this.container = container;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // API 21 and up need a separate way to read recent apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            container.recentApps = AppUtils.getRecentAppsV21(container.context);
        } else {
            container.recentApps = AppUtils.getRecentApps(container.context);
        }
        return true;
    }

    @Override
    protected void onPostExecute(Object aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the main thread. The page is updated only when the list is non-empty and its
        // first package differs from the last one shown, so an unchanged top app does not trigger
        // a redraw.
        if (((Boolean) aBoolean) && container.recentApps.size() > 0 &&
                !((ResolveInfo) container.recentApps.get(0)).activityInfo.packageName
                        .equals(container.packageName)) {
            container.page.setRecentApps(container.recentApps);
            container.packageName = ((ResolveInfo) container.recentApps.get(0)).activityInfo.packageName;
        }
    }
}
