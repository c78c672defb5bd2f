/*
 * Updates the editor controls whenever the canvas reports a page change. It hides both pickers and
 * shows or hides the back/next bar.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.view.View;

import launcher.oolauncher.androidolauncher.kkscreenshot.view.PageChangeListener;

final class ScreenShotPageHandler implements PageChangeListener {
	final ScreenShotShow show;

	ScreenShotPageHandler(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onPageChanged(int page, int pageCount) {
		show.colorPicker.setVisibility(View.GONE);
		show.strokePicker.setVisibility(View.GONE);

		if (pageCount > 0) {
			show.scrollLayout.setVisibility(View.VISIBLE);
			// page runs from 0 to pageCount, so next is disabled on the last page and back on page
			// 0. For example, page 2 with pageCount 2 disables next and enables back.
			if (page == pageCount) {
				show.nextButton.setEnabled(false);
			} else {
				show.nextButton.setEnabled(true);
			}
			if (page > 0) {
				show.backButton.setEnabled(true);
			} else {
				show.backButton.setEnabled(false);
			}
		} else {
			// With a pageCount of zero there is nothing to step through, so the navigation bar is
			// hidden.
			show.scrollLayout.setVisibility(View.GONE);
		}
	}
}
