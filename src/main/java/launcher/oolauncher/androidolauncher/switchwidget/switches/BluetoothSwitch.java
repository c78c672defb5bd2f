/*
 * Bluetooth tile that maps the default adapter's enabled flag to 1 or 0. toggle asks the adapter
 * to enable or disable. The icon is redrawn when BluetoothReceiver hears an adapter state change.
 * With no adapter, the tile always reads off and setState returns without doing anything.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

public final class BluetoothSwitch extends SwitchBase {

	private final int stateOn = 1;

	private final int stateOff = 0;

	private int[] iconIds = { R.drawable.switch_bluetooth_off,
			R.drawable.switch_bluetooth_on };

	/**
	 * Registered in bindView and unregistered in unbind, so the two calls must be paired.
	 */
	private BroadcastReceiver receiver = new BluetoothReceiver(this);

	private ImageView iconView;

	public BluetoothSwitch(Activity activity) {
		super(activity);
		label = activity.getResources().getString(R.string.kk_switch_bluetoothswitch);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		boolean isOn = false;
		// A null adapter, as on devices without Bluetooth, leaves isOn false, so the tile reads
		// stateOff.
		if (adapter != null) {
			isOn = adapter.isEnabled();
		}

		if (isOn) {
			return stateOn;
		} else {
			return stateOff;
		}
	}

	@Override
	public void setState(int state) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return;
		}
		// Only stateOn enables; every other value disables. These calls start the change, and the
		// icon catches up later through the broadcast.
		if (state == stateOn) {
			adapter.enable();
		} else {
			adapter.disable();
		}
		// Reached only when an adapter exists.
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
		int state = getState();
		this.iconView = iconView;
		// The state read above indexes iconIds: 0 is off and 1 is on.
		iconView.setImageResource(iconIds[state]);

		IntentFilter filter = new IntentFilter();
		// This broadcast also fires for the turning-on and turning-off steps, so one toggle can
		// redraw the icon more than once.
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void unbind() {
		getActivity().unregisterReceiver(receiver);
	}

}
