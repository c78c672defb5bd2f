/*
 * Holds the activity; PagerListener declares no methods, so there is nothing to implement.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

final class PagerChangeListener implements PagerListener {

	final DraggableGridViewPagerTestActivity activity;

	PagerChangeListener(final DraggableGridViewPagerTestActivity activity) {
		this.activity = activity;
	}
}
