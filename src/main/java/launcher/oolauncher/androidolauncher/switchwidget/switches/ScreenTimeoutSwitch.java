/*
 * Screen-timeout tile with six steps, from 10 seconds to no timeout. getState sorts the system
 * timeout into a step, and setState writes that step's length in milliseconds. toggle moves to the
 * next step, wrapping from no timeout back to 10 seconds. A TimeoutObserver redraws the icon when
 * the setting changes elsewhere. unbind sets the observer to null and the next bindView creates a
 * new one, so bind and unbind can alternate.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

public final class ScreenTimeoutSwitch extends SwitchBase {

	private final int timeout10s = 0;

	private final int timeout30s = 1;

	private final int timeout1m = 2;

	private final int timeout5m = 3;

	private final int timeout10m = 4;

	private final int timeoutInfinity = 5;

	/**
	 * Package-visible so TimeoutObserver can set icons; the order matches the step constants 0 to
	 * 5.
	 */
	int[] iconIds = { R.drawable.switch_screentimeout_10s,
			R.drawable.switch_screentimeout_30s,
			R.drawable.switch_screentimeout_1m,
			R.drawable.switch_screentimeout_5m,
			R.drawable.switch_screentimeout_10m,
			R.drawable.switch_screentimeout_infinity };

	private ContentObserver observer = new TimeoutObserver(this, new Handler());

	ImageView iconView;

	public ScreenTimeoutSwitch(Activity activity) {
		super(activity);
		label = activity.getResources().getString(R.string.kk_switch_screentimeoutswitch);
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * The setting is in milliseconds and is rounded down to seconds, then placed in the smallest
	 * step that holds it. For example, 15000 ms is 15 s, which shows as 30 s. Anything above 5
	 * minutes shows as 10 minutes, and 0 or -1000 ms or less shows as no timeout.
	 */
	@Override
	public int getState() {
		int state;
		// readTimeout returns -1 when the setting is missing. In integer division -1 / 1000 is 0,
		// so that case lands in the 10 s step.
		int raw = readTimeout();
		int timeout = raw / 1000;
		// 0 is how setState writes "no timeout" from Marshmallow on.
		if (timeout < 0 || raw == 0) {
			state = timeoutInfinity;
		} else if (timeout <= 10) {
			state = timeout10s;
		} else if (timeout <= 30) {
			state = timeout30s;
		} else if (timeout <= 60) {
			state = timeout1m;
		} else if (timeout <= 5 * 60) {
			state = timeout5m;
		} else {
			state = timeout10m;
		}

		return state;
	}

	@Override
	public void setState(int state) {
		int timeout;
		switch (state) {
		case timeout10s:
			timeout = 10;
			break;
		case timeout30s:
			timeout = 30;
			break;
		case timeout1m:
			timeout = 60;
			break;
		case timeout5m:
			timeout = 5 * 60;
			break;
		case timeout10m:
			timeout = 10 * 60;
			break;
		default:
			// No timeout and any unknown state use -1 before scaling.
			timeout = -1;
			break;
		}

		// Before Marshmallow, no timeout is stored as -1 × 1000 = -1000 ms, which getState reads
		// back as no timeout.
		if (timeout < 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
		} else {
			// For example, the 5 m step stores 300 × 1000 = 300000 ms.
			Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout * 1000);
		}
		// The icon is redrawn right away rather than waiting for the observer; fromState is always
		// passed as 0.
		refreshIcon(0, state);

		super.setState(state);
	}

	@Override
	public void refreshIcon(int fromState, int toState) {
		// An out-of-range state skips the image change but still reaches super.refreshIcon.
		if (toState >= 0 && toState < iconIds.length) {
			iconView.setImageResource(iconIds[toState]);
		}
		super.refreshIcon(fromState, toState);
	}

	@Override
	public void bindView(ImageView iconView) {
		this.iconView = iconView;
		iconView.setImageResource(iconIds[getState()]);
		// Recreated here after an earlier unbind has set it to null.
		if (observer == null) {
			observer = new TimeoutObserver(this, new Handler());
		}
		// Registration failures are ignored; the icon then changes only through this tile's own
		// setState.
		try {
			getActivity().getContentResolver().registerContentObserver(
					Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT),
					true, observer);
		} catch (Exception e) {
		}
	}

	@Override
	public void unbind() {
		if (observer != null) {
			try {
				getActivity().getContentResolver().unregisterContentObserver(observer);
				// Setting it to null lets bindView create a new observer; if unregistering throws,
				// the old observer is kept.
				observer = null;
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void toggle() {
		int state = getState();
		// For example, from no timeout, 5 + 1 = 6 and 6 % 6 = 0, which wraps back to 10 s.
		int nextState = (state + 1) % iconIds.length;
		setState(nextState);
	}

	/**
	 * Logs a missing setting and returns -1.
	 */
	private int readTimeout() {
		try {
			return Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		return -1;
	}

}
