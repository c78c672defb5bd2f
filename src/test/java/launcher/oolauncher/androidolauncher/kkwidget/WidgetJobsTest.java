/*
 * Places each of the launcher's widgets through edit mode's Widgets tab, using EditModeJobsTest's
 * helpers, then checks what the widget shows and which screen or intent a tap starts; a few tests
 * open the toolbox and settings screens directly. Memory and process state comes from the shadow
 * ActivityManager: setAvailableMemory and runningProcesses set it, and the custom shadow adds 50
 * MB of free memory on each background kill, so boost and clean results are fixed numbers.
 * Asynchronous work is awaited by loops that sleep, move the main looper on and sometimes draw a
 * frame, each with a round limit so a failing test ends instead of hanging. Views are found by
 * type with only() or by their text with find().
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import static launcher.oolauncher.androidolauncher.launcher.EditModeJobsTest.click;
import static launcher.oolauncher.androidolauncher.launcher.EditModeJobsTest.clickInEditMode;
import static launcher.oolauncher.androidolauncher.launcher.EditModeJobsTest.enterEditMode;
import static launcher.oolauncher.androidolauncher.launcher.EditModeJobsTest.findText;
import static launcher.oolauncher.androidolauncher.launcher.EditModeJobsTest.idle;
import static launcher.oolauncher.androidolauncher.launcher.EditModeJobsTest.showTab;
import static launcher.oolauncher.androidolauncher.launcher.EditModeJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import com.andexert.library.RippleView;
import com.jaredrummler.android.processes.AndroidProcesses;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.device.PicksConfigServer;
import launcher.oolauncher.androidolauncher.kkwidget.clock.ClockSettingActivity;
import launcher.oolauncher.androidolauncher.kkwidget.clock.ClockView;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.FreeStyleSettingActivity;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.FreeStyleWidgetView;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.ShapeView;
import launcher.oolauncher.androidolauncher.kkwidget.kkcontact.ContactWidget;
import launcher.oolauncher.androidolauncher.kkwidget.kkcontact.ContactsSelectActivity;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.CropPhotoActivity;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.RahmenWidget;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.SelectPhotoHideActivity;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.SelectRahmenActivity;
import launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery.BatterySaverActivity;
import launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery.CPUMonitorActivity;
import launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery.HibernateActivity;
import launcher.oolauncher.androidolauncher.launcher.EditModeJobsTest;
import launcher.oolauncher.androidolauncher.launcher.WidgetInfo;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.importer.LauncherListView;
import launcher.oolauncher.androidolauncher.launcher.setting.SearchStyleActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;
import launcher.oolauncher.androidolauncher.switchwidget.SettingSwitchActivity;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBarWidget;
import launcher.oolauncher.androidolauncher.launcher.config.PremiumPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** W1–W18: the launcher's own widgets, placed from edit mode, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class,
        shadows = {WidgetJobsTest.FreeingActivityManager.class})
public class WidgetJobsTest {

    // One mebibyte in bytes (2^20), so 50 * MB is 52,428,800 bytes.
    static final long MB = 1L << 20;

    /** The phone's ActivityManager, where ending an app's background processes frees 50 MB. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        /**
         * Each kill raises available memory by exactly 50 MB after the base shadow records the
         * package, so a clean that starts at 500 MB free and kills one app ends at 550 MB; several
         * kills add up.
         */
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // The superclass records the killed package, which shadowAm().getBackgroundPackage()
            // reads back.
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // The stored memory info is read, raised and stored again, so the increase adds to
            // whatever setAvailableMemory set.
            getMemoryInfo(info);
            info.availMem += 50 * MB;
            setMemoryInfo(info);
        }
    }

    /** android-processes reads the phone's /proc: here the phone's processes are the ActivityManager's. */
    @Implements(value = AndroidProcesses.class, isInAndroidSdk = false)
    public static class PhoneProcesses {
        /**
         * Returns a new list holding the ActivityManager's processes, the ones runningProcesses()
         * set; it is active only in the test whose Config names this shadow.
         */
        @Implementation
        protected static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
            return new ArrayList<ActivityManager.RunningAppProcessInfo>(
                    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses());
        }
    }

    @Test
    public void boostEndsBackgroundAppsAndItsPopupTellsTheMemoryReleased() throws Exception {
        // 500 MB free of the 2048 MB total, and one installed user app for the boost to end.
        setAvailableMemory(500 * MB);
        installUserApp("com.example.game");
        Launcher launcher = place("Boost (1\u00d71)");
        // the desktop's window is shown, as on a phone: the widget shows the usage and listens for the boost's broadcast
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        idle();
        KkBoostWidget boost = (KkBoostWidget) only(launcher.workspace, KkBoostWidget.class);
        // The tap on the icon frame starts the boost.
        boost.iconFrame.performClick();
        // the fill counts down and up again while the memory is freed, then the logo flies off (drawn frames)
        Intent popup = null;
        // A 320x470 off-screen canvas; the decor is drawn into it each round so the drawn
        // animation advances.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470,
                android.graphics.Bitmap.Config.ARGB_8888));
        // Up to 100 rounds of a 20 ms sleep and 200 ms of looper time, stopping as soon as the
        // popup activity has been started.
        for (int i = 0; i < 100 && popup == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            launcher.getWindow().getDecorView().draw(frame);
            popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(popup);
        assertEquals(ClearAdDialogActivity.class.getName(), popup.getComponent().getClassName());
        // The game is the package the shadow recorded as killed.
        assertEquals("com.example.game", shadowAm().getBackgroundPackage());
        // the 50 MB freed are worked out from the ring's angle (a float), which gives 49
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_release, 49), popup.getStringExtra("message"));
        // The popup is built from its own intent to check that the message reaches its window.
        ClearAdDialogActivity shown = Robolectric.buildActivity(ClearAdDialogActivity.class, popup).setup().get();
        assertNotNull(findText(shown.getWindow().getDecorView(), popup.getStringExtra("message")));
    }

    @Test
    public void cleanerShowsUsedAndFreeMemoryAndFastCleanToastsTheAmount() throws Exception {
        // With 500 MB free and one kill adding 50 MB, the toast reports 50 and the free-memory
        // text shows 550.
        setAvailableMemory(500 * MB);
        installUserApp("com.example.game");
        Launcher launcher = place("Cleaner (4\u00d71)");
        CleanerWidget cleaner = (CleanerWidget) only(launcher.workspace, CleanerWidget.class);
        cleaner.findViewById(R.id.part_fastclean).performClick();
        // Waits up to 40 rounds for a toast, moving the looper on 500 ms each round.
        for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_release, 50), ShadowToast.getTextOfLatestToast());
        String free = ((TextView) cleaner.findViewById(R.id.last_mem)).getText().toString();
        // contains rather than equals, since the label may hold more than the number; the text is
        // the failure message.
        assertTrue(free, free.contains("550"));
    }

    @Test
    public void digitalClockShowsTheTimeInDigitImagesAndOpensTheClockApp() throws Exception {
        Launcher launcher = place("Digital clock (4\u00d71)");
        TextClockWidget clock = (TextClockWidget) only(launcher.workspace, TextClockWidget.class);
        // The minute is split into tens and ones: at minute 47 the tens view must show
        // digitImages[4] and the ones view digitImages[7].
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE);
        assertEquals(TextClockWidget.digitImages[minute % 10],
                Shadows.shadowOf(clock.minuteDigit.getDrawable()).getCreatedFromResId());
        assertEquals(TextClockWidget.digitImages[minute / 10],
                Shadows.shadowOf(clock.minuteTens.getDrawable()).getCreatedFromResId());
        assertTrue(clock.dateText.getText().length() > 0);
        // A tap on the clock's parent view starts the alarms screen from the launcher.
        clock.findViewById(R.id.digital_parent).performClick();
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(android.provider.AlarmClock.ACTION_SHOW_ALARMS, started.getAction());
    }

    @Test
    public void switchBarTogglesWifiAndItsMoreCellOpensAllSwitches() throws Exception {
        // Wi-Fi starts off, so the tap must be what turns it on.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        Launcher launcher = place("Switches (4\u00d71)");
        SwitchBarWidget bar = (SwitchBarWidget) only(launcher.workspace, SwitchBarWidget.class);
        click(bar, "Wi-Fi");
        assertTrue(wifi.isWifiEnabled());
        // The More cell's label comes from resources; the full switches screen is started from the
        // application context.
        click(bar, launcher.getString(R.string.kk_switch_more));
        Intent more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), more.getComponent().getClassName());
    }

    @Test
    public void allSwitchesScreenSetsTheVolumesWithItsSliders() throws Exception {
        // Each slider is looked up inside its own row, since the rows reuse the same seekbar id;
        // setting its progress must set that stream's volume to the same number.
        SettingSwitchActivity screen = Robolectric.buildActivity(SettingSwitchActivity.class).setup().get();
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        SeekBar alarm = (SeekBar) ((ViewGroup) screen.findViewById(R.id.switch_alarm_volume)).findViewById(R.id.seekbar);
        alarm.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        SeekBar media = (SeekBar) ((ViewGroup) screen.findViewById(R.id.switch_media_volume)).findViewById(R.id.seekbar);
        media.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void batterySaverFillsItsBarToTheBatteryLevel() throws Exception {
        // A sticky broadcast of level 64 on scale 100 is sent before the screen starts, so a
        // receiver registered later still receives it; 64/100 gives 64 on the bar and "64%" in the
        // text.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 64);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        BatterySaverActivity screen = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        // 40 rounds, 8 s of looper time in all, so a bar that fills gradually has time to reach
        // the level.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        ProgressBar bar = (ProgressBar) screen.findViewById(R.id.battery_level);
        assertEquals(64, bar.getProgress());
        assertEquals("64%", ((TextView) screen.findViewById(R.id.battery_level_text)).getText().toString());
    }

    @Test
    public void picksListShowsTheFetchedPicksInARotatingBannerThatOpensTheStore() throws Exception {
        // Building the screen starts several services; started services are popped until the
        // config fetch is found.
        ActivityController<PicksShowAllActivity> screen = Robolectric.buildActivity(PicksShowAllActivity.class).setup();
        PicksShowAllActivity picks = screen.get();
        Intent fetch = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!AppPicksConfigService.class.getName().equals(fetch.getComponent().getClassName())) {
            fetch = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The local config server must start; the fetch service is then run on this thread with
        // handleIntent.
        assertTrue(PicksConfigServer.start());
        Robolectric.buildIntentService(AppPicksConfigService.class, fetch).create().handleIntent();
        idle();
        // both top picks share the banner row; the installed Calculator is left out
        ListView list = (ListView) picks.findViewById(R.id.picks_list);
        assertEquals(1, list.getAdapter().getCount());
        PicksFirstView banner = (PicksFirstView) list.getChildAt(0);
        // each of the ticker's broadcasts turns the banner one page; counted as the main thread hands them out
        final int[] turns = new int[1];
        // Registered on the activity, so it receives the same broadcast as the banner.
        picks.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                turns[0]++;
            }
        }, new IntentFilter("launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_PICKS_TOP_ITEM"));
        int first = banner.getCurrentPage();
        // the wait ends at the first broadcast, or once the ticker has ended without one
        boolean ticking;
        // isAlive is read before the sleep and idle, so a broadcast sent just before the ticker
        // ends is still delivered by that idle.
        do {
            ticking = picks.rotationThread.isAlive();
            Thread.sleep(50);
            idle();
        } while (turns[0] == 0 && ticking);
        assertTrue(turns[0] > 0);
        // The banner has two pages: starting on page 0, one turn leaves it on page 1 and a second
        // turn brings it back to 0.
        assertEquals((first + turns[0]) % 2, banner.getCurrentPage());
        // Tapping the Notes pick opens the store's details page for its package.
        click(banner, "Notes");
        assertEquals("market://details?id=com.example.notes", Shadows.shadowOf(picks).getNextStartedActivity().getDataString());
        // The controller takes the screen through pause, stop and destroy so it does not outlive
        // the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void guideWidgetShowsTheTeachingOverlay() throws Exception {
        Launcher launcher = place("User guide (4\u00d71)");
        GuideWidget guide = (GuideWidget) only(launcher.workspace, GuideWidget.class);
        // The overlay is added to the window's decor, not to the workspace, so it is looked for
        // from the decor view.
        guide.findViewById(R.id.user_guide).performClick();
        idle();
        // the feature guide's four pages lie over the desktop
        View guidePages = only(launcher.getWindow().getDecorView(), PremiumPreview.class);
        assertEquals(4, ((android.support.v4.view.ViewPager) guidePages.findViewById(R.id.viewpage)).getAdapter().getCount());
    }

    @Test
    public void importWidgetListsTheInstalledLaunchers() throws Exception {
        // A second app with a MAIN/HOME filter is registered; the import dialog's list must hold
        // exactly one entry.
        ComponentName other = new ComponentName("com.android.launcher", "com.android.launcher.Main");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, home);
        Launcher launcher = place("Import desktop (4\u00d71)");
        ImportDesktopWidget widget = (ImportDesktopWidget) only(launcher.workspace, ImportDesktopWidget.class);
        widget.findViewById(R.id.import_desktop).performClick();
        idle();
        LauncherListView list = (LauncherListView) only(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LauncherListView.class);
        assertEquals(1, list.getCount());
    }

    @Test
    public void superWidgetCellBindsTheCompanionsWidgetInItsPlace() throws Exception {
        Launcher launcher = place("Super widget (4\u00d71)");
        AppCustomWidget cell = (AppCustomWidget) only(launcher.workspace, AppCustomWidget.class);
        // The placed cell's tag holds its screen and cell; after the tap a bound app widget host
        // must sit at the same screen and cell.
        WidgetInfo placed = (WidgetInfo) cell.getTag();
        cell.findViewById(R.id.app_custom).performClick();
        idle();
        // only() returns null when no view of that type remains on the workspace.
        assertNull(only(launcher.workspace, AppCustomWidget.class));
        AppWidgetHostView bound = (AppWidgetHostView) only(launcher.workspace, AppWidgetHostView.class);
        assertEquals("launcher.oolauncher.androidolauncher.superwidget.receiver.AppWidget_4X1",
                bound.getAppWidgetInfo().provider.getClassName());
        WidgetInfo item = (WidgetInfo) bound.getTag();
        assertEquals(placed.screenId, item.screenId);
        assertEquals(placed.cellX, item.cellX);
        assertEquals(placed.cellY, item.cellY);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void weatherWidgetShowsTheWeatherView() throws Exception {
        Launcher launcher = place("Weather (4\u00d72)");
        WeatherWidget weather = (WeatherWidget) only(launcher.workspace, WeatherWidget.class);
        // The weather view must be a direct child of the widget, on the tall xhdpi screen this
        // test's Config sets.
        assertEquals(weather, weather.weatherView.getParent());
    }

    @Test
    @Config(shadows = PhoneProcesses.class, instrumentedPackages = "com.jaredrummler.android.processes")
    public void cpuMonitorListsTheRunningAppsAndStopOpensTheAppDetails() throws Exception {
        // The PhoneProcesses shadow, with the library's package instrumented, makes the library's
        // process lookup return the ActivityManager's list set below.
        installUserApp("com.example.game");
        runningProcesses("com.example.game");
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        saver.findViewById(R.id.battery_cpu_monitor).performClick();
        CPUMonitorActivity cpu = Robolectric.buildActivity(CPUMonitorActivity.class,
                Shadows.shadowOf(saver).getNextStartedActivity()).setup().get();
        ListView list = (ListView) cpu.findViewById(R.id.cpu_list);
        // Waits up to 40 rounds for the list to get an adapter.
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter to read its name and tap its stop button.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("com.example.game", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // Stop starts the system app-details screen for that package.
        row.findViewById(R.id.app_stop).performClick();
        Intent details = Shadows.shadowOf(cpu).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.game", details.getDataString());
    }

    @Test
    public void hibernateStopsTheCheckedRunningApps() throws Exception {
        installUserApp("com.example.game");
        installUserApp("com.example.chat");
        runningProcesses("com.example.game", "com.example.chat");
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        saver.findViewById(R.id.battery_hibernate).performClick();
        HibernateActivity screen = Robolectric.buildActivity(HibernateActivity.class,
                Shadows.shadowOf(saver).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.hibernate_list);
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // the notice row, then one row per running user app; the chat app is checked
        assertEquals(3, list.getAdapter().getCount());
        // Rows 1 and 2 are checked because their order is not fixed; only the chat row's check
        // layout is tapped.
        for (int i = 1; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, "com.example.chat") != null) {
                row.findViewById(R.id.item_check_layout).performClick();
            }
        }
        screen.findViewById(R.id.hibernate_start).performClick();
        // the accessibility service is off: the manual way
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // After the manual path, only the checked chat app was killed and its details screen was
        // started.
        assertEquals("com.example.chat", shadowAm().getBackgroundPackage());
        assertEquals("package:com.example.chat", Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchBarsOpenTheSearchTheWidgetTakesItsDateStyleFromItsMenuAndTheDesktopBarCanBeRemoved() throws Exception {
        ActivityController<Launcher> controller = startInEditMode();
        Launcher launcher = controller.get();
        // The search bar is placed and Back leaves edit mode.
        clickInEditMode(launcher, "Search bar (4\u00d71)");
        launcher.onBackPressed();
        idle();
        SearchBarWidget bar = (SearchBarWidget) only(launcher.workspace, SearchBarWidget.class);
        // a tap on the bar opens the launcher's search once its ripple has run
        RippleView box = (RippleView) bar.findViewById(R.id.search_widget_button_container);
        // The tap is driven through the ripple: animateRipple starts it, and up to 100 drawn
        // frames let it finish until the search dialog's input appears.
        box.animateRipple(20, 20);
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.yahoo_search_input) == null); i++) {
            drawFrame(launcher);
        }
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.yahoo_search_input));
        // Dismissed so the later dialog lookups find the next dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // the mic starts the phone's voice search
        bar.findViewById(R.id.voice_widget_button_container).performClick();
        assertEquals("android.speech.action.WEB_SEARCH",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // menu 105 opens the style screen; back on the desktop, the widget and the desktop bar show its date style
        find(openItemMenu(launcher, bar).getContentView(), launcher.getString(R.string.item_menu_edit)).performClick();
        Intent styles = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchStyleActivity.class.getName(), styles.getComponent().getClassName());
        // The desktop is paused and stopped while the style screen runs, then restarted and
        // resumed, as when the user returns to it.
        controller.pause().stop();
        ActivityController<SearchStyleActivity> styleScreen = Robolectric.buildActivity(SearchStyleActivity.class, styles).setup();
        ((ListPreference) styleScreen.get().findPreference("pref_search_bar_style")).setValue("3");
        // Value 3 is written through the ListPreference before the style screen is destroyed and
        // the desktop comes back.
        styleScreen.pause().stop().destroy();
        controller.restart().resume();
        // The restart may reload the model, so the test waits up to 5 s for it.
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        idle();
        assertEquals(View.VISIBLE, launcher.searchBar.findViewById(R.id.search_widget_g_content).getVisibility());
        // The widget is looked up again, since a reload may have put a new view in its place.
        bar = (SearchBarWidget) only(launcher.workspace, SearchBarWidget.class);
        Calendar now = Calendar.getInstance();
        // The expected date puts the month name from the months array (indexed by Calendar.MONTH,
        // which starts at 0) and the day into the month_and_day format.
        assertEquals(String.format(launcher.getString(R.string.month_and_day),
                launcher.getResources().getStringArray(R.array.months)[now.get(Calendar.MONTH)],
                now.get(Calendar.DAY_OF_MONTH)), bar.dayText.getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.search_widget_g_content).getVisibility());
        // the desktop's own bar: a tap opens the drawer's search, a long press asks, and Remove takes it away for good
        RippleView desktopBox = (RippleView) launcher.searchBar.findViewById(R.id.search_widget_short);
        desktopBox.animateRipple(20, 20);
        // Up to 100 frames until the app drawer is shown.
        for (int i = 0; i < 100 && launcher.appsCustomizeTabHost.getVisibility() != View.VISIBLE; i++) {
            drawFrame(launcher);
        }
        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        launcher.onBackPressed();
        idle();
        // A long press asks in a dialog; its positive button removes the desktop bar.
        desktopBox.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, launcher.searchBar.getVisibility());
        controller.pause().stop().destroy();
        // A new launcher started after this one is destroyed still hides the bar, so the removal
        // was stored.
        assertEquals(View.GONE, start().get().searchBar.getVisibility());
    }

    @Test
    public void analogClockShowsItsThemeWithTurningHandsAndItsMenuChangesTheTheme() throws Exception {
        // Placing the analog clock first opens the theme screen, where theme 1 is chosen.
        Launcher launcher = startInEditMode().get();
        clickInEditMode(launcher, "Analog clock (2\u00d72)");
        chooseClockTheme(Shadows.shadowOf(launcher).getNextStartedActivity(), 1);
        launcher.onBackPressed();
        idle();
        ClockView clock = (ClockView) only(launcher.workspace, ClockView.class);
        ImageView dial = (ImageView) clock.findViewById(R.id.clock_dial);
        ImageView minute = (ImageView) clock.findViewById(R.id.clock_minute);
        ImageView second = (ImageView) clock.findViewById(R.id.clock_second);
        assertEquals(R.drawable.clock_theme_default_second_dial, Shadows.shadowOf(dial.getDrawable()).getCreatedFromResId());
        // the hands show the time, and move on with the phone's time tick
        float shown = second.getRotation();
        // A real 1.1 s pause makes sure the second has changed before the tick broadcast redraws
        // the hands.
        Thread.sleep(1100);
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        Calendar now = Calendar.getInstance();
        assertTrue(second.getRotation() != shown);
        // The minute hand turns 6 degrees a minute plus 0.1 a second; angle() folds the difference
        // into -180..180, so 359.5 against 0 counts as 0.5 off, within the 1 degree allowed.
        assertEquals(0f, angle(minute.getRotation() - now.get(Calendar.MINUTE) * 6 - now.get(Calendar.SECOND) / 10f), 1f);
        // a tap opens the clock app
        clock.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, Shadows.shadowOf(launcher).getNextStartedActivity().getAction());
        // its menu opens the theme screen on the saved theme; picking the first one redraws the dial
        find(openItemMenu(launcher, clock).getContentView(), launcher.getString(R.string.item_menu_settings)).performClick();
        Intent themes = Shadows.shadowOf(launcher).getNextStartedActivity();
        // The menu's intent carries start type 102 to the theme screen.
        assertEquals(102, themes.getIntExtra("extra_start_type", 0));
        // Choosing theme 0 must redraw the same dial view with the first theme's drawable.
        chooseClockTheme(themes, 0);
        assertEquals(R.drawable.clock_theme_default_first_dial, Shadows.shadowOf(dial.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void freeStyleWidgetPutsAppsOnTheChosenHeartAndItsMenuChangesTheCount() throws Exception {
        // a desktop of 8 rows (the grid setting), so that the 4x4 widget fits below the first apps
        SettingsHelper.setDesktopRows(RuntimeEnvironment.getApplication(), 8);
        Launcher launcher = startInEditMode().get();
        clickInEditMode(launcher, "Free style (4\u00d74)");
        ActivityController<FreeStyleSelectStyleActivity> select = Robolectric.buildActivity(
                FreeStyleSelectStyleActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
        // The heart style starts the settings screen for a result, which is handed back to the
        // style screen by hand with receiveResult.
        select.get().findViewById(R.id.heart_style).performClick();
        ShadowActivity.IntentForResult forSettings = Shadows.shadowOf(select.get()).getNextStartedActivityForResult();
        FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class, forSettings.intent)
                .setup().get();
        ((SeekBar) settings.findViewById(R.id.application_count)).setProgress(0);
        // Progress 0 is the least count; ok sets the result code passed back below.
        settings.findViewById(R.id.ok).performClick();
        Shadows.shadowOf(select.get()).receiveResult(forSettings.intent, Shadows.shadowOf(settings).getResultCode(), null);
        idle();
        launcher.onBackPressed();
        idle();
        FreeStyleWidgetView widget = (FreeStyleWidgetView) only(launcher.workspace, FreeStyleWidgetView.class);
        ShapeView shape = (ShapeView) widget.findViewById(R.id.shape);
        // the heart's least count of apps, named, at different distances from the middle (a ring has one)
        assertEquals(8, shape.getChildCount());
        assertTrue(((TextView) shape.getChildAt(0)).getText().length() > 0);
        // Slots 0 and 4 must lie at different distances from the middle.
        assertTrue(distance(shape, 0) != distance(shape, 4));
        // its menu opens the settings of this widget: the most apps
        find(openItemMenu(launcher, widget).getContentView(), launcher.getString(R.string.item_menu_settings)).performClick();
        settings = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((SeekBar) settings.findViewById(R.id.application_count)).setProgress(4);
        // Progress 4 is the most: the live widget goes from 8 to 16 apps.
        settings.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(16, shape.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contactWidgetShowsThePickedContactAndCallsIt() throws Exception {
        // Placing the contact widget opens the contact picker; the row with the expected name is
        // picked.
        Launcher launcher = startInEditMode().get();
        clickInEditMode(launcher, "Contact (1\u00d71)");
        ContactsSelectActivity picker = Robolectric.buildActivity(ContactsSelectActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        pickRow(picker.getListView(), "Carl Diaz");
        launcher.onBackPressed();
        idle();
        ContactWidget widget = (ContactWidget) only(launcher.workspace, ContactWidget.class);
        TextView bubble = (TextView) widget.findViewById(R.id.contact_bubble_id);
        assertEquals("Carl Diaz", bubble.getText().toString());
        // the icon is the contact's photo (the phone's blue circle)
        assertEquals(0xFF3F51B5, middlePixel(bubble.getCompoundDrawables()[1]));
        // A tap on the bubble calls the contact's number directly with ACTION_CALL.
        bubble.performClick();
        Intent call = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+4930654321", call.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFrameShowsThePickedPhotoCutToTheFrameAndATapPicksAgain() throws Exception {
        // Eight desktop rows again, so the 4x3 frame has room.
        SettingsHelper.setDesktopRows(RuntimeEnvironment.getApplication(), 8);
        Launcher launcher = startInEditMode().get();
        clickInEditMode(launcher, "Photo frame (4\u00d73)");
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) frames.findViewById(R.id.rahmen_grid);
        // The first frame in the grid is picked.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        // placed: the photo picker opens through the hidden step, which asks the phone for an image
        ActivityController<SelectPhotoHideActivity> step = Robolectric.buildActivity(SelectPhotoHideActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
        // The hidden step asks for content; its result carries the file URI of a one-colour PNG.
        ShadowActivity.IntentForResult forImage = Shadows.shadowOf(step.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, forImage.intent.getAction());
        Shadows.shadowOf(step.get()).receiveResult(forImage.intent, Activity.RESULT_OK,
                new Intent().setData(photo(0xFF2E7D32)));
        // The crop screen is also made visible, so its views are laid out before its action button
        // is tapped.
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class,
                Shadows.shadowOf(step.get()).getNextStartedActivity()).setup().visible().get();
        crop.findViewById(R.id.action).performClick();
        idle();
        launcher.onBackPressed();
        idle();
        RahmenWidget widget = (RahmenWidget) only(launcher.workspace, RahmenWidget.class);
        Drawable framed = ((ImageView) widget.findViewById(R.id.rahmen)).getDrawable();
        // the photo inside the heart, nothing outside it
        assertEquals(0xFF2E7D32, middlePixel(framed));
        // Pixel (2,2) near the corner lies outside the heart, so it must be fully transparent.
        assertEquals(0, Color.alpha(((BitmapDrawable) framed).getBitmap().getPixel(2, 2)));
        // A tap on the frame starts the photo picker's hidden step again.
        widget.findViewById(R.id.frame_view).performClick();
        assertEquals(SelectPhotoHideActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batteryToolOpensTheSaverScreenAndNothingMore() throws Exception {
        // Exactly one start, the saver screen from the application; no further start from the
        // application or the launcher follows.
        Launcher launcher = start().get();
        idle();
        // W14: KK tool 102 starts the saver screen and tells the launcher, which starts nothing more
        new launcher.oolauncher.androidolauncher.slidingmenu.KKtoolsContainerView(launcher, null).onItemClick(null, null, 1, 0);
        idle();
        assertEquals(launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery.BatterySaverActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the launcher and places the widget with this Widgets-tab title from edit mode. */
    static Launcher place(String title) throws Exception {
        // Tab index 2 is the Widgets tab; Back leaves edit mode so the widget sits on the normal
        // desktop.
        Launcher launcher = start().get();
        enterEditMode(launcher);
        showTab(launcher, 2);
        clickInEditMode(launcher, title);
        launcher.onBackPressed();
        idle();
        return launcher;
    }

    // Depth-first search that checks a view before its children: returns the first view of the
    // type, root included, or null; it does not check that there is only one.
    static View only(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = only(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ShadowActivityManager shadowAm() {
        // The shadow of the application's ActivityManager, which for this class is a
        // FreeingActivityManager.
        return Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
    }

    static void setAvailableMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        // The total is fixed at 2048 MB, so 500 MB free means 1548 MB in use.
        info.totalMem = 2048 * MB;
        shadowAm().setMemoryInfo(info);
    }

    /** The phone's running app processes, one per package. */
    static void runningProcesses(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (int i = 0; i < packages.length; i++) {
            // Pids start at 2000 and go up by one; each process lists only its own package.
            processes.add(new ActivityManager.RunningAppProcessInfo(packages[i], 2000 + i, new String[] {packages[i]}));
        }
        shadowAm().setProcesses(processes);
    }

    static void installUserApp(String pkg) {
        // A minimal PackageInfo with the name on both the package and its application info and
        // flags left at 0, so FLAG_SYSTEM is not set.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the launcher and opens edit mode's Widgets tab. */
    static ActivityController<Launcher> startInEditMode() throws Exception {
        ActivityController<Launcher> controller = start();
        enterEditMode(controller.get());
        showTab(controller.get(), 2);
        return controller;
    }

    /** Picks the clock theme at position on the theme screen started with intent, then leaves the screen. */
    static void chooseClockTheme(Intent intent, int position) throws Exception {
        ActivityController<ClockSettingActivity> themes = Robolectric.buildActivity(ClockSettingActivity.class, intent).setup();
        // The screen gets window focus before waiting for its grid and loses it after the pick, as
        // when a real screen opens and closes.
        themes.windowFocusChanged(true);
        EditModeJobsTest.waitFor(themes.get(), R.id.kk_clock_grid_view);
        AdapterView<?> grid = (AdapterView<?>) themes.get().findViewById(R.id.kk_clock_grid_view);
        // The item click passes the position as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
        themes.windowFocusChanged(false);
        idle();
    }

    /** Long-presses the desktop item v and lets go in place: its item menu. */
    static PopupWindow openItemMenu(Launcher launcher, View v) throws Exception {
        // Starts at the view's centre in its own coordinates, converted to the drag layer's
        // coordinates so the touch lands on it.
        int[] p = {v.getWidth() / 2, v.getHeight() / 2};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(v, p);
        long t = SystemClock.uptimeMillis();
        // A down on the drag layer before the long click and an up at the same point after it make
        // the press end as a release in place, not a drag.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        assertTrue(v.performLongClick());
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, p[0], p[1], 0));
        idle();
        // The latest popup window is the item menu, and it must be showing.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    static View find(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no " + text, v);
        // Climbs from the text view to its nearest clickable ancestor, or stops at the top if none
        // is clickable.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void pickRow(ListView list, String text) throws Exception {
        // Builds each row from the adapter, clicks the first whose text matches and idles; throws
        // if no row matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Draws the launcher's window once and lets 50 ms pass (the frames an animation needs). */
    static void drawFrame(Launcher launcher) {
        View root = launcher.getWindow().getDecorView();
        // A new bitmap the window's size on each call; createBitmap throws if the window has zero
        // width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** An angle in degrees brought into -180..180. */
    static float angle(float degrees) {
        // Java's % keeps the sign, so after the first % the value lies in (-360, 360) and adding
        // 540 makes it positive: 350 gives (350 + 540) % 360 - 180 = -10, and -370 gives (-10 +
        // 540) % 360 - 180 = -10.
        return ((degrees % 360 + 540) % 360) - 180;
    }

    /** Distance of the shape's slot i from the shape's middle. */
    static double distance(View shape, int i) {
        View slot = ((ViewGroup) shape).getChildAt(i);
        // Straight-line distance from the centre of the slot's frame to the centre of the shape.
        return Math.hypot((slot.getLeft() + slot.getRight()) / 2.0 - shape.getWidth() / 2.0,
                (slot.getTop() + slot.getBottom()) / 2.0 - shape.getHeight() / 2.0);
    }

    static int middlePixel(Drawable d) {
        // Draws at the drawable's intrinsic size into a new bitmap and restores its bounds
        // afterwards, so the drawable shown on screen keeps its bounds; an intrinsic size of 0 or
        // -1 makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Rect bounds = d.copyBounds();
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        d.setBounds(bounds);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** A photo of one colour on the phone's storage, as the gallery hands it on. */
    static Uri photo(int colour) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        // Each call writes photo.png in the cache folder, replacing the last one; the file URI is
        // what the picker's result carries.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }
}
