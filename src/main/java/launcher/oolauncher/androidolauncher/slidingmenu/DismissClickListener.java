/*
 * Closes the dialog whose negative button was pressed and does nothing else.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final FavoriteAppsView owner;

	DismissClickListener(FavoriteAppsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
