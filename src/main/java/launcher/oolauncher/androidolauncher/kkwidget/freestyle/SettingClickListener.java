/*
 * Pressing OK saves the settings. In the select-style flow it then reports RESULT_OK; otherwise it
 * broadcasts a widget change with the widget id so the matching widget view refreshes. Any other
 * click closes the screen without saving.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;

final class SettingClickListener implements View.OnClickListener {
	final FreeStyleSettingActivity activity;
	SettingClickListener(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			activity.saveSettings();
			if (activity.fromSelectStyle) {
				activity.setResult(Activity.RESULT_OK);
			}
			else {
				Intent intent = new Intent("launcher.oolauncher.androidolauncher.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
				intent.putExtra("intent_widget_id", activity.widgetId);
				activity.sendBroadcast(intent);
			}
			break;

		default:
			break;
		}
		activity.finish();
	}
}
