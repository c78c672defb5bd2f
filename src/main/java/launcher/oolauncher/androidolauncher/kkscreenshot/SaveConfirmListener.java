/*
 * Handles the Save button of the exit prompt by saving the edited image. The editor stays open
 * after the save.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.content.DialogInterface;

final class SaveConfirmListener implements DialogInterface.OnClickListener {
	final ScreenShotShow show;

	SaveConfirmListener(ScreenShotShow show) {
        this.show = show;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		show.saveScreenshot();
	}
}
