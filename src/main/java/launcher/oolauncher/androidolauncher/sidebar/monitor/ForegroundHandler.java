/*
 * Receives foreground-change messages from a ForegroundWatcher thread and turns them into service
 * intents that show or hide the sidebar and the notification toolbar. It remembers the last state
 * requested for each feature, so an intent goes out only on a change, and it rereads each enabled
 * setting before sending. onSettingsChanged stops the watcher when both features are off and
 * starts one when either is on and none is running.
 */
package launcher.oolauncher.androidolauncher.sidebar.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class ForegroundHandler extends Handler {
    private Context context;
    private ForegroundWatcher watcher;



    private boolean sidebarShown;
    private boolean sidebarEnabled;
    private boolean watching;

    private boolean notificationEnabled;

    private boolean notificationShown;


    public ForegroundHandler(Context context) {
        this.context = context.getApplicationContext();
        sidebarEnabled = SettingsHelper.isSidebarEnabled(this.context);
        notificationEnabled = SettingsHelper.isNotificationToolbarEnabled(this.context);
        startWatcher();
    }

    /**
     * Each enabled feature's shown flag starts true, so the first 1000 message sends nothing for
     * it and the first 1001 message sends a hide request. The watcher thread posts its messages to
     * this handler.
     */
    private void startWatcher() {
        if (sidebarEnabled || notificationEnabled) {


            if (sidebarEnabled) {
                this.sidebarShown = true;
            }


            if (notificationEnabled) notificationShown = true;


            this.watching = true;
            watcher = new ForegroundWatcher(context, this);
            watcher.start();
        }
    }


    /**
     * The new state is stored even when the sidebar setting is now off, so a later re-enable does
     * not replay this change. The show or hide choice goes into the intent's flags, 300 or 301,
     * and the intent is limited to this app's own package.
     */
    private void updateSidebar(boolean showSidebar) {
        if (this.sidebarShown != showSidebar) {
            this.sidebarShown = showSidebar;
            sidebarEnabled = SettingsHelper.isSidebarEnabled(this.context);
            if (sidebarEnabled) {


                final Context context = this.context;
                {
                    final Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.LauncherService.ACTION_SIDEBAR");
                    if (showSidebar) intent.setFlags(300); else intent.setFlags(301);

                    context.startService(intent.setPackage(context.getPackageName()));
                }
            }
        }
    }

    /**
     * Uses the same change-only scheme as updateSidebar, but the show or hide choice travels in
     * the extra_tools_notify_operation extra as 100 or 101.
     */
    private void updateNotification(boolean showToolbar) {
        if (this.notificationShown != showToolbar) {
            this.notificationShown = showToolbar;
            notificationEnabled = SettingsHelper.isNotificationToolbarEnabled(this.context);
            if (notificationEnabled) {


                final Context context = this.context;
                {
                    final Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR");
                    if (showToolbar) intent.putExtra("extra_tools_notify_operation", 100); else intent.putExtra("extra_tools_notify_operation", 101);

                    context.startService(intent.setPackage(context.getPackageName()));
                }
            }
        }
    }

    /**
     * A new watcher is started through startWatcher, which also resets the shown flag of each
     * enabled feature to true.
     */
    public void onSettingsChanged(Context context)
    {
        sidebarEnabled = SettingsHelper.isSidebarEnabled(context);
        notificationEnabled = SettingsHelper.isNotificationToolbarEnabled(context);
        if (!sidebarEnabled && !notificationEnabled) {
            if (watcher != null) {
                watcher.stopWatching();
                watcher = null;
            }
        } else {
            if (watcher == null) {
                startWatcher();
            }
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);


        boolean showSidebar;
        // Message 1000 updates the sidebar before the toolbar, and 1001 updates the toolbar before
        // the sidebar; any other what value is ignored.
        switch (msg.what) {
            case 1000:
                showSidebar = true;
                updateSidebar(showSidebar);
                updateNotification(showSidebar);
                break;
            case 1001:
                showSidebar = false;
                updateNotification(showSidebar);
                updateSidebar(showSidebar);
                break;
        }

    }
}
