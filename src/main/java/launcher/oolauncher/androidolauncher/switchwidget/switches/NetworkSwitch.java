package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.ImageView;

import java.lang.reflect.Method;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

/**
 * Mobile-data tile that reports on when the mobile network is connected. On toggle, from Lollipop
 * it opens the data usage screen of the system settings. From Gingerbread up to Lollipop it calls
 * setMobileDataEnabled through reflection instead. A NetworkReceiver on connectivity broadcasts
 * redraws the icon. Since setState never redraws it, the icon changes only through that receiver.
 */
public final class NetworkSwitch extends SwitchBase {

	private final int stateOn = 1;

	private final int stateOff = 0;

	private int[] iconIds = { R.drawable.switch_network_off,
			R.drawable.switch_network_on };

	private BroadcastReceiver receiver = new NetworkReceiver(this);

	private ImageView iconView;

	private ConnectivityManager connectivityManager;

	public NetworkSwitch(Activity activity) {
		super(activity);
		connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		label = activity.getResources().getString(R.string.kk_switch_apnswitch);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		try {
			// getNetworkInfo returns null when the device has no mobile network; the resulting
			// exception is caught below and the tile reads off.
			NetworkInfo mobInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Connected, not just enabled: data switched on but without a connection reads as off.
			if (mobInfo.isConnected()) {
				return stateOn;
			} else {
				return stateOff;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return stateOff;
	}

	@Override
	public void setState(int state) {
		// Below Gingerbread this method does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Intent intent = new Intent();
				// Opens the settings app's data usage screen by class name; if the screen cannot
				// be started, the exception is logged and nothing else happens.
				intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
		            getActivity().startActivity(intent);
		        }
		        catch (Exception e) {
		        	e.printStackTrace();
		        }
				// On this path the requested state is not applied; the user chooses it on the
				// opened screen.
				return;
			}
			ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				// Looked up at runtime by name; if the method is missing or the call is refused,
				// the exception is only logged.
				Method m = connMgr.getClass().getMethod("setMobileDataEnabled", Boolean.TYPE);
				// State 1 enables data and any other value disables it.
				m.invoke(connMgr, state == 1 ? true : false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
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

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void unbind() {
		getActivity().unregisterReceiver(receiver);
	}

}
