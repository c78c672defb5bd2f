/*
 * Opaque black color drawable that reports a fixed intrinsic width and height, so layouts that
 * wrap content size it to w by h.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.graphics.drawable.ColorDrawable;

public final class SizedColorDrawable extends ColorDrawable {

	private int height;
	private int width;

	public SizedColorDrawable(int w, int h) {
		super(0xFF000000);
		width = w;
		height = h;
	}

	@Override
	public final int getIntrinsicHeight() {
		return height;
	}

	@Override
	public final int getIntrinsicWidth() {
		return width;
	}
}
