/*
 * Advances a pager scroll one step and then calls scheduleScroll, but only while pager.scrolling
 * is true.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

final class PagerScrollRunnable implements Runnable {

	final DraggableGridViewPager pager;

	PagerScrollRunnable(DraggableGridViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		if (pager.scrolling) {
			DraggableGridViewPager.scrollStep(pager);
			DraggableGridViewPager.scheduleScroll(pager);
		}
	}
}
