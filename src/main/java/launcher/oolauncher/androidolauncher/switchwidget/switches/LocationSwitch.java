/*
 * GPS tile that reports on when the GPS provider is enabled. It cannot change that setting itself,
 * so toggle opens the system location settings. A LocationObserver on the allowed-providers
 * setting redraws the icon after the user changes it there. Icon updates are posted to the main
 * looper through LocationIconUpdater, because the observer calls in from another thread.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

public final class LocationSwitch extends SwitchBase {

	private final int stateOn = 1;

	private final int stateOff = 0;

	/**
	 * Package-visible, like iconView, so that LocationIconUpdater can reach it; index 0 is off and
	 * 1 is on.
	 */
	int[] iconIds = { R.drawable.switch_gps_off, R.drawable.switch_gps_on };

	private ContentObserver observer = new LocationObserver(this);

	ImageView iconView;

	private LocationManager locationManager;

	public LocationSwitch(Activity activity) {
		super(activity);
		this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		label = activity.getResources().getString(R.string.kk_switch_gpsswitch);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		boolean isOn = false;
		try {
			// A null manager or any thrown exception leaves isOn false, so the tile reads off.
			isOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
		}

		if (isOn) {
			return stateOn;
		} else {
			return stateOff;
		}
	}

	@Override
	public void setState(int state) {
		// Only passes the state up; GPS itself is switched by the user in settings.
		super.setState(state);
	}

	@Override
	public void toggle() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ACTIVITY_NEW_TASK lets the settings screen start as its own task.
		getActivity().startActivity(intent);
	}

	@Override
	public void refreshIcon(int fromState, int toState) {
		Looper mainLooper = getActivity().getMainLooper();
		Handler mainHandler = new Handler(mainLooper);
		// A new Handler is made on each call, and because of the post, the image changes after
		// this method returns.
		mainHandler.post(new LocationIconUpdater(this, toState));
		super.refreshIcon(fromState, toState);
	}

	@Override
	public void bindView(ImageView iconView) {
		this.iconView = iconView;
		iconView.setImageResource(iconIds[getState()]);

		// false limits notifications to this exact URI, not its descendants.
		getActivity().getContentResolver().registerContentObserver(
				Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
				false, observer);
	}

	@Override
	public void unbind() {
		if (observer != null) {
			getActivity().getContentResolver().unregisterContentObserver(observer);
		}
	}
}
