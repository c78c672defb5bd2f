/*
 * Closes ClearAdDialogActivity when the attached view is clicked, by calling finish with no other
 * work first.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

final class ClearAdCloseListener implements android.view.View.OnClickListener {
	ClearAdCloseListener(ClearAdDialogActivity clearAdDialogActivity) {
		activity = clearAdDialogActivity;
	}

	final ClearAdDialogActivity activity;

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
