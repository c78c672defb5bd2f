/*
 * Reads and sets the ringer mode through AudioManager, so the base class's stored state is only a
 * record. toggle steps through the modes and setState writes one; bindView shows the current icon
 * and registers SoundReceiver, which calls refreshIcon when the mode changes from any source. Each
 * bindView needs an unbind, which unregisters the receiver.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

/**
 * Ringer switch: cycles normal → vibrate → silent. States are the AudioManager ringer modes
 * (0 silent, 1 vibrate, 2 normal); the icon follows RINGER_MODE_CHANGED.
 */
public final class SoundSwitch extends SwitchBase {

	/**
	 * Indexed by ringer mode (0 silent, 1 vibrate, 2 normal), so this order must match those mode
	 * values.
	 */
	private int[] iconIds = { R.drawable.switch_ringer_off_vibrate_off,
			R.drawable.switch_ringer_off_vibrate_on, R.drawable.switch_ringer_on_vibrate_off };

	private BroadcastReceiver receiver = new SoundReceiver(this);

	private ImageView iconView;

	public SoundSwitch(Activity activity) {
		super(activity);
		label = activity.getResources().getString(R.string.kk_switch_soundswitch);
	}

	private AudioManager getAudioManager() {
		return (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		// Overrides the base so the state shown comes from the system, not from the last value set
		// here.
		return getAudioManager().getRingerMode();
	}

	/** Do-not-disturb access may be needed for silent mode; a refusal leaves the mode as it was. */
	@Override
	public void setState(int state) {
		try {
			getAudioManager().setRingerMode(state);
		} catch (SecurityException e) {
			// Returning skips super.setState, so the recorded state stays as it was, like the
			// mode.
			return;
		}
		super.setState(state);
	}

	@Override
	public void toggle() {
		int state = getState();
		// Normal goes to vibrate, vibrate to silent, and silent or any other value back to normal.
		setState(state == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
				: state == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT
				: AudioManager.RINGER_MODE_NORMAL);
	}

	@Override
	public void refreshIcon(int fromState, int toState) {
		// iconView is set in bindView, so this runs only after a bind.
		iconView.setImageResource(iconIds[toState]);
		super.refreshIcon(fromState, toState);
	}

	@Override
	public void bindView(ImageView iconView) {
		this.iconView = iconView;
		iconView.setImageResource(iconIds[getState()]);
		getActivity().registerReceiver(receiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
	}

	@Override
	public void unbind() {
		getActivity().unregisterReceiver(receiver);
	}

}
