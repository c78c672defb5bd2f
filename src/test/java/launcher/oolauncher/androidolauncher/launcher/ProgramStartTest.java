package launcher.oolauncher.androidolauncher.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** S1–S4: the process start, its first-run defaults, the default desktop layout and the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class ProgramStartTest {

    private static final Uri FAVORITES =
            Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites");

    @Test
    public void firstStartAppliesDefaultsFillsTheLayoutAndShowsItOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // S1: the app state is registered and the workspace load is queued on the loader thread
        assertNotNull(LauncherApp.getInstance().getModel());
        awaitLoaded();
        // S2: version keys and the desktop grid are written on the first start (4 rows on a screen of 4" or less,
        // as this 320x470 dp mdpi one is)
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.contains("key_primary_version"));
        assertTrue(prefs.getLong("key_current_version_install_time", 0) > 0);
        assertTrue(Launcher.isSmallScreen);
        assertEquals(4, (int) SettingsHelper.getGridRows(app));
        // S3: the default layout names the device's apps, plus one "All apps" button in the dock
        List<String> dock = titles(-101);
        assertTrue(dock.contains("Phone") && dock.contains("Camera"));
        assertEquals(1, count("All apps"));
        assertTrue(titles(-100).contains("Calculator"));

        // S4: the home activity binds the desktop page and the dock from the database
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        idle();
        List<String> shown = new ArrayList<String>();
        collectTexts(launcher.workspace, shown);
        collectTexts(launcher.hotseat, shown);
        assertTrue(shown.toString(), shown.contains("Calculator") && shown.contains("Phone") && shown.contains("Gallery"));
        // the first start ends with the first full bind; a second start keeps what the first saved
        assertFalse(LauncherApplication.isNewInstall(app));
        int rows = count(null);
        controller.pause().stop().destroy();
        Robolectric.buildActivity(Launcher.class).setup();
        idle();
        assertEquals(rows, count(null));
    }

    private static void awaitLoaded() throws InterruptedException {
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        assertTrue(LauncherApp.getInstance().getModel().isLoaded());
    }

    /** Lets the loader thread post its binds, then runs them on the main thread. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> titles(long container) {
        List<String> titles = new ArrayList<String>();
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FAVORITES,
                new String[] {"title"}, "container=?", new String[] {String.valueOf(container)}, null);
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        return titles;
    }

    private static int count(String title) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FAVORITES, null,
                title == null ? null : "title=?", title == null ? null : new String[] {title}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
