/*
 * Robolectric tests that drive Kids Zone end to end: entering it from the launcher's tools list,
 * the service that watches the top task and brings the kid screen back, the minute-based time
 * limit, the pattern lock, the parent's settings and config screens, and leaving. Every test
 * shares the "Kids_Zone" preferences file, the process-wide LauncherApp singleton (rebuilt before
 * each test for that test's application) and the static KidZoneService.instance (cleared after
 * each test). The system is simulated by helpers: top() fakes the running task list the service
 * reads, draw() feeds touch events to the pattern view, and idleFor() moves the main looper's
 * clock so delayed posts run.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.locker.LockPatternView;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CommonPrefActivity;
import launcher.oolauncher.androidolauncher.slidingmenu.KKtoolsContainerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** K1–K7: enter Kids Zone, the foreground guard, the time limit, the lock, the settings, the radios, leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class KidZoneJobsTest {

    /**
     * The lock pattern as cell digits for draw(): "1235" is the whole top row then the centre
     * cell. Tests save it with SettingsHelper.saveLockPattern before the kid screen opens, so the
     * no-pattern path is skipped.
     */
    private static final String PATTERN = "1235";

    /**
     * JUnit builds a new test object per test method, so this field always holds the application
     * Robolectric created for the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher state and the running service are process-wide: each test starts clean. */
    /**
     * Each test has a new application, but the launcher state is process-wide: the one the last
     * test's application left (shut down when it terminated) is replaced.
     */
    @Before
    public void freshLauncherState() throws Exception {
        // Both fields are private statics, hence reflection; when the singleton's stored context
        // is not this test's application, the singleton is set to null and getInstance() is called
        // again, so the launcher code works against the current application.
        Field instance = LauncherApp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field context = LauncherApp.class.getDeclaredField("context");
        context.setAccessible(true);
        if (context.get(LauncherApp.getInstance()) != app) {
            instance.set(null, null);
            LauncherApp.getInstance();
        }
    }

    @After
    public void dropState() {
        // Without this, a service reference left by one test would still be visible to the next
        // one through the static field.
        KidZoneService.instance = null;
    }

    @Test
    public void kkTool105EntersKidZoneAfterTheFirstRunDialog() throws Exception {
        // Saved before the launcher starts so the kid screen skips the no-pattern dialog checked
        // in the next test.
        SettingsHelper.saveLockPattern(app, PATTERN);
        Launcher launcher = startLauncher();
        // Drops what the launcher's own startup launched, so the next started activity and service
        // are the ones the tool tap causes.
        Shadows.shadowOf(app).clearNextStartedActivities();
        Shadows.shadowOf(app).clearStartedServices();
        KKtoolsContainerView tools = new KKtoolsContainerView(launcher, null);
        // Position 4 in the tools list is the Kids Zone entry; the parent and view arguments are
        // unused here, so null is passed.
        tools.onItemClick(null, null, 4, 0);
        idle();
        assertTrue(launcher.inKidZone);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(KidZoneActivity.class.getName(), started.getComponent().getClassName());

        // Setting up the activity starts the service and records the Wi-Fi state under
        // "key_wifi_is_enable"; "key_first_running" is still unset, so the first-run dialog shows,
        // and its cancel button stores false.
        KidZoneActivity kid = Robolectric.buildActivity(KidZoneActivity.class, started).setup().get();
        assertEquals(KidZoneService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs().contains("key_wifi_is_enable"));
        Dialog firstRun = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.kidzone_first_run_tip), text(firstRun, R.id.prompt));
        firstRun.findViewById(R.id.btn_cancel).performClick();
        assertFalse(prefs().getBoolean("key_first_running", true));
        assertFalse(firstRun.isShowing());
        assertTrue(kid.findViewById(R.id.kidzone_settings).isShown());
    }

    @Test
    public void withoutPatternKidZoneSendsToTheSecuritySettingsAndLeaves() {
        // No pattern is saved in this test, so the activity shows the no-pattern prompt and starts
        // no service; cancelling opens the common settings, finishes the screen and broadcasts the
        // finish action to the launcher.
        KidZoneActivity kid = Robolectric.buildActivity(KidZoneActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.kidzone_no_pattern), text(dialog, R.id.prompt));
        assertNull(Shadows.shadowOf(app).getNextStartedService());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(CommonPrefActivity.class.getName(), Shadows.shadowOf(kid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(kid.isFinishing());
        assertTrue(sentBroadcast("launcher.oolauncher.androidolauncher.launcher.ACTION_KIDZONE_FINISH"));
    }

    @Test
    public void guardReplacesAppsThatAreNotAllowed() {
        // Only the calculator is allowed and the browser is on top, so within 200 ms of looper
        // time the service restarts KidZoneActivity.
        allow("com.android.calculator2");
        top("com.android.browser");
        KidZoneService service = startService();
        idleFor(200);
        assertEquals(KidZoneActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Shadows.shadowOf(app).clearNextStartedActivities();

        // An allowed app on top: 400 ms of looper time pass with nothing started.
        top("com.android.calculator2");
        idleFor(400);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // back on this launcher while the kid screen is away: the kid screen returns
        service.pendingReturn = true;
        // With pendingReturn set, this launcher's own package on top also brings the kid screen
        // back and clears the flag; the wake lock is held while the guard runs.
        top(app.getPackageName());
        idleFor(200);
        assertEquals(KidZoneActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(service.pendingReturn);
        assertTrue(service.wakeLock.isHeld());
    }

    @Test
    public void timeUpLeavesOnlyThisAppAndLocksTheKidScreen() {
        allow("com.android.calculator2");
        // "1" is one minute: after 59000 ms the calculator is still allowed, and after 1200 ms
        // more (60200 ms in all) the allowed list shrinks to this app's package alone, the timer
        // stops and the lock view shows with the time-up dialog.
        prefs().edit().putString("config_time", "1").commit();
        KidZoneActivity kid = enterKidZone();
        top(app.getPackageName());
        KidZoneService service = startService();
        idleFor(59000);
        assertTrue(service.allowedPackages.contains("com.android.calculator2"));
        idleFor(1200);
        assertEquals(Collections.singletonList(app.getPackageName()), service.allowedPackages);
        assertFalse(service.timerRunning);
        assertEquals(View.VISIBLE, kid.lockView.getVisibility());
        assertEquals(app.getString(R.string.kidzone_time_up), text(ShadowDialog.getLatestDialog(), R.id.custom_title));
    }

    @Test
    public void noTimeLimitWhenZero() {
        allow("com.android.calculator2");
        // With "0", three hours (10,800,000 ms) of looper time pass and the calculator stays
        // allowed with the timer still running, so zero never triggers time-up.
        prefs().edit().putString("config_time", "0").commit();
        top(app.getPackageName());
        KidZoneService service = startService();
        idle();
        // the parent's settings pause the guard, so hours pass quickly here
        app.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.kidszone.ACTION_TEMPLE_SETTING"));
        idleFor(3 * 60 * 60 * 1000);
        assertTrue(service.allowedPackages.contains("com.android.calculator2"));
        assertTrue(service.timerRunning);
    }

    @Test
    public void lockOpensOnlyWithThePattern() {
        KidZoneActivity kid = enterKidZone();
        // The time-up broadcast locks the kid screen without waiting for any timer.
        app.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.kidszone.ACTION_TIMES_UP"));
        idle();
        assertEquals(View.VISIBLE, kid.lockView.getVisibility());
        // the time-up dialog's Unlock, a wrong pattern
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Dialog pattern = ShadowDialog.getLatestDialog();
        // "147" is the left column, not the pattern: a wrong-password toast, the dialog closes and
        // the lock view stays.
        draw(pattern, "147");
        assertEquals(app.getString(R.string.input_pwd_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(pattern.isShowing());
        assertEquals(View.VISIBLE, kid.lockView.getVisibility());
        // the lock screen's Unlock, the right pattern
        kid.findViewById(R.id.kidzone_unlock).performClick();
        draw(ShadowDialog.getLatestDialog(), PATTERN);
        assertEquals(View.GONE, kid.lockView.getVisibility());
        assertEquals(app.getString(R.string.success_unlock_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsBehindThePatternPauseTheGuardAndChooseTheApps() {
        // The controller is kept so the same kid screen can be paused and resumed later, as
        // leaving for the settings and coming back would.
        ActivityController<KidZoneActivity> controller = Robolectric.buildActivity(KidZoneActivity.class);
        KidZoneActivity kid = enterKidZone(controller);
        top(app.getPackageName());
        KidZoneService service = startService();
        idle();
        // The browser is put on top before the settings open; after the right pattern, 1100 ms
        // later the settings screen has started but the guard restarts nothing.
        top("com.android.browser");
        kid.findViewById(R.id.kidzone_settings).performClick();
        draw(ShadowDialog.getLatestDialog(), PATTERN);
        Shadows.shadowOf(app).clearNextStartedActivities();
        idleFor(1100);
        Intent settings = Shadows.shadowOf(kid).getNextStartedActivity();
        assertEquals(KidzoneSettingActivity.class.getName(), settings.getComponent().getClassName());
        // the guard is paused: the browser on top starts nothing
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        controller.pause();
        KidzoneSettingActivity setting = Robolectric.buildActivity(KidzoneSettingActivity.class, settings).setup().get();
        ViewPager pager = (ViewPager) setting.findViewById(R.id.kidzone_pager);
        // Page 0 of the pager is the apps grid; tapping Calculator makes it the only stored
        // allowed app.
        GridView apps = (GridView) pager.getChildAt(0);
        int calculator = position(apps, "Calculator");
        apps.performItemClick(null, calculator, 0);
        assertEquals(Collections.singleton("com.android.calculator2"), KidzoneAppAdapter.getAllowedApps(app));
        // The config tab moves the pager to page 1 and moves the selected state from the apps tab
        // to the config tab.
        setting.findViewById(R.id.kidzone_tab_config).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(setting.findViewById(R.id.kidzone_tab_config).isSelected());
        assertFalse(setting.findViewById(R.id.kidzone_tab_apps).isSelected());
        setting.findViewById(R.id.kidzone_open_config).performClick();
        assertEquals(KidzoneConfigActivity.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // back on the kid screen: the service reloads the allowed apps and the guard runs again
        Shadows.shadowOf(app).clearStartedServices();
        // Resuming starts the service again; the test hands that intent to the existing service
        // with start id 2, after which the calculator is allowed, the browser still on top brings
        // the kid screen back within 200 ms, and the kid grid lists one app.
        controller.resume();
        Intent restart = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(KidZoneService.class.getName(), restart.getComponent().getClassName());
        service.onStartCommand(restart, 0, 2);
        assertTrue(service.allowedPackages.contains("com.android.calculator2"));
        idleFor(200);
        assertEquals(KidZoneActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((GridView) kid.findViewById(R.id.kidzone_apps)).getCount());
    }

    @Test
    public void internetModeAndAirplaneBoxActAtOnce() {
        KidzoneConfigActivity config = Robolectric.buildActivity(KidzoneConfigActivity.class).setup().get();
        idle();
        WifiManager wifi = (WifiManager) config.getSystemService(Context.WIFI_SERVICE);
        // The shadow Wi-Fi starts enabled, so the "0" choice below visibly turns it off and "2"
        // turns it back on, each value then stored.
        assertTrue(wifi.isWifiEnabled());
        ListView list = config.getListView();
        // the list dialogs end in the preference's change listener, then the stored value
        choose(config, "config_internet", "0");
        assertFalse(wifi.isWifiEnabled());
        assertEquals("0", prefs().getString("config_internet", null));
        choose(config, "config_internet", "2");
        assertTrue(wifi.isWifiEnabled());
        choose(config, "config_time", "60");
        assertEquals("60", prefs().getString("config_time", null));
        // the system keeps airplane mode to itself: a toast, nothing stored
        list.performItemClick(null, 2, 0);
        assertEquals(app.getString(R.string.not_support_airplane), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("air_plane_mode"));
        list.performItemClick(null, 3, 0);
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.kidzone_pro_tips), Shadows.shadowOf(tips).getMessage());
    }

    @Test
    public void exitWithThePatternStopsTheServiceRestoresTheRadiosAndFreesTheLauncher() throws Exception {
        SettingsHelper.saveLockPattern(app, PATTERN);
        // The first run is marked over so no first-run dialog stands between entering and the exit
        // button.
        prefs().edit().putBoolean("key_first_running", false).commit();
        Launcher launcher = startLauncher();
        Shadows.shadowOf(app).clearNextStartedActivities();
        new KKtoolsContainerView(launcher, null).onItemClick(null, null, 4, 0);
        idle();
        KidZoneActivity kid = Robolectric.buildActivity(KidZoneActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        // the parent chose "No internet" in the kid zone
        WifiManager wifi = (WifiManager) kid.getSystemService(Context.WIFI_SERVICE);
        // Turns Wi-Fi off through the app's helper, as the parent's internet choice would; leaving
        // must turn it back on.
        ConnectionUtils.setWifiEnabled2(kid, false);
        assertFalse(wifi.isWifiEnabled());
        assertTrue(launcher.inKidZone);

        kid.findViewById(R.id.kidzone_exit).performClick();
        // "1236" differs from the pattern only in its last cell (6 instead of 5), and the screen
        // stays open.
        draw(ShadowDialog.getLatestDialog(), "1236");
        assertFalse(kid.isFinishing());
        kid.findViewById(R.id.kidzone_exit).performClick();
        // The right pattern stops the service, re-enables Wi-Fi, finishes the kid screen and
        // clears the launcher's inKidZone flag.
        draw(ShadowDialog.getLatestDialog(), PATTERN);
        idle();
        assertEquals(KidZoneService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(wifi.isWifiEnabled());
        assertTrue(kid.isFinishing());
        assertFalse(launcher.inKidZone);
    }

    /** What choosing an entry of a list preference's dialog does. */
    private static void choose(KidzoneConfigActivity config, String key, String value) {
        ListPreference preference = (ListPreference) config.findPreference(key);
        // Calls the change listener directly and stores the value only when it returns true, the
        // same order the preference's dialog uses.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
    }

    private SharedPreferences prefs() {
        // Mode 4 is Context.MODE_MULTI_PROCESS; the name and mode match what the Kids Zone code
        // reads.
        return app.getSharedPreferences("Kids_Zone", 4);
    }

    private void allow(String pkg) {
        // Replaces the whole allowed set with this one package, under the same key the settings
        // adapter stores to.
        prefs().edit().putStringSet(KidzoneAppAdapter.KEY_ALLOWED_APPS, new HashSet<String>(Collections.singleton(pkg))).commit();
    }

    private KidZoneActivity enterKidZone() {
        return enterKidZone(Robolectric.buildActivity(KidZoneActivity.class));
    }

    /** A pattern is set and the first run is over: the kid screen opens straight away. */
    private KidZoneActivity enterKidZone(ActivityController<KidZoneActivity> controller) {
        SettingsHelper.saveLockPattern(app, PATTERN);
        prefs().edit().putBoolean("key_first_running", false).commit();
        return controller.setup().get();
    }

    private KidZoneService startService() {
        // create() then startCommand with flags 0 and start id 1; a later test delivers a second
        // start with id 2 by hand.
        ServiceController<KidZoneService> controller = Robolectric.buildService(KidZoneService.class).create();
        controller.startCommand(0, 1);
        return controller.get();
    }

    /** Puts the package's task on top, as the system's task list would. */
    private void top(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The shadow ActivityManager then reports this one task, whose top activity carries the
        // given package, which is what the guard compares with the allowed list.
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        tasks.add(task);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** Draws the cells (digits 1-9, row by row) on the pattern dialog's grid. */
    private static void draw(Dialog dialog, String cells) {
        LockPatternView view = (LockPatternView) dialog.findViewById(R.id.unlockPattern);
        // Measuring and laying out at a fixed 600 by 600 gives the cells known centres. With no
        // padding each cell is 200 px, so digit '5' gives n = 4, x = (4 % 3 + 0.5) × 200 = 300 and
        // y = (4 / 3 + 0.5) × 200 = 300.
        int size = 600;
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        float cellW = (size - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellH = (size - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length(); i++) {
            int n = cells.charAt(i) - '1';
            x = view.getPaddingLeft() + (n % 3 + 0.5f) * cellW;
            y = view.getPaddingTop() + (n / 3 + 0.5f) * cellH;
            // The first cell is a DOWN and the rest are MOVEs, all with one timestamp; the closing
            // UP at the last point ends the gesture so the dialog checks it.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int position(GridView grid, String label) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (label.equals(((AppItem) grid.getItemAtPosition(i)).label)) {
                return i;
            }
        }
        // Throws instead of returning -1, so a missing app label fails the test at once rather
        // than clicking a wrong item.
        throw new AssertionError("no " + label);
    }

    private boolean sentBroadcast(String action) {
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static Launcher startLauncher() throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s for the model to load, then runs 20 rounds of sleeping and
        // idling so work finished on other threads can post back to the main looper.
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        return launcher;
    }

    private static void idle() {
        // Runs only tasks already due; tests that depend on delayed posts use idleFor, which also
        // moves the looper's clock forward.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
