package launcher.oolauncher.androidolauncher.device;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): a TabHost's tab activities (LocalActivityManager), which Robolectric cannot
 * embed, are built and resumed here and their windows handed to the TabHost, as on a phone. Registered for every
 * test in robolectric.properties.
 */
@Implements(LocalActivityManager.class)
public class EmbeddedActivities {
    private final Map<String, Activity> started = new HashMap<String, Activity>();
    private Activity current;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        Activity activity = started.get(id);
        if (activity == null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).create().start().postCreate(null).resume().get();
            started.put(id, activity);
        }
        current = activity;
        return activity.getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current;
    }

    @Implementation
    protected Activity getActivity(String id) {
        return started.get(id);
    }

    @Implementation
    protected void dispatchResume() {
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
    }

    @Implementation
    protected void dispatchStop() {
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
    }
}
