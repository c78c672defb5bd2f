/*
 * Keeps an ongoing notification whose custom layout shows up to five quick-action slots plus a
 * fixed more button, and carries out the actions those slots trigger. Every action arrives in
 * onStartCommand as an intent with the toolbar action string and an integer operation extra.
 * Operation 8 builds the notification: parseToolbarItems reads the saved item list,
 * bindRemoteViewActions fills the views and click intents, current switch states are read, and
 * refreshToolbar posts the result. The toggle operations flip wifiEnabled, mobileDataEnabled or
 * torchEnabled and redraw through refreshToolbar, which depends on operation 8 having created
 * remoteViews, notificationManager and notificationBuilder.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.LauncherModel;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.kidzone.ConnectionUtils;

public class NotificationToolbarService extends Service {

    /**
     * Fixed id, so each notify call replaces the same notification and onDestroy can cancel it.
     */
    private static int notificationId = 110;
    /**
     * Created only by operation 8; onDestroy checks it for null to tell whether that operation
     * ever ran.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * Body of the notification; null until operation 8, and refreshToolbar does nothing while it
     * is null.
     */
    private RemoteViews remoteViews;
    /**
     * Image view ids of the slots holding a wifi, mobile data or torch switch, rebuilt by
     * parseToolbarItems; refreshToolbar repaints each listed id with the on or off icon for its
     * flag.
     */
    private ArrayList wifiSwitchIds = new ArrayList();
    private ArrayList networkSwitchIds = new ArrayList();
    private ArrayList torchSwitchIds = new ArrayList();

    /**
     * Held open while the torch is on so the flash stays lit; released when the torch is turned
     * off, after a failure, or in onDestroy once operation 8 has run.
     */
    private Camera camera;
    private boolean torchEnabled;
    private BroadcastReceiver stateReceiver = new NetworkStateReceiver(this);
    /**
     * Switch states that refreshToolbar turns into icons; the toggle cases flip them before
     * calling the system, so they hold the requested state rather than one read back.
     */
    boolean wifiEnabled;
    boolean mobileDataEnabled;

    CleanToastView toastView;

    /**
     * Closes the notification shade through the hidden StatusBarManager by reflection, first with
     * collapsePanels and, if anything in that attempt throws, again with collapse; if both fail
     * the error is only printed and the caller carries on.
     */
    private static void collapseStatusBar(Context context) {
        try {
            Class statusbarManager = Class.forName("android.app.StatusBarManager");
            Object statusbarService = context.getSystemService("statusbar");
            Method collapse = statusbarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusbarService);
        } catch (Exception e) {
            try {
                Class statusbarManager = Class.forName("android.app.StatusBarManager");
                Object statusbarService = context.getSystemService("statusbar");
                Method collapse = statusbarManager.getMethod("collapse");
                collapse.invoke(statusbarService);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Works only as a started service; returning null means no client can bind.
        return null;
    }

    /**
     * Turns the saved item string into ToolbarItem objects appended to item, and rebuilds the
     * three switch id lists. Position in the string picks the slot's parent, image and text view
     * ids; a built-in tool key gets a fixed icon, title and operation code, and any other entry is
     * read as a flattened component name resolved to an app with operation 10. The fifth entry
     * uses the views numbered 6, since parent5 is the more button that bindRemoteViewActions binds
     * on its own; entries past the fifth keep all ids at 0.
     */
    private void parseToolbarItems(String comString, ArrayList item) {
        // String.split drops trailing empty strings, so the closing ';' that
        // SaveToolbarClickListener writes adds no extra entry.
        String[] comNames = comString.split(";");
        PackageManager packageManager;
        LauncherModel model;
        Resources resources;
        int parentId = 0;
        int imageId = 0;
        int textId = 0;
        // Lists are emptied first so a rebuild does not keep switch ids from an earlier item
        // string.
        if (wifiSwitchIds == null) {
            wifiSwitchIds = new ArrayList();
        } else {
            wifiSwitchIds.clear();
        }
        if (networkSwitchIds == null) {
            networkSwitchIds = new ArrayList();
        } else {
            networkSwitchIds.clear();
        }
        if (torchSwitchIds == null) {
            torchSwitchIds = new ArrayList();
        } else {
            torchSwitchIds.clear();
        }
        resources = getApplicationContext().getResources();
        model = LauncherApp.getInstance().getModel();
        packageManager = getApplicationContext().getPackageManager();
        for (int i = 0; i < comNames.length; ++i) {
            // Reset per entry so an entry with no matching slot never inherits the previous slot's
            // ids.
            parentId = 0;
            imageId = 0;
            textId = 0;
            if (i == 0) {
                parentId = R.id.tools_notify_parent1;
                imageId = R.id.tools_notify_image1;
                textId = R.id.tools_notify_text1;
            } else if (i == 1) {
                parentId = R.id.tools_notify_parent2;
                imageId = R.id.tools_notify_image2;
                textId = R.id.tools_notify_text2;
            } else if (i == 2) {
                parentId = R.id.tools_notify_parent3;
                imageId = R.id.tools_notify_image3;
                textId = R.id.tools_notify_text3;
            } else if (i == 3) {
                parentId = R.id.tools_notify_parent4;
                imageId = R.id.tools_notify_image4;
                textId = R.id.tools_notify_text4;
            } else if (i == 4) {
                parentId = R.id.tools_notify_parent6;
                imageId = R.id.tools_notify_image6;
                textId = R.id.tools_notify_text6;
            }
            // The operation codes given below are the values onStartCommand switches on when the
            // slot is tapped: 5 all apps, 2 wifi, 3 mobile data, 4 torch, 0 boost and 10 for an
            // app.
            ToolbarItem tempNotificationInfo = null;
            if (TextUtils.equals(comNames[i], NotificationToolbarMoreActivity.TOOL_ALL_APPS)) {
                tempNotificationInfo = new ToolbarItem(this
                        , ((BitmapDrawable) (resources.getDrawable(R.drawable.tool_app))).getBitmap
                        (), resources.getString(R.string.kk_switch_all_apps),
                        5, comNames[i], parentId, imageId, textId);
            } else if (TextUtils.equals(comNames[i], NotificationToolbarMoreActivity.TOOL_WIFI)) {
                // Switch icons start in the off state; refreshToolbar repaints them once the real
                // flags are known.
                tempNotificationInfo = new ToolbarItem(this
                        , ((BitmapDrawable) (resources.getDrawable(R.drawable.switch_wifi_off))).getBitmap
                        (), resources.getString(R.string.switcher_wifi), 2,
                        comNames[i], parentId, imageId, textId);
                // Only the image id is recorded, because refreshToolbar changes nothing but the
                // icon.
                wifiSwitchIds.add(imageId);
            } else if (TextUtils.equals(comNames[i], NotificationToolbarMoreActivity.TOOL_MOBILE_DATA)) {
                tempNotificationInfo = new ToolbarItem(this
                        , ((BitmapDrawable) (resources.getDrawable(R.drawable.switch_network_off))).getBitmap
                        (), resources.getString(R.string.kk_switch_apnswitch), 3, comNames[i],
                        parentId, imageId, textId);
                networkSwitchIds.add(imageId);
            } else if (TextUtils.equals(comNames[i], NotificationToolbarMoreActivity.TOOL_TORCH)) {
                tempNotificationInfo = new ToolbarItem(this
                        , ((BitmapDrawable) (resources.getDrawable(R.drawable.switch_flash_light_state_off))).getBitmap(), resources.getString(R.string.kk_switch_torch), 4, comNames[i],
                        parentId, imageId, textId);
                torchSwitchIds.add(imageId);
            } else if (TextUtils.equals(comNames[i], NotificationToolbarMoreActivity.TOOL_BOOST)) {
                tempNotificationInfo = new ToolbarItem(this
                        , ((BitmapDrawable) (resources.getDrawable(R.drawable
                        .notification_toolbar_clean_large_icon))).getBitmap(), resources.getString(R.string
                        .kk_switch_boost), 0, comNames[i], parentId, imageId, textId);
            }
            // Not a built-in tool key, so the entry is treated as an app's flattened component
            // name.
            if (tempNotificationInfo == null) {
                try {
                    ComponentName componentName;
                    ResolveInfo resolveInfo;
                    componentName = ComponentName.unflattenFromString(comNames[i]);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    resolveInfo = packageManager.resolveActivity(intent, 0);
                    AppInfo info = new AppInfo(resolveInfo, LauncherApp.getInstance().getIconCache());
                    tempNotificationInfo = new ToolbarItem(this
                            , info.iconBitmap, info
                            .title.toString(),
                            10, comNames[i], parentId, imageId, textId);
                } catch (Exception e) {
                    // entries whose app can no longer be resolved are skipped
                }
            }

            // The slot position has already been consumed, so a skipped entry leaves that slot's
            // views as the layout defines them.
            if (null != tempNotificationInfo) {
                item.add(tempNotificationInfo);
            }

        }
    }

    /**
     * Paints each item's icon and title into its slot and attaches a PendingIntent that restarts
     * this service with the item's operation code; app items also carry their component string so
     * case 10 knows what to launch. Each slot uses its parent view id as the request code, because
     * PendingIntents whose intents differ only in extras would otherwise be treated as the same
     * one and share extras.
     */
    private void bindRemoteViewActions(ArrayList infos) {
        // The fixed more button at parent5 sends operation 1, which opens
        // NotificationToolbarMoreActivity; it uses request code 1.
        remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5, PendingIntent.getService
                (this.getApplicationContext(), 1, (new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR"))
                        .putExtra("extra_tools_notify_operation", 1),
                134217728));
        Iterator iterator = infos.iterator();

        // The outer loops run only once: the innermost loop drains the iterator and the method
        // then returns.
        while (true) {
            while (true) {
                while (true) {
                    while (iterator.hasNext()) {
                        ToolbarItem info = (ToolbarItem) iterator.next();
                        remoteViews.setImageViewBitmap(info.imageId, info.icon);
                        remoteViews.setTextViewText(info.textId, info.title);
                        // Built-in tools need only the operation code; app entries also carry the
                        // component they launch.
                        if (info.operation != 10) {
                            remoteViews.setOnClickPendingIntent(info.parentId, PendingIntent.getService
                                    (this.getApplicationContext(), info.parentId, (new Intent
                                            ("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR"))
                                            .putExtra("extra_tools_notify_operation", info.operation),
                                            134217728));
                        } else {
                            remoteViews.setOnClickPendingIntent(info.parentId, PendingIntent.getService
                                    (this.getApplicationContext(), info.parentId, (new Intent
                                            ("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR"))
                                            .putExtra("extra_tools_notify_operation", info.operation)
                                            .putExtra("extra_tools_notify_com", info.key),
                                            134217728));
                        }
                    }

                    return;
                }
            }
        }
    }

    /**
     * Repaints every recorded torch, mobile data and wifi image view with the icon for its current
     * flag, then reposts the notification. The flags are read as they are, not queried again, so
     * callers update them first; before operation 8 has created remoteViews the whole call does
     * nothing.
     */
    public final void refreshToolbar() {
        int i;
        if (this.remoteViews != null) {
            i = 0;

            int count;
            for (count = this.torchSwitchIds.size(); i < count; ++i) {
                if (this.torchEnabled) {
                    this.remoteViews.setImageViewResource((Integer) this.torchSwitchIds.get(i)
                            , R.drawable.switch_flash_light_state_on);
                } else {
                    this.remoteViews.setImageViewResource((Integer) this.torchSwitchIds.get(i)
                            , R.drawable.switch_flash_light_state_off);
                }
            }

            i = 0;

            for (count = this.networkSwitchIds.size(); i < count; ++i) {
                if (this.mobileDataEnabled) {
                    this.remoteViews.setImageViewResource((Integer) this.networkSwitchIds.get(i)
                            , R.drawable.switch_network_on);
                } else {
                    this.remoteViews.setImageViewResource((Integer) this.networkSwitchIds.get(i)
                            , R.drawable.switch_network_off);
                }
            }

            i = 0;

            for (count = this.wifiSwitchIds.size(); i < count; ++i) {
                if (this.wifiEnabled) {
                    this.remoteViews.setImageViewResource((Integer) this.wifiSwitchIds.get(i)
                            , R.drawable.switch_wifi_on);
                } else {
                    this.remoteViews.setImageViewResource((Integer) this.wifiSwitchIds.get(i)
                            , R.drawable.switch_wifi_off);
                }
            }

            // Posting under the same id replaces the visible notification instead of adding a
            // second one.
            this.notificationManager.notify(notificationId, this.notificationBuilder.build());
        }

    }

    /**
     * Cancels the notification and frees the camera, but only when operation 8 ran; otherwise no
     * notification was posted.
     */
    @Override
    public void onDestroy() {
        if (this.notificationBuilder != null) {
            this.notificationManager.cancel(notificationId);
            if (this.camera != null) {
                // Stopping the preview before release switches the flash off before the camera is
                // handed back.
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Reports whether mobile data is on by calling the hidden
     * ConnectivityManager.getMobileDataEnabled through reflection. An empty or missing network
     * operator name returns false at once, as does an API level below 9; a reflection failure is
     * printed and also yields false. The result is parsed from the returned object's text, so a
     * Boolean true gives true and a null result gives false.
     */
    public final boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false;
        TelephonyManager telephonyService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String Operator = telephonyService.getNetworkOperatorName();
        if (Operator == null || Operator.length() == 0) {
            return mobileDataEnabled;
        }
        if (Build.VERSION.SDK_INT >= 9) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                Method method = cm.getClass().getMethod("getMobileDataEnabled");
                Object retObject = null;
                retObject = method.invoke(cm);
                mobileDataEnabled = (retObject == null ? false : Boolean.valueOf(retObject
                        .toString()).booleanValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mobileDataEnabled;
    }

    /**
     * Dispatches every toolbar action. A null intent, as a restarted service may receive, or a
     * different action goes straight to the default handling; otherwise the operation extra,
     * defaulting to -1, selects the case. Every path returns the superclass result, so the restart
     * policy is the Service default.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null == intent) {
            return super.onStartCommand(null, flags, startId);
        }
        String action = intent.getAction();
        if ("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
            switch (intent.getIntExtra("extra_tools_notify_operation", -1)) {
                // Boost closes the shade and runs MemoryCleanTask with an empty argument array.
                case 0:
                    collapseStatusBar(this.getApplicationContext());
                    (new MemoryCleanTask(this)).execute(new Integer[0]);
                    break;
                case 1:
                    // The more button closes the shade so the toolbar settings screen it starts
                    // can be seen.
                    collapseStatusBar(this.getApplicationContext());
                    NotificationToolbarMoreActivity.start(this.getApplicationContext());
                    break;
                case 2:
                    // The flag is flipped before WifiManager is asked, so the icon shows the
                    // requested state even if the change is refused or still in progress.
                    this.wifiEnabled = !this.wifiEnabled;
                    ((WifiManager) this.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(this
                            .wifiEnabled);
                    this.refreshToolbar();
                    break;
                case 3:
                    // Same pattern as wifi: flip the flag, ask ConnectionUtils to apply it, then
                    // redraw.
                    this.mobileDataEnabled = !this.mobileDataEnabled;
                    ConnectionUtils.setMobileDataEnabled(this.getApplicationContext(), this.mobileDataEnabled);
                    this.refreshToolbar();
                    break;
                case 4:
                    // Without a flash only the redraw below runs. Turning on opens the camera if
                    // none is held, sets torch flash mode and starts the preview; turning off
                    // stops and releases it. Any failure releases the camera and clears the flag,
                    // so the next tap starts again from Camera.open.
                    if (this.getPackageManager().hasSystemFeature(PackageManager
                            .FEATURE_CAMERA_FLASH)) {
                        try {
                            if (this.torchEnabled) {
                                this.camera.stopPreview();
                                this.camera.release();
                                this.camera = null;
                                this.torchEnabled = false;
                            } else {
                                // A camera still held from an earlier call is reused rather than
                                // opened twice.
                                if (this.camera == null) {
                                    this.camera = Camera.open();
                                }
                                android.hardware.Camera.Parameters params = this.camera
                                        .getParameters();
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                this.camera.setParameters(params);
                                this.camera.startPreview();
                                this.torchEnabled = true;
                            }

                            this.refreshToolbar();
                        } catch (Exception e) {
                            if (this.camera != null) {
                                this.camera.stopPreview();
                                this.camera.release();
                                this.camera = null;
                                this.torchEnabled = false;
                            }
                        }
                    }

                    // Redraws in every outcome, including after the catch has reset the flag.
                    this.refreshToolbar();
                    break;
                case 5:
                    // Shows all apps by starting the Launcher activity with the all-apps extra and
                    // broadcasting the all-apps action, then closes the shade.
                    Intent launcherIntent = new Intent(this.getApplicationContext(), Launcher.class);
                    launcherIntent.addFlags(268435456);
                    launcherIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                    this.startActivity(launcherIntent);
                    this.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_ALL_APPS"));
                    collapseStatusBar(this.getApplicationContext());
                    break;
                case 8:
                    // Builds the toolbar from scratch each time: new builder and RemoteViews,
                    // items from the saved setting, then the current states of the switches that
                    // are present, and finally a post through refreshToolbar.
                    this.notificationManager = ((NotificationManager) this.getSystemService(Context
                            .NOTIFICATION_SERVICE));
                    this.notificationBuilder = (new NotificationCompat.Builder(this
                            .getApplicationContext()));
                    this.notificationBuilder.setAutoCancel(true);
                    // Ongoing keeps the notification from being swiped away by the user.
                    this.notificationBuilder.setOngoing(true);
                    this.notificationBuilder.setContentText("Hello");
                    this.notificationBuilder.setContentTitle("Notification");
                    this.notificationBuilder.setSmallIcon(R.drawable
                            .notification_toolbar_samll_icon);
                    this.notificationBuilder.setWhen(System.currentTimeMillis());
                    String comString = SettingsHelper.getNotificationToolbarItems(this.getApplicationContext());
                    this.remoteViews = new RemoteViews(this.getPackageName(), R.layout
                            .notify_tools);
                    ArrayList tempNotificationInfo = new ArrayList();
                    // Parsing must come before binding and before the checks below, because it
                    // fills the switch id lists they read.
                    this.parseToolbarItems(comString, tempNotificationInfo);
                    this.bindRemoteViewActions(tempNotificationInfo);
                    this.notificationBuilder.setContent(this.remoteViews);
                    // The state receiver is registered only when a wifi slot is shown.
                    if (this.wifiSwitchIds.size() > 0) {
                        this.registerReceiver(this.stateReceiver, new IntentFilter("android.net" +
                                ".conn.CONNECTIVITY_CHANGE"));
                        this.registerReceiver(this.stateReceiver, new IntentFilter
                                ("con.kk.launcher.ACTION_MOBILE_STATE"));
                    }

                    // Torch state is read only from a camera this service already holds; with none
                    // held the torch counts as off.
                    if (this.torchSwitchIds.size() > 0) {
                        boolean torchOn = false;
                        if (this.getPackageManager().hasSystemFeature
                                (PackageManager.FEATURE_CAMERA_FLASH) && this.camera != null) {
                            Camera.Parameters parameters = this.camera.getParameters();
                            torchOn = parameters != null &&
                                    Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
                        }
                        this.torchEnabled = torchOn;
                    }

                    // Mobile data state is queried only when a mobile data slot is shown.
                    if (this.networkSwitchIds.size() > 0) {
                        this.mobileDataEnabled = this.isMobileDataEnabled();
                    }

                    this.refreshToolbar();
                    break;
                case 9:
                    // Stopping the service leads to onDestroy, which cancels the notification and
                    // frees the camera.
                    this.stopSelf();
                    break;
                case 10:
                    // Launches the app named by the flattened component in the extra as a main
                    // launcher activity, after closing the shade.
                    collapseStatusBar(this.getApplicationContext());
                    String com = intent.getStringExtra("extra_tools_notify_com");
                    Intent appIntent = new Intent("android.intent.action.MAIN");
                    appIntent.addCategory("android.intent.category.LAUNCHER");
                    appIntent.addFlags(270532608);
                    appIntent.setComponent(ComponentName.unflattenFromString(com));

                    try {
                        this.getApplicationContext().startActivity(appIntent);
                    } catch (Exception ex) {
                        // the app may have been removed; nothing to start
                    }
            }

            return super.onStartCommand(intent, flags, startId);
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
