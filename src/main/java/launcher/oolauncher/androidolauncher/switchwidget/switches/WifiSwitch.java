/*
 * Reads the Wi-Fi state from WifiManager on each call and asks it for a change; a missing manager,
 * a false result or a SecurityException sends the user to the Wi-Fi settings screen. bindView
 * shows the current icon and registers WifiReceiver for Wi-Fi state broadcasts, which calls
 * refreshIcon; unbind unregisters it.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

/**
 * Wi-Fi on/off switch. The icon follows WIFI_STATE_CHANGED; where the system refuses a direct
 * change, the Wi-Fi settings screen is opened instead.
 */
public final class WifiSwitch extends SwitchBase {

	private final int stateOn = 1;

	private final int stateOff = 0;

	private int[] iconIds = { R.drawable.switch_wifi_off, R.drawable.switch_wifi_on };

	private BroadcastReceiver receiver = new WifiReceiver(this);

	private ImageView iconView;

	public WifiSwitch(Activity activity) {
		super(activity);
		label = activity.getResources().getString(R.string.kk_switch_wifiswitch);
	}

	private WifiManager getWifiManager() {
		// Fetched from the application context on each call rather than kept in a field.
		return (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		WifiManager manager = getWifiManager();
		// A missing manager counts as off, as does any state other than fully enabled, such as
		// enabling.
		return manager != null && manager.isWifiEnabled() ? stateOn : stateOff;
	}

	@Override
	public void setState(int state) {
		WifiManager manager = getWifiManager();
		boolean changed = false;
		try {
			// True only when a manager exists and setWifiEnabled reports success; a
			// SecurityException leaves it false.
			changed = manager != null && manager.setWifiEnabled(state == stateOn);
		} catch (SecurityException e) {
		}
		if (!changed) {
			getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		// Runs even when the settings screen opened instead, so the base's field holds the
		// requested state, not the result.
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
		// getState returns 0 or 1, the two indexes of iconIds.
		iconView.setImageResource(iconIds[getState()]);
		getActivity().registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}

	@Override
	public void unbind() {
		getActivity().unregisterReceiver(receiver);
	}

}
