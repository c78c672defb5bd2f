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
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import java.util.Calendar;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery.BatterySaverActivity;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.switchwidget.SettingSwitchActivity;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBarWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

/** W1–W18: the launcher's own widgets, placed from edit mode, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class,
        shadows = {WidgetJobsTest.FreeingActivityManager.class})
public class WidgetJobsTest {

    static final long MB = 1L << 20;

    /** The phone's ActivityManager, where ending an app's background processes frees 50 MB. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            getMemoryInfo(info);
            info.availMem += 50 * MB;
            setMemoryInfo(info);
        }
    }

    @Test
    public void boostEndsBackgroundAppsAndItsPopupTellsTheMemoryReleased() throws Exception {
        setAvailableMemory(500 * MB);
        installUserApp("com.example.game");
        Launcher launcher = place("Boost (1\u00d71)");
        KkBoostWidget boost = (KkBoostWidget) only(launcher.workspace, KkBoostWidget.class);
        boost.iconFrame.performClick();
        // the fill counts down and up again while the memory is freed, then the logo flies off (drawn frames)
        Intent popup = null;
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470,
                android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && popup == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            launcher.getWindow().getDecorView().draw(frame);
            popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(popup);
        assertEquals(ClearAdDialogActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("com.example.game", shadowAm().getBackgroundPackage());
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_release, 50), popup.getStringExtra("message"));
        ClearAdDialogActivity shown = Robolectric.buildActivity(ClearAdDialogActivity.class, popup).setup().get();
        assertNotNull(findText(shown.getWindow().getDecorView(), popup.getStringExtra("message")));
    }

    @Test
    public void cleanerShowsUsedAndFreeMemoryAndFastCleanToastsTheAmount() throws Exception {
        setAvailableMemory(500 * MB);
        installUserApp("com.example.game");
        Launcher launcher = place("Cleaner (4\u00d71)");
        CleanerWidget cleaner = (CleanerWidget) only(launcher.workspace, CleanerWidget.class);
        cleaner.findViewById(R.id.part_fastclean).performClick();
        for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_release, 50), ShadowToast.getTextOfLatestToast());
        String free = ((TextView) cleaner.findViewById(R.id.last_mem)).getText().toString();
        assertTrue(free, free.contains("550"));
    }

    @Test
    public void digitalClockShowsTheTimeInDigitImagesAndOpensTheClockApp() throws Exception {
        Launcher launcher = place("Digital clock (4\u00d71)");
        TextClockWidget clock = (TextClockWidget) only(launcher.workspace, TextClockWidget.class);
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE);
        assertEquals(TextClockWidget.digitImages[minute % 10],
                Shadows.shadowOf(clock.minuteDigit.getDrawable()).getCreatedFromResId());
        assertEquals(TextClockWidget.digitImages[minute / 10],
                Shadows.shadowOf(clock.minuteTens.getDrawable()).getCreatedFromResId());
        assertTrue(clock.dateText.getText().length() > 0);
        clock.findViewById(R.id.digital_parent).performClick();
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(android.provider.AlarmClock.ACTION_SHOW_ALARMS, started.getAction());
    }

    @Test
    public void switchBarTogglesWifiAndItsMoreCellOpensAllSwitches() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        Launcher launcher = place("Switches (4\u00d71)");
        SwitchBarWidget bar = (SwitchBarWidget) only(launcher.workspace, SwitchBarWidget.class);
        click(bar, "Wi-Fi");
        assertTrue(wifi.isWifiEnabled());
        click(bar, launcher.getString(R.string.kk_switch_more));
        Intent more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingSwitchActivity.class.getName(), more.getComponent().getClassName());
    }

    @Test
    public void allSwitchesScreenSetsTheVolumesWithItsSliders() throws Exception {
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
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 64);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        BatterySaverActivity screen = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        ProgressBar bar = (ProgressBar) screen.findViewById(R.id.battery_level);
        assertEquals(64, bar.getProgress());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the launcher and places the widget with this Widgets-tab title from edit mode. */
    static Launcher place(String title) throws Exception {
        Launcher launcher = start().get();
        enterEditMode(launcher);
        showTab(launcher, 2);
        clickInEditMode(launcher, title);
        launcher.onBackPressed();
        idle();
        return launcher;
    }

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
        return Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
    }

    static void setAvailableMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        info.totalMem = 2048 * MB;
        shadowAm().setMemoryInfo(info);
    }

    static void installUserApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
