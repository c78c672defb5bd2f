/*
 * Closes ClearAdDialogActivity by calling finish on every click of the attached view.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

final class ClearAdDismissListener implements android.view.View.OnClickListener {
	final ClearAdDialogActivity activity;

	ClearAdDismissListener(ClearAdDialogActivity param1) {
		activity = param1;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
