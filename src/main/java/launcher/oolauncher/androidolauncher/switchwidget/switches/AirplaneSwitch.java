/*
 * Airplane-mode tile that reads an on/off flag from system settings as 0 or 1. It flips the flag
 * by writing the setting and broadcasting the airplane-mode change. An AirplaneReceiver,
 * registered while a view is bound, keeps the icon in step with that broadcast. bindView must run
 * before refreshIcon, because the icon view is stored only there. Each bindView should be paired
 * with an unbind, since the receiver is registered on every bind.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

public final class AirplaneSwitch extends SwitchBase {

	private final int stateOn = 1;

	private final int stateOff = 0;

	/**
	 * Indexed by state: 0 selects the off image and 1 the on image.
	 */
	private int[] iconIds = { R.drawable.switch_air_off, R.drawable.switch_air_on };

	private BroadcastReceiver receiver = new AirplaneReceiver(this);

	private ImageView iconView;

	public AirplaneSwitch(Activity activity) {
		super(activity);
		label = activity.getResources().getString(R.string.kk_switch_airplaneswitch);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		ContentResolver resolver = getActivity().getContentResolver();

		int state = 0;
		try {
			// A missing setting or non-numeric text throws NumberFormatException here, which
			// leaves state at 0, so the tile reads as off.
			state = Integer.parseInt(Settings.System.getString(resolver, Settings.Global.AIRPLANE_MODE_ON));
		} catch (NumberFormatException e) {
		}

		return state;
	}

	@Override
	public void setState(int state) {
		super.setState(state);

		// overwriting DB
		Settings.System.putInt(getActivity().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, state);

		// sending broadcast
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// The extra is true only for stateOn; any other value reports off.
		intent.putExtra("state", state == stateOn);
		try {
			getActivity().sendBroadcast(intent);
        } catch (Exception e) {
        	// If sending the broadcast throws, the user is sent to the wireless settings screen in
        	// a new task instead.
        	getActivity().startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
	}

	@Override
	public void toggle() {
		// Values other than 0 or 1 match neither case, so toggle does nothing.
		switch (getState()) {
		case stateOn:
			setState(stateOff);
			break;
		case stateOff:
			setState(stateOn);
			break;
		}
	}

	@Override
	public void refreshIcon(int fromState, int toState) {
		// toState indexes iconIds directly, so it must be 0 or 1.
		iconView.setImageResource(iconIds[toState]);
		super.refreshIcon(fromState, toState);
	}

	@Override
	public void bindView(ImageView iconView) {
		this.iconView = iconView;
		iconView.setImageResource(iconIds[getState()]);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void unbind() {
		getActivity().unregisterReceiver(receiver);
	}

}
