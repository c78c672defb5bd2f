/*
 * Runnable that rotates the hands to the current time and then invalidates the view. It reads
 * Calendar fields 10, 12 and 13, which are HOUR (0 to 11), MINUTE and SECOND.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import java.util.Calendar;

final class HandRotator implements Runnable {

    final ClockView owner;

    HandRotator(ClockView clockView) {
        owner  = clockView;
    }

    @Override
    public final void run() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(10);
        int minute = now.get(12);
        int second = now.get(13);
        if (ClockView.hideSecondHand) {
            owner.hourView.setRotation(hour * 30 + minute / 2.0f);
            owner.minuteView.setRotation(minute * 6);
        } else {
            // Each hand also advances with the smaller units. At 3:30:40 the hour hand sits at 90
            // + 15 + 0.33 = 105.33 degrees, the minute hand at 180 + 4 = 184, and the second hand
            // at 240.
            owner.hourView.setRotation(hour * 30 + minute / 2.0f + second / 120.0f);
            owner.minuteView.setRotation(minute * 6 + second / 10.0f);
            owner.secondView.setRotation(second * 6);
        }
        owner.invalidate();
    }
}
