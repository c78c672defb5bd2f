package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Intent;

/** Asks the activity every three seconds to advance the top item. **/
final class TopItemTicker extends Thread {
	final PicksShowAllActivity activity;

	TopItemTicker(PicksShowAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// rotating is checked only after each sleep and broadcast, so a stop can be followed by
		// one last broadcast.
		while (activity.rotating) {
			try {
				sleep(3000);
			} catch (Exception ignored) {
			}

			activity.sendBroadcast(new Intent(
					"launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_PICKS_TOP_ITEM"));
		}
	}
}
