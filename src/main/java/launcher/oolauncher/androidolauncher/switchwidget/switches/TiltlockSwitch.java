/*
 * Reads and writes the auto-rotate value in Settings.System on each call, so the state comes from
 * the setting rather than the base's field. bindView shows the current icon and registers
 * TiltlockObserver on the setting's URI, which calls refreshIcon when the value changes; unbind
 * removes it. toggle flips between the two states and leaves it to setState to write the value or
 * open the display settings.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

/**
 * Auto-rotate switch (Settings.System.ACCELEROMETER_ROTATION: 1 rotates, 0 locked). The icon
 * follows the setting through a ContentObserver.
 */
public final class TiltlockSwitch extends SwitchBase {

	private final int stateOn = 1;

	private final int stateOff = 0;

	/**
	 * Indexed by state: stateOff (0) picks the first icon, stateOn (1) the second.
	 */
	int[] iconIds = { R.drawable.switch_tiltlock_off, R.drawable.switch_tiltlock_on };

	/**
	 * new Handler() binds to the constructing thread's looper, so onChange is delivered on that
	 * thread.
	 */
	private ContentObserver observer = new TiltlockObserver(this, new Handler());

	/**
	 * Package-visible so the observer can check it before refreshing; null until bindView runs.
	 */
	ImageView iconView;

	public TiltlockSwitch(Activity activity) {
		super(activity);
		label = activity.getResources().getString(R.string.kk_switch_tiltlockswitch);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		// Any stored value other than 1, or a missing one (default 0), counts as off.
		return Settings.System.getInt(getActivity().getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1 ? stateOn : stateOff;
	}

	/** Writing system settings needs the WRITE_SETTINGS grant; without it the settings page opens. */
	@Override
	public void setState(int state) {
		try {
			Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, state);
		} catch (SecurityException e) {
			getActivity().startActivity(new android.content.Intent(Settings.ACTION_DISPLAY_SETTINGS)
					.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
			// Returning skips super.setState, leaving the recorded state unchanged.
			return;
		}
		super.setState(state);
	}

	@Override
	public void toggle() {
		setState(getState() == stateOn ? stateOff : stateOn);
	}

	@Override
	public void refreshIcon(int fromState, int toState) {
		iconView.setImageResource(iconIds[toState]);
		super.refreshIcon(fromState, toState);
	}

	@Override
	public void bindView(ImageView iconView) {
		this.iconView = iconView;
		iconView.setImageResource(iconIds[getState()]);
		getActivity().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, observer);
	}

	@Override
	public void unbind() {
		getActivity().getContentResolver().unregisterContentObserver(observer);
	}

}
