/*
 * Handles the Discard button of the exit prompt: it deletes the raw capture file, clears the
 * capturing state, then closes the editor.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.content.DialogInterface;

import java.io.File;

final class DiscardConfirmListener implements DialogInterface.OnClickListener {
	final ScreenShotShow show;

	DiscardConfirmListener(ScreenShotShow show) {
        this.show = show;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new File(show.filePath).delete();
		show.resetServiceState();
		show.finish();
	}
}
