/*
 * Robolectric tests drive the launcher's sidebar and its related screens end to end. Each test
 * taps preferences in SettingsActivity or sends intents, runs LauncherService by hand with the
 * intent that was recorded as started, and then checks what Robolectric recorded: overlay windows,
 * started activities and services, notifications, toasts and broadcasts. The shared helper
 * openPanel enables the handle with its explanation already acknowledged, starts the service, taps
 * the handle and returns the newest overlay window. Time moves only when the paused main looper is
 * idled; settle and slide also sleep real time for work on other threads or on the wall clock.
 * dropState clears the process singletons after every test.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.device.DeviceSearchManager;
import launcher.oolauncher.androidolauncher.device.RealTabHost;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.LauncherService;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.KKStoreTabHostActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.WallpaperViewPagerActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;
import launcher.oolauncher.androidolauncher.notificationtoolbar.NotificationToolbarMoreActivity;
import launcher.oolauncher.androidolauncher.photoview.PhotoView;
import launcher.oolauncher.androidolauncher.search.SearchViewActionBar;
import launcher.oolauncher.androidolauncher.slidingmenu.BaseContainer;
import launcher.oolauncher.androidolauncher.slidingmenu.KKtoolsMirrorActivity;
import launcher.oolauncher.androidolauncher.slidingmenu.PopularAppsContainerView;
import launcher.oolauncher.androidolauncher.slidingmenu.ShortcutBarView;
import launcher.oolauncher.androidolauncher.slidingmenu.lib.SlidingMenu;
import launcher.oolauncher.androidolauncher.switchwidget.SettingSwitchActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * B1–B15: the sidebar everywhere, its handle editor, panel rows and tools, the sidebar in the launcher, the
 * mirror, the notification toolbar, its screen and its withdrawal under another home app, the accessibility
 * relay, the search screen, the zoom of a wallpaper's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class SidebarJobsTest {

    /**
     * Action of the intents that reach LauncherService for the notification toolbar. The extra
     * "extra_tools_notify_operation" picks the job, as these tests show: 1 opens the More screen,
     * 100 posts or rebuilds the toolbar, 101 withdraws it, and 0 runs the boost message.
     */
    private static final String ACTION_TOOLBAR = "launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR";
    /**
     * Broadcast action that NotificationAccessibilityService sends for each notification it passes
     * on; the relay test keeps only recorded broadcasts with this action.
     */
    private static final String ACTION_RELAY = "launcher.oolauncher.androidolauncher.launcher.accessibility.CHANGE_NOTIFICATION";

    /**
     * Robolectric builds a new application for each test, so its records of started activities,
     * services and broadcasts begin empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher state and the sidebar settings are process singletons: each test's application gets fresh ones. */
    @After
    public void dropState() throws Exception {
        // Shutdown comes before the reset so the old instance stops its own work before it becomes
        // unreachable.
        LauncherApp.getInstance().shutdown();
        // The private static "instance" field is nulled through reflection, so this test's object,
        // tied to this test's application, cannot reach the next test.
        Field instance = LauncherApp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // This test sits in SidebarConfig's package, so the field can be cleared by plain
        // assignment.
        SidebarConfig.instance = null;
    }

    @Test
    public void sidebarEverywhereShowsTheHandleThenThePanelAndBackClosesIt() {
        // Sets Robolectric's answer to Settings.canDrawOverlays; with false the switch stays off,
        // as the next test checks.
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity settings = openSidebarEverywhereSettings();
        // Turning the switch on starts LauncherService; runStartedService(null) then takes that
        // recorded intent and runs it.
        tapPreference(settings, "drag_handle_enable");
        ServiceController<LauncherService> service = runStartedService(null);
        // B1: the handle overlay is on screen
        assertEquals(1, overlays().size());
        View handle = overlays().get(0);

        // the first tap explains the handle; once acknowledged, a tap opens the panel
        handle.performClick();
        // The handle's first tap starts the explanation dialog instead of the panel, because
        // "pref_everywhere_handle_got_it" is not set yet; openPanel presets that key to skip this
        // step.
        Intent dialog = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SidebarEverywhereHandleOnclickDialog.class.getName(), dialog.getComponent().getClassName());
        // A started activity is only recorded, so the test builds the dialog itself in order to
        // press its button.
        SidebarEverywhereHandleOnclickDialog shown = Robolectric.buildActivity(SidebarEverywhereHandleOnclickDialog.class, dialog).setup().get();
        shown.findViewById(R.id.everywhere_handle_onclick_got_it).performClick();
        assertTrue(shown.isFinishing());
        // After the acknowledgement, a tap adds the panel as a second overlay window; idle runs
        // the posted work that adds it.
        handle.performClick();
        idle();
        assertEquals(2, overlays().size());
        SampleListView list = (SampleListView) overlays().get(1).findViewById(R.id.new_samplelistfragment);
        // shortcuts and tools, quick tiles, recent apps, cleanup, favourites, settings
        assertEquals(6, list.getAdapter().getCount());

        // back closes the panel, the handle stays
        View panel = overlays().get(1);
        // The back key goes to the panel window's root view. The identity check below shows the
        // handle is the same view object afterwards, not a new one.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) == handle);

        // switching it off in the settings removes the handle
        tapPreference(settings, "drag_handle_enable");
        // Turning the switch off starts the service again; that intent goes to the existing
        // controller with start id 2, which removes the handle.
        service.withIntent(Shadows.shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(0, overlays().size());
    }

    @Test
    public void sidebarEverywhereStaysOffWithoutTheOverlayPermission() {
        // Without the overlay permission, the tap must neither start a service nor store true
        // under the switch's key.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity settings = openSidebarEverywhereSettings();
        tapPreference(settings, "drag_handle_enable");
        assertNull(Shadows.shadowOf(app).getNextStartedService());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("drag_handle_enable", false));
    }

    @Test
    public void handleEditorSavesTheSideAndPlaceChosen() {
        SettingsActivity settings = openSidebarEverywhereSettings();
        // "adjust_handle" opens the handle editor as the only overlay window, since the handle
        // itself is not enabled in this test.
        tapPreference(settings, "adjust_handle");
        assertEquals(1, overlays().size());
        View editor = overlays().get(0);
        // release sends a real down and up touch pair to each button; bottom_button picks the
        // bottom place and location_button switches the side.
        release(editor.findViewById(R.id.bottom_button));
        release(editor.findViewById(R.id.location_button));
        assertEquals("<<", ((Button) editor.findViewById(R.id.location_button)).getText().toString());
        release(editor.findViewById(R.id.ok_button));

        assertEquals(0, overlays().size());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SidebarConfig config = SidebarConfig.getInstance(app);
        // The default of 1 passed to getInt makes a missing key fail the check, because the
        // expected value is 0.
        assertEquals(0, prefs.getInt("drag_handle_location_new", 1));
        // The saved start is the bottom bound as a percentage of the screen height, using integer
        // division twice: height 800 gives 8 pixels per percent, and a bound of 600 gives 75.
        assertEquals(config.getBottomBound() / (config.getScreenHeight() / 100), prefs.getInt("handle_pos_start_relative_port", -1));
        // The saved height is the bottom section's end minus its start, in pixels; the default of
        // -1 makes a missing key fail.
        assertEquals(config.getBottomBoundEnd() - config.getBottomBound(), prefs.getInt("handle_height_port", -1));
    }

    @Test
    public void kkToolsOpenTheMirrorOnTheFrontCameraAndTheKidZone() {
        // Two cameras are registered, back at id 0 and front at id 1, so a mirror that opens the
        // front camera must open id 1.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // The tools grid inside the panel window that openPanel returns.
        android.widget.GridView tools = (android.widget.GridView) openPanel().findViewById(R.id.grid_view);
        // Each grid item is an Integer tool id. Positions are looked up by id so the test does not
        // depend on grid order; 104 opens the mirror and 105 the kid zone, as the asserts show.
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            ids.add((Integer) tools.getAdapter().getItem(i));
        }
        tools.performItemClick(tools, ids.indexOf(104), 0);
        idle();
        // B1: the panel closes on the launch, the handle stays
        assertEquals(1, overlays().size());
        Intent mirror = Shadows.shadowOf(app).getNextStartedActivity();
        // The mirror intent is checked by resolving it through the package manager, which also
        // works for an intent that does not name its component.
        assertEquals(KKtoolsMirrorActivity.class.getName(), app.getPackageManager().resolveActivity(mirror, 0).activityInfo.name);
        // B10: once the system has made the preview's surface, the front camera shows on it
        SurfaceView preview = (SurfaceView) Robolectric.buildActivity(KKtoolsMirrorActivity.class, mirror).setup().get()
                .findViewById(R.id.kktools_mirror_surfaceview);
        // Robolectric never creates the preview surface itself, so the test calls surfaceCreated
        // on every registered callback.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, ShadowToast.shownToastCount());
        // The same grid stays usable after the mirror launch; the kid zone's class is named only
        // as a string.
        tools.performItemClick(tools, ids.indexOf(105), 0);
        assertEquals("launcher.oolauncher.androidolauncher.kidzone.KidZoneActivity",
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleanupToastsTheMemoryTheCleanReleased() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // 1024L << 20 is 1 GiB in bytes (1024 × 1,048,576), the reading taken before the clean.
        setAvailableMemory(am, 1024L << 20);
        View panel = openPanel();
        // the cleanup row is the fourth of the panel's list
        ((ListView) panel.findViewById(R.id.new_samplelistfragment)).setSelection(3);
        settle();
        // the clean frees half a gigabyte
        setAvailableMemory(am, 1536L << 20);
        panel.findViewById(R.id.part_fastclean).performClick();
        // settle advances both real time and looper time, so work done off the main thread can
        // post its toast.
        settle();
        assertEquals("Released 512 MB", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutBarTilesAndFavouritesAct() throws Exception {
        // The tile's stored value is "package;activity class;label", separated by semicolons; the
        // calculator tile must launch the class given in the second field.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_sidebar_calculator", "com.android.calculator2;com.android.calculator2.Calculator;Calculator").commit();
        View panel = openPanel();
        // B6: the shortcut bar switches Wi-Fi and steps the ringer mode
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The starting states are read first, so the assertions hold whatever the shadows'
        // defaults are.
        boolean wifiOn = wifi.isWifiEnabled();
        int ringer = audio.getRingerMode();
        panel.findViewById(R.id.shortcut_layout_wifi).performClick();
        panel.findViewById(R.id.shortcut_layout_ringer).performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        // The Wi-Fi tile's selected state must follow the new Wi-Fi state.
        assertEquals(!wifiOn, panel.findViewById(R.id.shortcut_layout_wifi).isSelected());
        // Only a change of ringer mode is checked, not which mode comes next.
        assertTrue(ringer != audio.getRingerMode());

        // B5: a tile opens the app stored for it; the light without an app switches the torch tile
        panel.findViewById(R.id.popularapp_layout_calculator).performClick();
        assertEquals("com.android.calculator2.Calculator", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The light tile has no stored app, so a tap switches the torch tile's state instead of
        // launching anything.
        panel.findViewById(R.id.popularapp_layout_light).performClick();
        assertTrue(panel.findViewById(R.id.popularapp_img_light).isSelected());
        // the tile shows the torch's "on" picture
        assertEquals(R.drawable.switch_flash_light_state_on, Shadows.shadowOf(((ImageView) panel
                .findViewById(R.id.popularapp_img_light)).getDrawable().getCurrent()).getCreatedFromResId());

        // B4: the favourites row, filled by its loader, launches the app tapped
        ((ListView) panel.findViewById(R.id.new_samplelistfragment)).setSelection(4);
        settle();
        // The first favourite slot holds whatever the loader put first, so the check only requires
        // a launched intent that resolves to an activity.
        panel.findViewById(R.id.favorite_app_layout1).performClick();
        Intent launched = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        assertNotNull(app.getPackageManager().resolveActivity(launched, 0));

    }

    @Test
    public void shortcutBarMoreOpensAllTheSwitchesAndClosesThePanel() {
        // The shortcut bar's "more" tile must open the full switch screen and close the panel.
        openPanel().findViewById(R.id.shortcut_layout_more).performClick();
        idle();
        assertEquals(SettingSwitchActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // B1: the panel closes on the launch, the handle stays
        assertEquals(1, overlays().size());
    }

    @Test
    public void notificationToolbarIsPostedFromTheSettingsAndRemovedAgain() {
        // The controller is kept so the same settings screen can switch the toolbar off at the
        // end.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        tapPreference(controller.get(), "pref_enable_notification_toolbar");
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ACTION_TOOLBAR, start.getAction());
        ServiceController<LauncherService> service = runStartedService(start);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 110 is the id under which the toolbar's notification is looked up in every check.
        Notification toolbar = Shadows.shadowOf(nm).getNotification(110);
        assertNotNull(toolbar);
        // FLAG_ONGOING_EVENT marks the notification as ongoing, so the user cannot dismiss it.
        assertTrue((toolbar.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // B12: "More" opens the toolbar's own screen; Save there rebuilds the toolbar
        service.withIntent(new Intent(ACTION_TOOLBAR).putExtra("extra_tools_notify_operation", 1)).startCommand(0, 2);
        Intent more = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationToolbarMoreActivity.class.getName(), more.getComponent().getClassName());
        NotificationToolbarMoreActivity screen = Robolectric.buildActivity(NotificationToolbarMoreActivity.class, more).setup().get();
        // a tab far from the first shows its slot's list
        ((ViewGroup) screen.findViewById(R.id.toolbar_more_tabs)).getChildAt(4).performClick();
        idle();
        // A child count above zero means the fifth list's adapter produced rows once idle ran the
        // layout.
        assertTrue(((ListView) screen.findViewById(R.id.toolbar_more_list5)).getChildCount() > 0);
        screen.findViewById(R.id.toolbar_more_save).performClick();
        assertTrue(screen.isFinishing());
        // Save starts the service with operation 100; the test delivers that intent with start id
        // 3 and expects notification 110 again.
        Intent rebuild = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(100, rebuild.getIntExtra("extra_tools_notify_operation", -1));
        service.withIntent(rebuild).startCommand(0, 3);
        assertNotNull(Shadows.shadowOf(nm).getNotification(110));

        // A second tap turns the toolbar off; the next service start, with start id 4, removes
        // notification 110.
        tapPreference(controller.get(), "pref_enable_notification_toolbar");
        service.withIntent(Shadows.shadowOf(app).getNextStartedService()).startCommand(0, 4);
        assertNull(Shadows.shadowOf(nm).getNotification(110));
    }

    @Test
    public void toolbarBoostShowsItsMessageOverTheScreenThenTakesItAway() throws Exception {
        // Operation 0 is sent straight to the service, without the settings, to run the boost.
        runStartedService(new Intent(ACTION_TOOLBAR).setPackage(app.getPackageName())
                .putExtra("extra_tools_notify_operation", 0));
        // B11: the memory is read off the main thread, then the message fades in over the screen
        for (int i = 0; i < 150 && overlays().isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, overlays().size());
        // it fades out after a while and its window goes (a window's root runs no view animation)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, overlays().size());
    }

    @Test
    public void toolbarIsWithdrawnWhileAnotherHomeAppIsOnTop() throws Exception {
        // Registers another app as a HOME handler, and setTasks below makes its activity the top
        // task; together these show another home app in front.
        ResolveInfo otherHome = new ResolveInfo();
        otherHome.activityInfo = new ActivityInfo();
        otherHome.activityInfo.packageName = "com.other.home";
        otherHome.activityInfo.name = "com.other.home.Home";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), otherHome);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.other.home", "com.other.home.Home");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // With the preference true, operation 100 posts the toolbar before the watch withdraws it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_notification_toolbar", true).commit();
        ServiceController<LauncherService> service = runStartedService(
                new Intent(ACTION_TOOLBAR).setPackage(app.getPackageName()).putExtra("extra_tools_notify_operation", 100));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(nm).getNotification(110));

        // B3: the foreground watch sees the other home app and asks for the toolbar to go
        Intent withdraw = null;
        // Polls about 3 s of real time for the service intent the watch starts; if none arrives,
        // withdraw stays null and the check below fails.
        for (int i = 0; i < 150 && withdraw == null; i++) {
            Thread.sleep(20);
            idle();
            withdraw = Shadows.shadowOf(app).getNextStartedService();
        }
        assertEquals(101, withdraw.getIntExtra("extra_tools_notify_operation", -1));
        service.withIntent(withdraw).startCommand(0, 2);
        assertNull(Shadows.shadowOf(nm).getNotification(110));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void launcherSidebarSlidesInFromTheEdgeInTheChosenStyleAndColour() throws Exception {
        // The style and background colour are stored before the launcher is built, so the sliding
        // menu is set up with them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_sidebar_style", "not full screen")
                .putInt("pref_side_bar_inlauncher_background_color", Color.BLUE).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        SlidingMenu menu = launcher.getSlidingMenu();
        View frame = launcher.findViewById(R.id.menu_frame);
        // B8: the menu holds the sidebar's containers on the colour chosen
        assertEquals(6, ((ListView) frame.findViewById(R.id.new_samplelistfragment)).getAdapter().getCount());
        // The menu frame's background must be a ColorDrawable with the chosen colour.
        assertEquals(Color.BLUE, ((ColorDrawable) frame.getBackground()).getColor());
        assertFalse(menu.isMenuShowing());

        // a swipe from the left edge slides the desktop aside; "not full screen" leaves a strip of it in view
        int width = menu.getWidth();
        int y = menu.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        View root = launcher.getWindow().getDecorView();
        // Down at x = 2, at the very left edge; ten moves then go 1/12 of the width further each,
        // 16 ms apart.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 2 + i * width / 12f, y, 0));
        }
        // Up at 2 + 10/12 of the width after 180 ms; with a width of 480 the moves step 40 px and
        // the finger lifts at x = 402.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, 2 + width * 10 / 12f, y, 0));
        // slide runs the open animation to its end before the checks.
        slide();
        assertTrue(menu.isMenuShowing());
        View desktop = (View) launcher.findViewById(R.id.drag_layer).getParent();
        int strip = launcher.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
        // The desktop, the drag layer's parent, shifts by the width less the strip: with a width
        // of 480 and a strip of 60, by 420 px, within half a pixel.
        assertEquals(width - strip, desktop.getTranslationX(), 0.5f);

        // B4 there: the favourites' add slot asks, opens the app chooser, and the apps picked come first
        ((ListView) frame.findViewById(R.id.new_samplelistfragment)).setSelection(4);
        // settle loads the favourites row after the list scrolls to index 4.
        settle();
        // favorite_app_layout10 is the add slot; its dialog's positive button opens the app
        // chooser for a result.
        frame.findViewById(R.id.favorite_app_layout10).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 51 is the request code the chooser's result must carry back to the launcher.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(51, pick.requestCode);
        String calculator = "com.android.calculator2/com.android.calculator2.Calculator";
        // The result's "intent_key_apps" is a semicolon-terminated list of flattened component
        // names, here a single app.
        Shadows.shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_key_apps", calculator + ";"));
        settle();
        // Drains every activity start recorded so far, including the chooser's, so the next read
        // is the favourite's launch.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // the chooser's start
        }
        // The picked app must now sit in the first slot.
        frame.findViewById(R.id.favorite_app_layout1).performClick();
        assertEquals(calculator, Shadows.shadowOf(app).getNextStartedActivity().getComponent().flattenToString());

        // a tap on that strip closes it; the exit broadcast of the settings finishes the launcher
        t = SystemClock.uptimeMillis();
        // The tap lands in the middle of the strip at width − strip / 2, e.g. 480 − 30 = 450.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - strip / 2, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, width - strip / 2, y, 0));
        slide();
        assertFalse(menu.isMenuShowing());
        assertEquals(0, desktop.getTranslationX(), 0.5f);
        // The settings' exit broadcast must finish the launcher activity.
        app.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.broadcast.action_exit_launcher"));
        idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperPageZoomsStepwiseOnDoubleTapAndWithAPinch() throws Exception {
        // The wallpaper file sits under DownloadHelper.rootPath in "Wallpaper/"; the page is later
        // opened by the name "sea", without the extension.
        File picture = new File(DownloadHelper.rootPath + "Wallpaper/sea.png");
        picture.getParentFile().mkdirs();
        // A 200 × 100 cyan bitmap is written as PNG; native graphics mode makes its encoding and
        // decoding real.
        Bitmap sea = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        sea.eraseColor(Color.CYAN);
        FileOutputStream out = new FileOutputStream(picture);
        sea.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // the store's Wallpapers tab, then the page of a wallpaper of the library, as its grid opens it
        Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra("EXTRA_TAB_STRING", "WALLPAPER")).setup();
        // The store's Wallpapers tab is set up first, as it would be open; the pager then opens
        // "sea", and visible() gives it a real layout.
        WallpaperViewPagerActivity pager = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                new Intent(app, WallpaperViewPagerActivity.class).putExtra("fileName", "sea")).setup().visible().get();
        idle();
        // The pager's first child is the page's PhotoView.
        PhotoView page = (PhotoView) ((android.support.v4.view.ViewPager) pager.findViewById(R.id.viewpage)).getChildAt(0);
        // The fitted scale is the baseline; each expected step below is a ratio to it.
        float fitted = scale(page);

        // B15: each double tap steps the zoom: medium, maximum, back to the fitted size
        float[] steps = {1.75f, 3f, 1f};
        for (float step : steps) {
            // Two taps at the same point, 150 ms apart with each lasting 50 ms, form one double
            // tap.
            long t = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
            slide();
            // Each step is compared to the fitted scale within 0.01.
            assertEquals(step, scale(page) / fitted, 0.01f);
        }
        // two fingers moving apart zoom in
        long t = SystemClock.uptimeMillis();
        // One finger goes down, then a second pointer with index 1; ten moves then widen the gap
        // from 100 to 400 px in steps of 30.
        page.dispatchTouchEvent(pinch(t, t, MotionEvent.ACTION_DOWN, 1, 100));
        // The pointer index is shifted into the action code, so the second finger's down is
        // reported for pointer 1.
        page.dispatchTouchEvent(pinch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        for (int i = 1; i <= 10; i++) {
            page.dispatchTouchEvent(pinch(t, t + 10 + i * 16, MotionEvent.ACTION_MOVE, 2, 100 + i * 30));
        }
        page.dispatchTouchEvent(pinch(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 400));
        page.dispatchTouchEvent(pinch(t, t + 210, MotionEvent.ACTION_UP, 1, 400));
        // The pinch only has to zoom past 1.5 times the fitted scale.
        assertTrue(scale(page) / fitted > 1.5f);
    }

    @Test
    public void accessibilityRelaysNotificationsAndOnlyMissedCallsOfThePhone() {
        // setupService creates the accessibility service, so onAccessibilityEvent can be called on
        // it directly.
        NotificationAccessibilityService relay = Robolectric.setupService(NotificationAccessibilityService.class);
        // Three notification events are sent: a chat message from another package, an ongoing-call
        // icon from the phone package, and a missed-call icon from the phone package.
        relay.onAccessibilityEvent(notificationEvent("com.whatsapp", android.R.drawable.stat_notify_chat, "Anna: hi"));
        relay.onAccessibilityEvent(notificationEvent("com.android.phone", android.R.drawable.stat_sys_phone_call, "On a call"));
        relay.onAccessibilityEvent(notificationEvent("com.android.phone", android.R.drawable.stat_notify_missed_call, "Missed call"));
        List<Intent> relayed = new ArrayList<Intent>();
        for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
            if (ACTION_RELAY.equals(i.getAction())) {
                relayed.add(i);
            }
        }
        // Exactly two are relayed, the chat and the missed call, in the order they were sent.
        assertEquals(2, relayed.size());
        assertEquals("com.whatsapp", relayed.get(0).getStringExtra("extra_notification_package"));
        // The text extra is the event's text list rendered as a string, which puts brackets around
        // it.
        assertEquals("[Anna: hi]", relayed.get(0).getStringExtra("extra_notification_text"));
        // The second relayed entry comes from the phone package, since the ongoing-call event was
        // dropped.
        assertEquals("com.android.phone", relayed.get(1).getStringExtra("extra_notification_package"));
    }

    @Test
    @Config(shadows = DeviceSearchManager.class)
    public void searchScreenFocusesItsSearchFieldAndClosesWhenTheScreenGoesOff() {
        ActivityController<SearchViewActionBar> controller = Robolectric.buildActivity(SearchViewActionBar.class).setup();
        SearchViewActionBar search = controller.get();
        // The search field is the action view of the options menu's search item; not being
        // iconified means it is open.
        android.widget.SearchView field = (android.widget.SearchView) Shadows.shadowOf(search).getOptionsMenu()
                .findItem(R.id.action_search).getActionView();
        assertFalse(field.isIconified());
        // The screen-off broadcast must finish the search screen once idle delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(search.isFinishing());
    }

    /** Starts the sidebar (as the settings switch does) and opens its panel; returns the panel's window. */
    @Test
    public void lightTileTappedAfterTheRowsPausedLeavesTheLauncherRunning() {
        // With the camera flash feature reported, the light tile can use the camera.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // the torch state is shared by every light tile of the process
        PopularAppsContainerView.flashEnabled = false;
        PopularAppsContainerView.camera = null;
        View panel = openPanel();
        // B5: the light tile without an app switches the torch on
        panel.findViewById(R.id.popularapp_layout_light).performClick();
        idle();
        // the rows pause, as when the sidebar closes, and let the camera go; the next tap leaves the launcher running
        ListAdapter rows = ((ListView) panel.findViewById(R.id.new_samplelistfragment)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            ((BaseContainer) rows.getItem(i)).onPause();
        }
        panel.findViewById(R.id.popularapp_layout_light).performClick();
        idle();
        // The second tap, after the rows let the camera go, must not kill the app's own process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void longPressOnTheWifiTileOpensItsSettingsAndLeavesWifiAsItWas() {
        // A plain host activity holds a ShortcutBarView built directly, without the sidebar
        // service.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutBarView bar = new ShortcutBarView(host, null);
        host.setContentView(bar);
        idle();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        View tile = bar.findViewById(R.id.shortcut_layout_wifi);
        // B6: the finger stays down past the long-press time, then lifts
        long t = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper past the long-press timeout, plus 100 ms, lets the long press fire
        // before the finger lifts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, Shadows.shadowOf(app).getNextStartedActivity().getAction());
        // The long press must not change the Wi-Fi state, only open its settings.
        assertEquals(wifiOn, wifi.isWifiEnabled());
        // The bar is released at the end, as its owner would do.
        bar.release();
    }

    /**
     * The two preferences enable the handle and mark its explanation acknowledged, so the first
     * tap opens the panel directly.
     */
    private View openPanel() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("drag_handle_enable", true)
                .putBoolean("pref_everywhere_handle_got_it", true).commit();
        // The sidebar action, limited to this package, must resolve to LauncherService.
        runStartedService(new Intent("launcher.oolauncher.androidolauncher.launcher.LauncherService.ACTION_SIDEBAR")
                .setPackage(app.getPackageName()).setFlags(300));
        overlays().get(0).performClick();
        idle();
        // The panel is the window added last.
        return overlays().get(overlays().size() - 1);
    }

    /**
     * Only availMem is set; the other MemoryInfo fields keep their defaults.
     */
    private static void setAvailableMemory(ActivityManager am, long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        Shadows.shadowOf(am).setMemoryInfo(info);
    }

    /** Lets background tasks finish and the clock run on for the animations of the panel. */
    private static void settle() throws InterruptedException {
        // 60 rounds of 20 ms of sleep and 100 ms of looper time give about 1.2 s of real time and
        // 6 s of looper time.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private SettingsActivity openSidebarEverywhereSettings() {
        // The "Sidebar" section extra opens that part of the settings; tapping the sub-screen row
        // then opens the sidebar-everywhere screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("extra_section", "Sidebar")).setup().get();
        tapPreference(settings, "pref_screen_sidebar_everywhere");
        // Running the pending transactions makes the sub-screen the fragment found by tag in
        // tapPreference.
        settings.getFragmentManager().executePendingTransactions();
        idle();
        return settings;
    }

    /** Taps the row of the preference in the settings list on top, as a finger would. */
    private static void tapPreference(SettingsActivity settings, String key) {
        // The settings screen on top is the fragment tagged "SETTINGS_FRAGMENT".
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                // The row's position also serves as its id, as a list of preferences has no other
                // id.
                list.performItemClick(list, i, i);
                idle();
                return;
            }
        }
        // A key that is missing from the visible list fails the test instead of being skipped.
        throw new AssertionError("no preference " + key);
    }

    private ServiceController<LauncherService> runStartedService(Intent intent) {
        if (intent == null) {
            // A null intent means the last service start recorded, e.g. the one a settings switch
            // sent.
            intent = Shadows.shadowOf(app).getNextStartedService();
        }
        // Resolving the intent first makes a wrong action or package fail here rather than in the
        // service.
        assertEquals(LauncherService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // create runs onCreate, and the first command uses start id 1; later commands in the tests
        // use 2, 3 and 4.
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class, intent).create();
        service.startCommand(0, 1);
        idle();
        return service;
    }

    /** The windows added to the window manager, less the activities' own. */
    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<View>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Activities' windows have a DecorView root, so the remaining roots are windows added
            // directly, such as the handle, the panel, the editor and the boost message.
            if (!v.getClass().getSimpleName().equals("DecorView")) {
                views.add(v);
            }
        }
        return views;
    }

    private static void release(View button) {
        long t = SystemClock.uptimeMillis();
        // The down and the up land at (5, 5) inside the button, 50 ms apart, so they count as a
        // tap.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private static AccessibilityEvent notificationEvent(String pkg, int icon, String text) {
        // The relay sees the notification's icon through the parcelable data and the text through
        // the event's text list.
        Notification n = new Notification();
        n.icon = icon;
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setParcelableData(n);
        event.getText().add(text);
        return event;
    }

    private static void idle() {
        // idle runs only the tasks that are due now; the looper clock does not move.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a slide or zoom animation run to its end (the zoom runs on the wall clock). */
    private static void slide() {
        // 25 rounds of 15 ms of sleep and 20 ms of looper time give about 375 ms of real time and
        // 500 ms of looper time.
        for (int i = 0; i < 25; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The picture's scale on screen. */
    private static float scale(View photo) {
        // Only the matrix's x scale is read, and the tests compare it as the zoom.
        float[] values = new float[9];
        ((PhotoView) photo).getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A touch of one or two fingers, spread symmetrically around x = 300 by the gap. */
    private static MotionEvent pinch(long down, long time, int action, int fingers, float gap) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits at 300 − gap / 2 and finger 1 at 300 + gap / 2: a gap of 100 puts them
            // at 250 and 350.
            coords[i].x = 300 + (i == 0 ? -gap : gap) / 2;
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, device 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
