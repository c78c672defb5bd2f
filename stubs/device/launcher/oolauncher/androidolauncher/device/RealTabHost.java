package launcher.oolauncher.androidolauncher.device;

import android.app.TabActivity;
import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Device stand-in (not project code): Robolectric's own TabHost shadow fakes the tabs and looks the tab widget
 * up in the activity's window, which is empty while a layout is still being inflated. Registered in its place
 * (with {@link Spec} for the tab specs), this shadow implements nothing, so TabHost runs the platform's real
 * code as on a phone. All three are registered for every test in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Lets TabHost.TabSpec run its real code (its indicator and content strategies). */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** Lets TabActivity hand out the TabHost of its own layout (Robolectric's shadow makes a new empty one). */
    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivity {
    }
}
