/*
 * Click listener that asks its ClockView to reload on every click.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final ClockView owner;

	RefreshClickListener(ClockView clockView) {
		owner = clockView;
	}

	@Override
	public final void onClick(View v) {
		owner.reload();
	}
}
