package launcher.oolauncher.androidolauncher.draggablegridviewpager;

/**
 * Posted when a touch lands on an item of DraggableGridViewPager; if the touch is still held when
 * it runs, the item is picked up for dragging.
 */
final class LongPressRunnable implements Runnable {

    final DraggableGridViewPager pager;

    LongPressRunnable(DraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        pager.startDrag();
    }
}
