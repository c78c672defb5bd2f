/*
 * Handles the two broadcasts the activity registers. An app-picks update rebuilds the activity's
 * lists and refreshes its adapter. A top-item tick moves the header to its next page, wrapping at
 * the number of top picks.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PicksUpdateReceiver extends BroadcastReceiver {

	final PicksShowAllActivity activity;

	PicksUpdateReceiver(PicksShowAllActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		if (TextUtils.equals(intent.getAction(),
				"launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_APP_PICKS")) {
			// Ignores updates until onCreate has created the adapter.
			if (activity.adapter != null) {
				activity.refreshPicks();
				activity.adapter.notifyDataSetChanged();
			}
		} else if (TextUtils.equals(intent.getAction(),
				"launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_PICKS_TOP_ITEM")) {
			if (activity.firstView != null) {
				// Advances one page and wraps: with 3 top picks, page 2 becomes 3 % 3 = 0. The
				// unwrapped value is stored in topIndex.
				activity.topIndex = activity.firstView.getCurrentPage() + 1;
				activity.firstView.setCurrentPage(activity.topIndex
						% activity.topPicks.size());
			}
		}
	}
}
