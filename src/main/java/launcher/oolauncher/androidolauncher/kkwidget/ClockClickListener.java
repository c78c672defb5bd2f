/*
 * Click handler on the clock's digit area that starts TextClockWidget's clock intent; a null
 * intent is skipped, and any exception from the launch is swallowed, so the tap simply does
 * nothing.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

final class ClockClickListener implements View.OnClickListener {
    final TextClockWidget clockWidget;

    ClockClickListener(TextClockWidget paramTextClockWidget) {
        clockWidget = paramTextClockWidget;
    }

    @Override
    public final void onClick(View paramView) {
        if (clockWidget.clockIntent != null) {
            try {
                clockWidget.getContext().startActivity(clockWidget.clockIntent);
            } catch (Exception localException) {
            }
        }
    }
}
