package launcher.oolauncher.androidolauncher.device;

import android.app.Activity;
import android.app.FragmentManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Device stand-in (not project code): Robolectric's activity shadow ends the activity on Back at once. Registered
 * in its place for the device runs ({@link DeviceRunner}), Back first closes the last page that the activity put on its
 * fragment back stack (a settings sub-page), and ends the activity only when there is none, as on a phone.
 */
@Implements(Activity.class)
public class BackKey extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        FragmentManager fragments = activity.getFragmentManager();
        if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) {
            return;
        }
        activity.finish();
    }
}
