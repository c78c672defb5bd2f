/*
 * Handles the editor toolbar. Delete asks for confirmation through DeleteConfirmListener. Color
 * and stroke toggle their pickers, with at most one shown at a time. Share sends a copy of the
 * canvas bitmap, and save writes the canvas to savePath.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenshotFiles;

final class ToolbarClickListener implements View.OnClickListener {
	final ScreenShotShow show;

	ToolbarClickListener(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.delete:
			// "No" has no listener and only closes the dialog. "Yes" runs DeleteConfirmListener,
			// which removes both files and finishes the editor.
			AlertDialog alertDialog = new AlertDialog.Builder(show, AlertDialog.THEME_HOLO_LIGHT)
					.setTitle("Notice")
					.setMessage("Delete screenshot?")
					.setNegativeButton("No", null)
					.setNeutralButton("Yes",
							new DeleteConfirmListener(this)).show();
			alertDialog.show();
			break;

		case R.id.color:
			// The other picker is hidden first so the two pickers never show together. A second
			// tap on the same button hides its picker.
			show.strokePicker.setVisibility(View.GONE);
			if (show.colorPicker.getVisibility() == View.VISIBLE) {
				show.colorPicker.setVisibility(View.GONE);
			} else {
				show.colorPicker.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.StrokeWidth:
			show.colorPicker.setVisibility(View.GONE);
			if (show.strokePicker.getVisibility() == View.VISIBLE) {
				show.strokePicker.setVisibility(View.GONE);
			} else {
				show.strokePicker.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.share:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_SUBJECT, "share");
			// saveShareImage writes the current canvas bitmap to a share copy, and the returned
			// path becomes the file URI of the stream.
			share.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(ScreenshotFiles.saveShareImage(show.canvas.getBitmap()))));
			// When the chooser returns, ScreenShotShow.onActivityResult deletes the share copy,
			// whatever the request code.
			show.startActivityForResult(share, 2);
			break;

		case R.id.save:
			show.saveScreenshot();
			break;

		}

	}
}
