/*
 * Draws the current time into TextClockWidget's four digit images and then refreshes its date
 * text. Hour and minute come from a single Calendar read. The hour follows the system 24-hour
 * setting.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.text.format.DateFormat;

import java.util.Calendar;

final class ClockUpdater implements Runnable {
	ClockUpdater(TextClockWidget clock) {
		this.clock = clock;
	}

	final TextClockWidget clock;

	@Override
	public final void run() {
		// In 12-hour mode Calendar.HOUR is 0 at noon and midnight, so that case keeps this 12.
		int hour = 12;
		Calendar now = Calendar.getInstance();
		int min = now.get(Calendar.MINUTE);
		if (DateFormat.is24HourFormat(clock.getContext())) {
			hour = now.get(Calendar.HOUR_OF_DAY);
		} else {
			int hourRaw = now.get(Calendar.HOUR);
			if (hourRaw != 0) {
				hour = hourRaw;
			}
		}
		// Hours below 10 leave the tens image empty: 9:05 shows 9 then 05.
		if (hour >= 10)
			clock.hourTens.setImageDrawable(clock.getResources().getDrawable(TextClockWidget.digitImages[hour / 10]));
		else
			this.clock.hourTens.setImageDrawable(null);
		this.clock.hourDigit.setImageDrawable(this.clock.getResources().getDrawable(TextClockWidget.digitImages[(hour % 10)]));
		this.clock.minuteTens.setImageDrawable(this.clock.getResources().getDrawable(TextClockWidget.digitImages[(min / 10)]));
		this.clock.minuteDigit.setImageDrawable(this.clock.getResources().getDrawable(TextClockWidget.digitImages[(min % 10)]));

		TextClockWidget.updateDateText(this.clock);
	}
}
