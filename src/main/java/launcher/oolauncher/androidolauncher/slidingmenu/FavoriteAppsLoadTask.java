/*
 * Loads the favorite-app pager contents. onPreExecute reloads the container's sort order on the UI
 * thread. doInBackground builds the favorite list and appends each installed app whose package is
 * not found in that order. onPostExecute resizes the pager and hands the list to the adapter.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class FavoriteAppsLoadTask extends AsyncTask {
	final FavoriteAppContainerView container;
	
	FavoriteAppsLoadTask(FavoriteAppContainerView container) {
		super();
		this.container = container;
	}

	@Override
	protected final Object doInBackground(Object...unused) {
		container.favoriteApps = AppUtils.getFavoriteApps(container.context, container.sortOrder);
		List<ResolveInfo> localApps = AppUtils.getAllApps(container.context);
		if (localApps.size() != 0) {
			for (int i = 0; i < localApps.size(); i++) {
				// Apps whose package name appears in sortOrder are skipped, so they are not added
				// a second time.
				if (!container.sortOrder.contains(localApps.get(i).activityInfo.packageName)) {
					container.favoriteApps.add(localApps.get(i));
				}
			}
		}
		return true;
	}

	@Override
	protected final void onPostExecute(Object result) {
		final Boolean updated = (Boolean) result;
		super.onPostExecute(result);
		if (updated && container.favoriteApps != null && container.adapter != null) {
			// Five or more apps pass true, for example five apps gives true and four gives false.
			container.setPagerHeight(container.favoriteApps.size() > 4);
			container.adapter.updateApps(container.favoriteApps, container.sortOrder);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		container.loadSortOrder();
	}
}
