/*
 * Scroller whose scrolls always last for the duration field, 1000 ms. Both startScroll overloads
 * pass that field on, whatever the caller asks.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.widget.Scroller;

/** Scroller that always uses a fixed duration. */
public final class FixedSpeedScroller extends Scroller {

	private int duration = 1000;
	final PicksFirstView view;

	public FixedSpeedScroller(PicksFirstView view, Context context) {
		super(context, null);
		this.view = view;
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int newDuration) {
		// newDuration is ignored, so a caller asking for 250 ms still gets a 1000 ms scroll.
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
