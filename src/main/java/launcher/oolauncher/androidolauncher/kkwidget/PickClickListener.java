/*
 * Handles taps on PicksAdapter rows. It opens the tapped pick through
 * PicksShowAllActivity.openPick, then logs the title through EventLogger when the activity's
 * switchType is 101 and through LauncherSetting.trackEvent otherwise.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;

final class PickClickListener implements View.OnClickListener {
	final PicksAdapter adapter;

	PickClickListener(PicksAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The row tag is the AppPick that getView set. A view without that tag fails here or in
		// openPick.
		AppPick pick = (AppPick) v.getTag();
		PicksShowAllActivity.openPick(adapter.activity, pick);
		switch (adapter.activity.switchType) {
		case 101:
			EventLogger.logEvent(adapter.activity.getApplicationContext(), "KKPlay", "appPicks:" + pick.title);
			break;
		default:
			LauncherSetting.trackEvent("clickInsideItem", pick.title, adapter.activity.getApplicationContext());
			break;
		}
	}
}
