/*
 * Layout params for PagedView children with one extra boolean flag, marked, which starts false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.ViewGroup;

public final class PagedViewLayoutParams extends ViewGroup.LayoutParams {
	public boolean marked;

	public PagedViewLayoutParams(final int width, final int height) {
		super(width, height);
		this.marked = false;
	}
}
