/*
 * Handles clicks on the dialog's "got it" control: it first passes the dialog to
 * SettingsHelper.onEverywhereHandleGotIt and then finishes that dialog activity.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class EverywhereHandleClickListener implements View.OnClickListener {
	final SidebarEverywhereHandleOnclickDialog dialog;

	EverywhereHandleClickListener(SidebarEverywhereHandleOnclickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		SettingsHelper.onEverywhereHandleGotIt(dialog);
		dialog.finish();
	}
}
