package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.os.Bundle;

import launcher.oolauncher.androidolauncher.launcher.DeviceProfile;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * Base of every settings screen: a preference fragment that holds the launcher's device profile
 * (the grid the screens show and change) and whether the user is prime (isCharge), which decides
 * whether the pro preferences are locked.
 */
public class DeviceProfileFragment extends BasePreferenceFragment {

    /** The launcher's current device profile; grid dialogs read and update it. */
    protected DeviceProfile mProfile;
    /** True when the premium key is installed: pro preferences work without the upsell. */
    boolean isCharge;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mProfile = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        isCharge = AppUtils.hasPremiumKey(mContext, AppUtils.PRIME_PACKAGE, AppUtils.PRIME_KEY);
    }
}
