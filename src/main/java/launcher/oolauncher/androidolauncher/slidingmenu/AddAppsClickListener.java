/*
 * Handles the positive button of the add-favorite dialog. It closes the dialog and opens the app
 * chooser, seeded from the owner's list string, with request code 51. The owner's context must be
 * an Activity, because it is cast before the chooser starts.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.app.Activity;
import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.ChoseAppsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class AddAppsClickListener implements DialogInterface.OnClickListener {
	final FavoriteAppsView owner;

	AddAppsClickListener(FavoriteAppsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ChoseAppsActivity.start((Activity) owner.context, AppUtils.parseComponentNames(owner.extraStrings), owner.context.getString(R.string.sidebar_favorite_app_title), 51);
	}
}
