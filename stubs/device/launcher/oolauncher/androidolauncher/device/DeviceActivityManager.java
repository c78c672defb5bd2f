package launcher.oolauncher.androidolauncher.device;

import android.app.ActivityManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): the phone's activity manager, as a Robolectric shadow. killBackgroundProcesses
 * ends the app's processes and frees their memory ({@link DevicePhone#endProcess}); Robolectric's own only notes the
 * package.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends org.robolectric.shadows.ShadowActivityManager {

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        DevicePhone.endProcess(RuntimeEnvironment.getApplication(), packageName);
    }
}
