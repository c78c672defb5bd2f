/*
 * Forwards each color chosen in the color picker to the editor's paint canvas, so later strokes
 * use that color.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import launcher.oolauncher.androidolauncher.kkscreenshot.view.ColorPickListener;

final class ColorPickHandler implements ColorPickListener {
	final ScreenShotShow show;

	ColorPickHandler(ScreenShotShow show) {
        this.show = show;
	}

	@Override
	public final void onColorChanged(int color) {
		show.canvas.setColor(color);
	}
}
