package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;

final class FirstViewClickListener implements View.OnClickListener {
	final PicksFirstView view;

	FirstViewClickListener(PicksFirstView view) {
		this.view = view;
	}

	/**
	 * The clicked view's tag must be an AppPick. offset (the screen's switch type) 101 logs through EventLogger; every
	 * other value goes to LauncherSetting.trackEvent.
	 */
	@Override
	public final void onClick(View v) {
		AppPick pick = (AppPick) v.getTag();
		PicksShowAllActivity.openPick(view.context, pick);
		switch (view.offset) {
		case 101:
			EventLogger.logEvent(view.getContext(), "KKPlay", "appPicks:" + pick.title);
			break;
		default:
			LauncherSetting.trackEvent("clickInsideItem", pick.title, view.context);
			break;
		}
	}
}
