/*
 * Forwards each width chosen in the stroke picker to the canvas, converting the integer width to a
 * float.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import launcher.oolauncher.androidolauncher.kkscreenshot.view.StrokeWidthListener;

final class StrokeWidthHandler implements StrokeWidthListener {
	final ScreenShotShow show;

	StrokeWidthHandler(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onStrokeWidthChanged(int width) {
		show.canvas.setStrokeWidth((float) width);
	}
}
