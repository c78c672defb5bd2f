/*
 * Runs a service that captures the screen on a shake and opens the result. onCreate records screen
 * metrics, marks the service open in preferences, posts a notification, watches
 * Pictures/Screenshots, wires a shake listener to ShakeTrigger, runs StartupTask on a new thread
 * and arms a stop countdown. A shake reaches takeScreenshot, which broadcasts if this app is on
 * top, or else has a root shell write a kkscreenshot file into the watched folder, where the
 * observer picks it up. Each handled shake restarts the countdown; when it expires StopServiceTask
 * stops the service and onDestroy undoes the setup.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.OutputStream;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkscreenshot.KKScreenShotActivity;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenMetrics;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenshotFiles;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ShakeCallback;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ShakeListener;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.TimestampFormatter;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class ScreenShotService extends Service {
    /**
     * ShakeTrigger ignores shakes while this is true; takeScreenshot sets it once a capture is
     * issued and clears it on failure.
     */
    public static boolean isCapturing = false;
    public static String screenShotAction = ScreenShotService.class.getName() + ".ScreenShot";
    public static String prefIsOpenKey = "pref_screenshot_isopen";
    /**
     * ShakeTrigger sets this just before each capture, to whether this app's package owns the top
     * task; it selects the broadcast path in takeScreenshot.
     */
    public static boolean isOwnAppOnTop = false;
    private ShakeListener shakeListener;
    private Handler handler = new Handler();
    private Runnable stopTask;
    private ShakeCallback shakeCallback;
    private Notification notification;
    private ScreenshotFileObserver fileObserver;
    /**
     * Full path of the newest matching file, written by the file observer and read by
     * ShowScreenshotTask.
     */
    String screenshotPath;
    SharedPreferences prefs;
    /**
     * Shell used by takeScreenshot; each capture closes its input and replaces it with a new su
     * process.
     */
    Process process;

    public ScreenShotService() {
        this.screenshotPath = "";
        this.stopTask = new StopServiceTask(this);
        this.shakeCallback = new ShakeTrigger(this);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        ScreenMetrics.init(this);
        isCapturing = false;
        this.prefs = getSharedPreferences(getPackageName(), 4);
        this.prefs.edit().putBoolean(prefIsOpenKey, true).commit();
        // From Android 8 a notification shows only in a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService("notification")).createNotificationChannel(new NotificationChannel("screenshot", "KK Screenshot", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "screenshot").setContentTitle("KK Screenshot started");
        // From Android 12 a PendingIntent must say whether it is mutable.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, KKScreenShotActivity.class), PendingIntent.FLAG_IMMUTABLE));
        builder.setSmallIcon(R.mipmap.ic_launcher_home);
        builder.setWhen(0);
        builder.setTicker("ScreenShot");
        this.notification = builder.build();
        this.notification.flags = 40;
        ((NotificationManager) getSystemService("notification")).notify(10, this.notification);
        // Ensures one slash after the storage root, so /sdcard becomes
        // /sdcard/Pictures/Screenshots, the folder screencap writes into; the observer gets it
        // with a trailing slash so it can append bare file names.
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!sdPath.endsWith("/")) {
            sdPath += "/";
        }
        sdPath = sdPath + "Pictures/Screenshots";
        File dir = new File(sdPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.fileObserver = new ScreenshotFileObserver(this, sdPath + "/");
        this.fileObserver.startWatching();
        this.shakeListener = new ShakeListener(this);
        this.shakeListener.setCallback(this.shakeCallback);
        new Thread(new StartupTask(this)).start();
        scheduleStop();
    }

    // Restarts the countdown after which the service stops itself
    protected final void scheduleStop() {
        // Removing before posting keeps at most one pending stop; 300000 ms is five minutes after
        // the latest call.
        if (this.handler != null && this.stopTask != null) {
            this.handler.removeCallbacks(this.stopTask);
            this.handler.postDelayed(this.stopTask, 300000L);
        }
    }

    /**
     * In the own-app case only a broadcast is sent and no shell is used. Otherwise any exception,
     * including one from a null process, lands in the catch and clears isCapturing.
     */
    protected final void takeScreenshot() {
        if (isOwnAppOnTop) {
            sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"));
            isCapturing = true;
            EventLogger.logEvent(getApplicationContext(), "Sidebar", "KKScreenShot__ShakeKKApp");
            return;
        }
        OutputStream os = null;
        try {
            // Run screencap in the root shell, then open a new shell for the next capture
            os = this.process.getOutputStream();
            StringBuilder sb = new StringBuilder();
            sb.append("/system/bin/screencap -p ");
            sb.append(ScreenshotFiles.systemScreenshotDir).append("kkscreenshot");
            sb.append(TimestampFormatter.now()).append(".png");
            // The command is sent without a trailing newline, so the shell acts on it at end of
            // input, which the close below delivers; waitFor then blocks until that shell exits.
            os.write(sb.toString().getBytes("ASCII"));
            os.flush();
            os.close();
            this.process.waitFor();
            this.process = Runtime.getRuntime().exec("su", null, null);
            // This is set after the shell has exited, by which point screencap has finished; from
            // here on ShakeTrigger skips further shakes.
            isCapturing = true;
            EventLogger.logEvent(getApplicationContext(), "Sidebar", "KKScreenShot__ShakeOtherApps");
        } catch (Exception e) {
            isCapturing = false;
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Clears the callback before unregistering so that no late shake starts a capture, drops the
     * pending stop, clears the open flag, cancels notification 10 to match the id posted in
     * onCreate, and destroys the shell.
     */
    public void onDestroy() {
        if (this.fileObserver != null) {
            this.fileObserver.stopWatching();
            this.fileObserver = null;
        }
        if (this.shakeListener != null) {
            this.shakeListener.setCallback(null);
            this.shakeListener.stop();
            this.shakeListener = null;
        }
        if (!(this.handler == null || this.stopTask == null)) {
            this.handler.removeCallbacks(this.stopTask);
        }
        this.prefs.edit().putBoolean(prefIsOpenKey, false).commit();
        ((NotificationManager) getSystemService("notification")).cancel(10);
        if (this.process != null) {
            this.process.destroy();
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
