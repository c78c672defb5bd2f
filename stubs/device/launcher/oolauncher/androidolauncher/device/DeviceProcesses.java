package launcher.oolauncher.androidolauncher.device;

import android.app.ActivityManager;
import android.content.Context;
import com.jaredrummler.android.processes.AndroidProcesses;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): android-processes reads the running processes from /proc, which under
 * Robolectric is the build machine's; as a Robolectric shadow it reads the phone's, those its activity manager runs.
 */
@Implements(value = AndroidProcesses.class, isInAndroidSdk = false)
public class DeviceProcesses {

    @Implementation
    protected static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        return new ArrayList<ActivityManager.RunningAppProcessInfo>(
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses());
    }
}
