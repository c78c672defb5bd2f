/*
 * Routes clicks on the editor's back and next arrows to the canvas's back and next calls, and
 * ignores other view ids.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.view.View;

import launcher.oolauncher.androidolauncher.R;

final class PageNavListener implements View.OnClickListener {
	final ScreenShotShow show;

	PageNavListener(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			show.canvas.back();
			break;

		case R.id.next:
			show.canvas.next();
			break;
		}
	}
}
