package launcher.oolauncher.androidolauncher.launcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Shows the "new app installed" popup (NewAppNotifyView) for the package in the "extra_pkg"
 * extra, when its recommendation slots could be filled. The popup's buttons, or the
 * ACTION_CLOSE_NEW_RECOMMEND broadcast, close it and stop the service.
 */
public class NewInstallNotifyService extends Service {

    private NewAppNotifyView notifyView;

    private BroadcastReceiver closeReceiver;

    /** Closes the popup by stopping the service. */
    public static void close(Context context) {
        context.stopService(new Intent(context, NewInstallNotifyService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        closeReceiver = new NewInstallCloseReceiver(this);
        registerReceiver(closeReceiver,
                new IntentFilter("launcher.oolauncher.androidolauncher.launcher.ACTION_CLOSE_NEW_RECOMMEND"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String pkg = intent != null ? intent.getStringExtra("extra_pkg") : null;
        if (pkg == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A newer install replaces the popup of the previous one.
        if (notifyView != null) {
            notifyView.dismiss();
        }
        notifyView = new NewAppNotifyView(this, pkg);
        if (notifyView.loadAds()) {
            notifyView.show();
        } else {
            notifyView = null;
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /** Removes the popup and stops the service (ACTION_CLOSE_NEW_RECOMMEND). */
    final void closePopup() {
        if (notifyView != null) {
            notifyView.dismiss();
            notifyView = null;
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (notifyView != null) {
            notifyView.dismiss();
            notifyView = null;
        }
        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
