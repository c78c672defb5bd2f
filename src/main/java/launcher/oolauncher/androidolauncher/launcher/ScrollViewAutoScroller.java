/*
 * Auto-scrolls a ScrollView vertically while a touch stays near its edges, using the support
 * library's AutoScrollHelper; horizontal scrolling is always refused.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.ScrollView;

public final class ScrollViewAutoScroller extends AutoScrollHelper {
    private final ScrollView scrollView;

    @Override
    public final boolean canTargetScrollHorizontally(final int direction) {
        return false;
    }

    @Override
    public final boolean canTargetScrollVertically(final int direction) {
        return scrollView.canScrollVertically(direction);
    }

    @Override
    public final void scrollTargetBy(final int deltaX, final int deltaY) {
        scrollView.scrollBy(deltaX, deltaY);
    }

    public ScrollViewAutoScroller(final ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
        // With no activation delay and zero ramp durations, scrolling starts at once and at full
        // speed, capped at 1500 pixels per second on each axis.
        setActivationDelay(0);
        setEdgeType(1);
        // Exclusive mode lets the helper consume touch events while it is scrolling.
        setExclusive(true);
        setMaximumVelocity(1500.0f, 1500.0f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }
}
