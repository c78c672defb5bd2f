/*
 * Sends a tap on either style view to the settings screen, passing the tapped view's id so
 * startForStyle can pick the matching style, along with this screen's widget id.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.view.View;

final class SelectStyleClickListener implements View.OnClickListener {
	final FreeStyleSelectStyleActivity activity;

	SelectStyleClickListener(FreeStyleSelectStyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FreeStyleSettingActivity.startForStyle(activity, activity.appWidgetId, v.getId());
	}
}
