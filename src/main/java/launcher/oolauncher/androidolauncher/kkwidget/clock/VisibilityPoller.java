/*
 * Background thread that posts the tick runnable about once a second while the ClockView's running
 * flag stays set. It posts only when the view's position in its window lies within 0..maxX and
 * 0..maxY.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

final class VisibilityPoller extends Thread {

    final ClockView owner;

    private VisibilityPoller(ClockView clockView) {
        owner = clockView;
    }

    @Override
    public final void run() {
        int location[];
        while (owner.running) {
            if (owner.tickRunnable != null && owner.handler != null) {
                location = new int[2];
                owner.getLocationInWindow(location);
                // Both coordinates must be at least 0 and no more than maxX or maxY.
                if (location[0] >= 0 && location[0] <= owner.maxX && location[1] >= 0 && location[1] <= owner.maxY) {
                    owner.handler.post(owner.tickRunnable);
                }
            }
            try {
                // The one-second sleep sets the cadence. An interrupt is swallowed, so the loop
                // ends only when running reads false at the next check.
                Thread.sleep(1000L);
            } catch (Exception exception) {
            }
        }
    }

    VisibilityPoller(ClockView clockView, byte byte0) {
        this(clockView);
    }
}
