/*
 * When posted, runs DraggableGridViewPager.updateLayout on the pager it was created for.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

final class PagerLayoutRunnable implements Runnable {

	final DraggableGridViewPager pager;

	PagerLayoutRunnable(final DraggableGridViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		DraggableGridViewPager.updateLayout(pager);
	}
}
