package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/** Shows the dropped item once the drag view has landed on it. */
final class DragLayerShowViewRunnable implements Runnable {
    private final View child;
    private final Runnable next;

    DragLayerShowViewRunnable(View child, Runnable next) {
        this.child = child;
        this.next = next;
    }

    @Override
    public void run() {
        child.setVisibility(View.VISIBLE);
        if (next != null) {
            next.run();
        }
    }
}
