/*
 * Keeps the settings screen's name flag and the preview style in step with the toggle, and redraws
 * the preview after each change.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.widget.CompoundButton;

final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final FreeStyleSettingActivity activity;
	SettingCheckedChangeListener(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.showAppName = isChecked;
		activity.style.setShowAppName(activity.showAppName);
		activity.shapeView.update();
		activity.shapeView.invalidate();
	}
}
