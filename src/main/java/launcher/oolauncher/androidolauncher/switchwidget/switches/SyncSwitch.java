/*
 * Auto-sync tile that reads and writes the global automatic sync flag through ContentResolver and
 * redraws its icon immediately on each change. No observer or receiver is registered, so changes
 * made outside the tile show only at the next bindView.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

public final class SyncSwitch extends SwitchBase {

	private final int stateOn = 1;

	private final int stateOff = 0;

	private int[] iconIds = { R.drawable.switch_sync_off, R.drawable.switch_sync_on };

	private ImageView iconView;

	public SyncSwitch(Activity activity) {
		super(activity);
		this.label = activity.getResources().getString(R.string.kk_switch_autosyncswitch) ;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		boolean isOn = ContentResolver.getMasterSyncAutomatically();
		if (isOn) {
			return stateOn;
		} else {
			return stateOff;
		}
	}

	@Override
	public void setState(int state) {
		// Only stateOn turns sync on; any other value turns it off.
		ContentResolver.setMasterSyncAutomatically(state == stateOn);

		// The opposite of the new state is taken as the old one.
		int fromState = (state == stateOn) ? stateOff : stateOn;
		refreshIcon(fromState, state);

		super.setState(state);
	}

	@Override
	public void toggle() {
		if (getState() == stateOn) {
			setState(stateOff);
		} else {
			setState(stateOn);
		}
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
	}

	/**
	 * Nothing to release, because bindView registers nothing.
	 */
	@Override
	public void unbind() {

	}

}
