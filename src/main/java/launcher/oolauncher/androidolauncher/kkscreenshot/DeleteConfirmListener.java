package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.content.DialogInterface;

import java.io.File;

import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenshotFiles;

/**
 * Confirms delete. It removes both the saved copy and the temporary capture, then closes the
 * editor.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ToolbarClickListener toolbarListener;

	DeleteConfirmListener(ToolbarClickListener toolbarListener) {
        this.toolbarListener = toolbarListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The saved copy must be deleted before resetServiceState, so imageExists is false and
		// nothing is added to the gallery.
		ScreenshotFiles.deleteImage(toolbarListener.show.savePath);
		new File(toolbarListener.show.filePath).delete();
		toolbarListener.show.resetServiceState();
		toolbarListener.show.finish();
	}
}
