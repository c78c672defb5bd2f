/*
 * Reads the saved tool ids off the UI thread. When they differ from the container's cached string,
 * the task stores them, rebuilds the tool list and refreshes the grid on the UI thread. It then
 * registers the battery and tool-reset receivers.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class KKtoolsLoadTask extends AsyncTask {
	final KKtoolsContainerView container;
	private String loadedToolIds;

	KKtoolsLoadTask(KKtoolsContainerView container) {
		super();
		this.container = container;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		final String toolIds = SettingsHelper.getKKtoolIds(container.context);
		Boolean updated = false;
		// The != check compares references, not string content, so any string that is not the
		// cached object counts as an update.
		if (container.toolIdsPref != toolIds) {
			loadedToolIds = toolIds;
			updated = true;
		}
		return updated;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean updated = (Boolean) result;
		super.onPostExecute(updated);
		if (updated) {
			// The cache is updated before loadToolIds runs, and setItems then copies the rebuilt
			// container.toolIds.
			container.toolIdsPref = loadedToolIds;
			container.loadToolIds();
		}
		if (updated && container.toolAdapter != null) {
			container.toolAdapter.setItems(container.toolIds);
			container.updateGridHeight();
			container.toolAdapter.notifyDataSetInvalidated();
		}
		// Both receivers are registered on every run of the task, whether or not anything changed.
		container.context.registerReceiver(container.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		container.context.registerReceiver(container.toolReceiver, new IntentFilter("launcher.oolauncher.androidolauncher.launcher.ACTION_KKTOOL_RESET"));
	}
}
