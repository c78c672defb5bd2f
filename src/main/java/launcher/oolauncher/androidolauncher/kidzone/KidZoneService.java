package launcher.oolauncher.androidolauncher.kidzone;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the child inside Kids Zone while it runs: every 200 ms ForegroundCheckRunnable looks at the
 * top task and brings the kid screen back over any app that is not allowed. It also runs the play
 * timer (TimerReceiver, "config_time") and pauses the check while the parent is in the settings.
 */
public class KidZoneService extends Service {
    /** Broadcast on each start of the service; TimerReceiver starts the play timer on it. */
    static final String ACTION_START_TIMER = "launcher.oolauncher.androidolauncher.kidszone.ACTION_START_TIMER";

    /** The running service, so the kid screen can tell it when it leaves the front; null when stopped. */
    static KidZoneService instance;

    PowerManager.WakeLock wakeLock;
    ActivityManager activityManager;
    Handler handler = new Handler();
    Runnable checkRunnable;
    /** Packages that may be on top: the apps the parent allowed, and this launcher. */
    List<String> allowedPackages = new ArrayList<String>();
    boolean timerRunning;
    /** Set while the kid screen is not in front: this launcher on top then means "go back to it". */
    boolean pendingReturn;
    private BroadcastReceiver stopCheckReceiver = new StopCheckReceiver(this);
    private BroadcastReceiver timerReceiver = new TimerReceiver(this);

    /** Starts the service, or reloads the allowed apps and restarts the check when it runs. */
    public static void start(Context context) {
        context.startService(new Intent(context, KidZoneService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, KidZoneService.class));
    }

    /** Whether the package may stay on top. */
    static boolean isAllowedPackage(KidZoneService service, String packageName) {
        return service.allowedPackages.contains(packageName);
    }

    /** This launcher came on top while the kid screen was away: the kid screen is shown again. */
    static void returnToKidScreen(KidZoneService service) {
        service.pendingReturn = false;
        KidZoneActivity.start(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(6, "kids_lock");
        this.wakeLock.acquire();
        this.checkRunnable = new ForegroundCheckRunnable(this, powerManager);
        registerReceiver(this.stopCheckReceiver, new IntentFilter("launcher.oolauncher.androidolauncher.kidszone.ACTION_TEMPLE_SETTING"));
        registerReceiver(this.timerReceiver, new IntentFilter(ACTION_START_TIMER));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.allowedPackages.clear();
        this.allowedPackages.addAll(KidzoneAppAdapter.getAllowedApps(this));
        this.allowedPackages.add(getPackageName());
        this.handler.removeCallbacks(this.checkRunnable);
        this.handler.post(this.checkRunnable);
        sendBroadcast(new Intent(ACTION_START_TIMER));
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacks(this.checkRunnable);
        unregisterReceiver(this.stopCheckReceiver);
        unregisterReceiver(this.timerReceiver);
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
