package launcher.oolauncher.androidolauncher.device;

import android.app.StatusBarManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): the phone's status bar service, as a Robolectric shadow. Asked to expand the
 * notifications panel, it pulls the notification shade down ({@link DeviceShade}), as the user's swipe down from the
 * top of the screen does on a phone.
 */
@Implements(StatusBarManager.class)
public class DeviceStatusBar extends org.robolectric.shadows.ShadowStatusBarManager {

    @Implementation
    protected void expandNotificationsPanel() {
        System.out.println("device: the status bar pulls the notification shade down");
        DeviceShade.open(RuntimeEnvironment.getApplication());
    }
}
