package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Holds the DeviceProfile of this device: the grid, icon and padding sizes for the screen, made
 * from the screen size, the user's grid settings and a table of reference profiles (phone and
 * tablet sizes in dp with their label sizes) that the profile interpolates between.
 */
public final class DynamicGrid {
    private final Context context;
    private final ArrayList<DeviceProfile> profiles = new ArrayList<DeviceProfile>();
    private DeviceProfile deviceProfile;

    public DynamicGrid(Context context) {
        this.context = context;
        // Reference screens: name, width dp, height dp, rows, columns, icon dp, label size + 1,
        // dock icons (odd), dock icon dp.
        profiles.add(new DeviceProfile("Small phone", 320, 480, 4, 4, 48, 12, 5, 48));
        profiles.add(new DeviceProfile("Phone", 360, 640, 5, 4, 52, 13, 5, 52));
        profiles.add(new DeviceProfile("Large phone", 411, 731, 5, 5, 56, 13, 5, 56));
        profiles.add(new DeviceProfile("Small tablet", 600, 960, 5, 5, 64, 14, 5, 64));
        profiles.add(new DeviceProfile("Tablet", 800, 1280, 6, 6, 72, 15, 7, 72));
    }

    /** The profile for the current screen and settings, made on first use. */
    public synchronized DeviceProfile getDeviceProfile() {
        if (deviceProfile == null) {
            update(context);
        }
        return deviceProfile;
    }

    /** Makes the profile again, after the screen or the grid settings changed. */
    public synchronized void update(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Point real = new Point(dm.widthPixels, dm.heightPixels);
        Point available = new Point(dm.widthPixels, dm.heightPixels);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(real);
            display.getSize(available);
        }
        float minWidthDp = Math.min(real.x, real.y) / dm.density;
        float minHeightDp = Math.max(real.x, real.y) / dm.density;
        deviceProfile = new DeviceProfile(context, profiles, minWidthDp, minHeightDp,
                real.x, real.y, available.x, available.y, res);
    }
}
