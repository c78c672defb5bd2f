/*
 * Runs as a started service that hosts three independent features, each switched on and off by an
 * action sent to onStartCommand: a custom notification toolbar, a sidebar overlay, and a
 * keep-alive foreground mode. On the toolbar path, a ';'-separated item list becomes ToolbarItems
 * in buildToolbarItems, and bindToolbarItems wires click PendingIntents back to this same service.
 * The toolbar's torch, Wi-Fi and mobile-data icons are repainted by refreshToolbar, which re-posts
 * the notification. The sidebar path builds a SidebarController and registers
 * LauncherService$RecentsReceiver and a preference listener that feed it. After each handled
 * command the service stops itself once toolbarShown, sidebarShown and keepForeground are all
 * false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.lang.reflect.Method;
import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.kidzone.ConnectionUtils;
import launcher.oolauncher.androidolauncher.notificationtoolbar.CleanToastView;
import launcher.oolauncher.androidolauncher.notificationtoolbar.NotificationToolbarMoreActivity;
import launcher.oolauncher.androidolauncher.notificationtoolbar.ToolbarItem;
import launcher.oolauncher.androidolauncher.sidebar.monitor.ForegroundHandler;
import launcher.oolauncher.androidolauncher.sidebar.SidebarConfig;
import launcher.oolauncher.androidolauncher.sidebar.SidebarController;

public class LauncherService extends Service {
    public static int notifyRequestCode = 0b110001;
    /**
     * Shared by notify() in refreshToolbar and cancel() in the hide-toolbar command, so both
     * address the same toolbar notification.
     */
    private static int NOTIFICATION_ID = 0b1101110;

    /**
     * Gates the timing log in LauncherService$RecentsReceiver when a show-overlay broadcast
     * arrives.
     */
    static boolean debugLog = false;

    //调用flash的类
    private Camera camera;
    /**
     * Texture handed to the camera as a preview target while the torch is lit; released together
     * with the camera.
     */
    private SurfaceTexture previewTexture;
    /**
     * Service-side view of the torch state; toggleTorch flips it and refreshToolbar picks the
     * torch icon from it.
     */
    private boolean torchEnabled;
    /**
     * Reports true only when the device has a flash, this service already holds a camera and its
     * flash mode is torch; an exception while reading parameters yields false. It never opens the
     * camera, so it returns false whenever camera is null.
     */
    private boolean isTorchOn() {
        boolean torchOn = false;
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) &&
                camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                if (params != null && Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
                    torchOn = true;
                }
            } catch (Exception e) {
            }
        }
        return torchOn;
    }
    /**
     * When torchEnabled is set it switches the torch off and releases camera and texture;
     * otherwise it sets torch flash mode and starts a preview. On devices without a flash it does
     * nothing.
     */
    private void toggleTorch() {//开关手电筒
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                // The camera is opened lazily and held while the torch is lit; the off branch
                // releases it and nulls it so the next call opens it again.
                if (camera == null) {
                    camera = Camera.open();
                }
                /**
                 *    如果照相机没打开，就打开照相机，
                 *    然后尝试控制硬件，最后打开闪光灯
                 */
                if (torchEnabled) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    if (previewTexture != null) {
                        previewTexture.release();
                        previewTexture = null;
                    }
                    torchEnabled = false;
                } else {
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(params);

                    SurfaceTexture dummy;
                    // A preview target is needed before startPreview(), so a throwaway texture
                    // with name 0 is attached and kept in previewTexture for later release.
                    camera.setPreviewTexture(dummy = new SurfaceTexture(0));
                    previewTexture = dummy;
                    camera.startPreview();
                    torchEnabled = true;
                }
                // Repaints torch icons; this is a no-op while the toolbar is hidden because
                // notificationView is then null.
                refreshToolbar();
            } catch (Exception e) {
                // Any failure leaves the torch off and drops both resources, so the next toggle
                // begins with a fresh Camera.open().
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    torchEnabled = false;
                }
                if (previewTexture != null) {
                    previewTexture.release();
                    previewTexture = null;
                }
                // 相机无法使用时，收起状态栏并交给桌面检查相机
                if (e instanceof RuntimeException) {
                    collapseStatusBar(getApplicationContext());
                    Intent checkCamera = new Intent("launcher.oolauncher.androidolauncher.launcher.CHECK_ACMERA_ACTION");
                    checkCamera.setComponent(new ComponentName(this, Launcher.class));
                    checkCamera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(checkCamera);
                }
            }
        }
    }

    //获取最近页面列表的操作
    /**
     * 侧边栏设置更改时由首选项监听器调用，启动侧边栏时也会以 null key 调用一次。
     */
    public final void onSidebarSettingsChanged(Context context, SharedPreferences sp, String key) {
        // Reloads all sidebar settings from the preferences, then passes the changed key, which is
        // null on the first call at sidebar start, to the controller's setToolbarText.
        sidebarSettings.loadPreferences(context, sp);
        sidebarOverlay.setToolbarText(key);

    }
    /**
     * Created when sidebar command 300 first runs and null before that, which is why
     * onConfigurationChanged wraps its first use in a try.
     */
    SidebarController sidebarOverlay;
    SidebarConfig sidebarSettings;
    private SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Static, so it outlives a single service instance; set when the sidebar starts and read in
     * onConfigurationChanged before clearing controller state.
     */
    private static boolean sidebarActive = false; //侧边栏是否正在使用
    /**
     * True between sidebar commands 300 and 301; it blocks double registration and is one of the
     * flags that keep the service running.
     */
    private boolean sidebarShown = false;

    private LauncherService$RecentsReceiver recentsReceiver;
    /**
     * Written by the receiver's handle show and hide broadcasts; starts true.
     */
    boolean handleShown = true;

    CleanToastView cleanToastView;
    private void logToolbarClick(String key) {
        //记录工具栏上的点击
        EventLogger.logEvent(getApplicationContext(),
                "click_notification_toolbar_type", key);
    }

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews notificationView;
    /**
     * True between toolbar commands 100 and 101; one of the three flags checked before stopSelf().
     */
    private boolean toolbarShown = false;
    /**
     * Turns the ';'-separated setting into ToolbarItems appended to itemList, giving the Nth entry
     * the Nth slot's parent, image and text view ids. The fifth slot uses the ...6 ids because
     * ...parent5 is the fixed More button bound in bindToolbarItems. Entries past the fifth keep
     * ids of 0.
     */
    private void buildToolbarItems(String selDefaultValue,ArrayList itemList) {
        int id1 = R.id.tools_notify_parent1;
        int id2 = R.id.tools_notify_parent2;
        int id3 = R.id.tools_notify_parent3;
        int id4 = R.id.tools_notify_parent4;
        int id5 = R.id.tools_notify_parent6;

        int image1 = R.id.tools_notify_image1;
        int image2 = R.id.tools_notify_image2;
        int image3 = R.id.tools_notify_image3;
        int image4 = R.id.tools_notify_image4;
        int image5 = R.id.tools_notify_image6;

        int text1 = R.id.tools_notify_text1;
        int text2 = R.id.tools_notify_text2;
        int text3 = R.id.tools_notify_text3;
        int text4 = R.id.tools_notify_text4;
        int text5 = R.id.tools_notify_text6;

        // For example "a;b;c" gives three entries filling slots 1 to 3; this method sets nothing
        // on the remaining slots.
        String[] itemArray = selDefaultValue.split(";");  //分割“;”
        // The id lists are rebuilt on every call, so refreshToolbar recolours only the slots that
        // hold Wi-Fi, data or torch items in the current layout.
        if (wifiItemIds == null) {
            wifiItemIds = new ArrayList<>();
        } else {
            wifiItemIds.clear();
        }
        if (networkItemIds == null) {
            networkItemIds = new ArrayList<>();
        } else {
            networkItemIds.clear();
        }
        if (torchItemIds == null) {
            torchItemIds = new ArrayList<>();
        } else {
            torchItemIds.clear();
        }
        Resources resources = getApplicationContext().getResources();
        LauncherModel launcherModel = LauncherApp.getInstance().getModel();
        PackageManager packageManager = getApplicationContext().getPackageManager();
        for (int i = 0; i < itemArray.length; i++) {
            int index = 0;//背景parent id
            int index1 = 0;//图标imageview id
            int index2 = 0;//标题textview id
            if (i == 0) {
                index = id1;
                index1 = image1;
                index2 = text1;
            } else if (i == 1) {
                index = id2;
                index1 = image2;
                index2 = text2;
            } else if (i == 2) {
                index = id3;
                index1 = image3;
                index2 = text3;
            } else if (i == 3) {
                index = id4;
                index1 = image4;
                index2 = text4;
            } else if (i == 4) {
                index = id5;
                index1 = image5;
                index2 = text5;
            }
            ToolbarItem toolbarItem = null;
            // The integer after the title is the operation code that onStartCommand switches on: 5
            // all apps, 2 Wi-Fi, 3 mobile data, 4 torch, 0 boost, 10 open an app.
            if (TextUtils.equals(itemArray[i], NotificationToolbarMoreActivity.TOOL_ALL_APPS)) {
                //图标 标题 操作类型 key 背景parent id  图标id  标题id
                toolbarItem = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.tool_app)).getBitmap()
                        ,resources.getString(R.string.kk_switch_all_apps),5,itemArray[i],
                        index,index1,index2);
            }
            else if (TextUtils.equals(itemArray[i], NotificationToolbarMoreActivity.TOOL_WIFI)) {
                toolbarItem = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.switch_wifi_off)).getBitmap(),
                        resources.getString(R.string.switcher_wifi),
                        2,itemArray[i],
                        index,index1,index2);
                // Image view ids of switch items are remembered so their icons can be swapped when
                // the state changes.
                wifiItemIds.add(Integer.valueOf(index1));
            }
            else if (TextUtils.equals(itemArray[i], NotificationToolbarMoreActivity.TOOL_MOBILE_DATA)) {
                toolbarItem = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.switch_network_off)).getBitmap(),
                        resources.getString(R.string.kk_switch_apnswitch),
                        3,itemArray[i],
                        index,index1,index2);
                networkItemIds.add(Integer.valueOf(index1));
            }
            else if (TextUtils.equals(itemArray[i], NotificationToolbarMoreActivity.TOOL_TORCH)) {
                toolbarItem = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(),
                        resources.getString(R.string.kk_switch_torch),
                        4,itemArray[i],
                        index,index1,index2);
                torchItemIds.add(Integer.valueOf(index1));
            }
            else if (TextUtils.equals(itemArray[i], NotificationToolbarMoreActivity.TOOL_BOOST)) {
                toolbarItem = new ToolbarItem(this,
                        ((BitmapDrawable) resources.getDrawable(
                                R.drawable.notification_toolbar_clean_large_icon)).getBitmap(),
                        resources.getString(R.string.kk_switch_boost),
                        0,itemArray[i],
                        index,index1,index2);
            } else {
                // Any other entry is read as a flattened ComponentName; if resolving it or
                // building AppInfo throws, the entry is dropped and its slot stays unbound.
                try {
                    ComponentName componentName = ComponentName.unflattenFromString(itemArray[i]);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
                    AppInfo appInfo = new AppInfo(resolveActivity, launcherModel.iconCache);
                    toolbarItem = new ToolbarItem(this, appInfo.iconBitmap,
                            appInfo.title.toString(),
                            10, itemArray[i], index,index1,index2);
                } catch (Exception e) {
                }
            }
            if (toolbarItem != null) {
                itemList.add(toolbarItem);
            }
        }
    }

    /**
     * Sets each item's icon and title on the RemoteViews and attaches a PendingIntent that
     * restarts this service with ACTION_NOTIFICATION_TOOLBAR and the item's operation code.
     */
    private void bindToolbarItems(ArrayList itemList) {
        // Operation 1 routes the More button through onStartCommand to
        // NotificationToolbarMoreActivity.
        PendingIntent moreApps = PendingIntent.getService(getApplicationContext(), 0x01,
                new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                        .putExtra("extra_tools_notify_operation", 1), PendingIntent.FLAG_UPDATE_CURRENT);
        //点击“更多”按钮时打开工具栏设置界面
        notificationView.setOnClickPendingIntent(R.id.tools_notify_parent5, moreApps);
        for (Object itemList1 : itemList) {
            ToolbarItem toolbarItem = (ToolbarItem) itemList1;
            notificationView.setImageViewBitmap(toolbarItem.imageId, toolbarItem.icon);
            notificationView.setTextViewText(toolbarItem.textId, toolbarItem.title);
            if (toolbarItem.operation != 10) {
                // Using parentId as the request code keeps each slot's PendingIntent distinct;
                // with one shared code, FLAG_UPDATE_CURRENT would give every slot the last item's
                // extras, since extras do not tell PendingIntents apart.
                notificationView.setOnClickPendingIntent(toolbarItem.parentId,
                        PendingIntent.getService(getApplicationContext(), toolbarItem.parentId,
                                new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", toolbarItem.operation),
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                // App items also carry the flattened component in extra_tools_notify_com, which
                // operation 10 reads back.
                notificationView.setOnClickPendingIntent(toolbarItem.parentId,
                        PendingIntent.getService(getApplicationContext(), toolbarItem.parentId,
                                new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                                        .putExtra("extra_tools_notify_operation", toolbarItem.operation).
                                        putExtra("extra_tools_notify_com", toolbarItem.key),
                                PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    /**
     * Repaints every remembered switch icon from torchEnabled, mobileDataEnabled and wifiEnabled,
     * then re-posts the whole notification. It does nothing while notificationView is null, which
     * is the case before command 100 and after 101.
     */
    void refreshToolbar() {
        if (notificationView != null) {
            int i;  //依次刷新手电筒、网络、wifi图标
            for (i = 0; i < torchItemIds.size(); ++i) {
                if (torchEnabled) {
                    notificationView.setImageViewResource((Integer) torchItemIds.get(i),
                            R.drawable.switch_flash_light_state_on);
                } else {
                    notificationView.setImageViewResource((Integer) torchItemIds.get(i),
                            R.drawable.switch_flash_light_state_off);
                }
            }
            for (i = 0; i < networkItemIds.size(); ++i) {
                if (mobileDataEnabled) {
                    notificationView.setImageViewResource((Integer) networkItemIds.get(i),
                            R.drawable.switch_network_on);
                } else {
                    notificationView.setImageViewResource((Integer) networkItemIds.get(i),
                            R.drawable.switch_network_off);
                }
            }
            for (i = 0; i < wifiItemIds.size(); ++i) {
                if (wifiEnabled) {
                    notificationView.setImageViewResource((Integer) wifiItemIds.get(i),
                            R.drawable.switch_wifi_on);
                } else {
                    notificationView.setImageViewResource((Integer) wifiItemIds.get(i),
                            R.drawable.switch_wifi_off);
                }
            }
            // Posting failures are ignored, so that icon change is simply not shown.
            try{
                notificationManager.notify(NOTIFICATION_ID,notificationBuilder.build());
            }catch (Exception e){
            }
        }
    }

    /**
     * Hold Integer image view ids filled by buildToolbarItems and cleared when the toolbar is
     * hidden.
     */
    private ArrayList wifiItemIds = new ArrayList();
    private ArrayList networkItemIds = new ArrayList();
    private ArrayList torchItemIds = new ArrayList();

    /**
     * Returns false when the network operator name is null or empty; otherwise it calls
     * getMobileDataEnabled on ConnectivityManager through reflection, and any lookup or invocation
     * error prints a trace and returns false.
     */
    public final boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false; // Assume disabled
        TelephonyManager cm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String operatorName = cm.getNetworkOperatorName();
        if (operatorName != null && operatorName.length() != 0) {
            if (Build.VERSION.SDK_INT >= 9) {
                ConnectivityManager cm1
                        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    Method method = cm1.getClass().getMethod("getMobileDataEnabled");
                    Object retObject = method.invoke(cm1);
                    if (retObject != null) {
                        // The result is parsed from its string form, so only "true" in any letter
                        // case yields true.
                        mobileDataEnabled = Boolean.valueOf(retObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mobileDataEnabled = false;
                }
            }
        }
        return mobileDataEnabled;
    }

    /**
     * Cached switch states behind the toolbar icons; the Wi-Fi and data commands flip them before
     * applying the change.
     */
    boolean mobileDataEnabled;
    boolean wifiEnabled;
    /**
     * A single receiver instance, registered for connectivity broadcasts only when a Wi-Fi item is
     * present and unregistered on toolbar hide.
     */
    private BroadcastReceiver networkStateReceiver = new NetworkStateReceiver(this);

    /**
     * Set to true if we need to stay running.
     */
    private boolean keepForeground = false;
    /**
     * Told to re-read its settings on creation and after each toolbar and sidebar on or off
     * command.
     */
    private ForegroundHandler keepAliveHelper;

    /**
     * Collapses the notification shade through the hidden StatusBarManager API, trying
     * collapsePanels first and falling back to collapse; if both fail it prints the trace and does
     * nothing else.
     */
    private static void collapseStatusBar(Context context) {
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Object statusbarService = context.getSystemService("statusbar");
            Method collapse = statusbarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusbarService);
        } catch (Exception ex) {
            try {
                Class<?> statusbarManager =
                        Class.forName("android.app.StatusBarManager");
                Object statusbarService = context.getSystemService("statusbar");
                Method collapse = statusbarManager.getMethod("collapse");
                collapse.invoke(statusbarService);
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Started-only service, so binding returns no interface.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any exception is swallowed here, including the one raised when sidebarOverlay or
        // recentsReceiver is still null because the sidebar was never started.
        try {
            if (sidebarOverlay.isSidebarShown()) recentsReceiver.hideOverlay();
        } catch (Exception ex) {
        }

        // Runs only when sidebarActive is set and a controller exists.
        if (sidebarActive && sidebarOverlay != null) sidebarOverlay.clearState();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Guarded so each instance creates one helper; later commands reuse it.
        if (keepAliveHelper == null) {
            keepAliveHelper = new ForegroundHandler(this);
            keepAliveHelper.onSettingsChanged(this);
        }
    }

    /**
     * Dispatches on the intent's action: toolbar commands take their code from the
     * extra_tools_notify_operation extra, while sidebar and keep-alive commands take it from the
     * intent flags. A null intent, as on a sticky restart, skips all of this and the stop check.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int operation = intent.getFlags();
            String action = intent.getAction();
            if ("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
                // A missing extra gives -1, which falls through to the empty default.
                int toolsNotifyOperation = intent.getIntExtra("extra_tools_notify_operation", -1);
                /**
                 * Clean = 0; More = 1; Wifi = 2; Data = 3; Torch = 4; AllApps = 5; OpenApp = 10;
                 * 100 显示工具栏，101 关闭工具栏
                 */
                switch (toolsNotifyOperation) {
                    case 100:
                        // Command 100 builds the whole toolbar anew: notification, layout, items
                        // and listeners.
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // From Android 8 a notification shows only in a channel.
                        if (Build.VERSION.SDK_INT >= 26) {
                            // Creating a channel whose id already exists does not fail, so
                            // repeated 100 commands are fine.
                            notificationManager.createNotificationChannel(new NotificationChannel("notification_toolbar",
                                    getString(R.string.toolbar_more_title), NotificationManager.IMPORTANCE_LOW));
                        }
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "notification_toolbar");
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(true);
                        notificationBuilder.setContentText("Hello");
                        notificationBuilder.setContentTitle("Notification");
                        //通知栏图标
                        if(Build.BRAND.equals("Xiaomi")){
                            notificationBuilder.setSmallIcon(R.drawable.ic_pageindicator_current);
                        }else{
                            notificationBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                        }
                        notificationBuilder.setWhen(System.currentTimeMillis());

                        // Returns the ';'-separated item list that buildToolbarItems consumes.
                        String value = SettingsHelper.getToolbarItems(getApplicationContext());

                        notificationView = new RemoteViews(getPackageName(), R.layout.notify_tools);
                        //绑定布局
                        ArrayList arrayList = new ArrayList();
                        // Order matters: bindToolbarItems needs notificationView created first,
                        // and buildToolbarItems fills the id lists that the registration and state
                        // checks below rely on.
                        buildToolbarItems(value,arrayList);
                        bindToolbarItems(arrayList);

                        notificationBuilder.setContent(notificationView);
                        // Connectivity listeners are registered only when a Wi-Fi item exists;
                        // registration failures are ignored.
                        if (wifiItemIds.size() > 0) {
                            try {
                                registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            } catch (Exception ex) {
                            }
                            try {
                                registerReceiver(networkStateReceiver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                            } catch (Exception ex) {
                            }
                        }
                        // Initial icon states are read before the first refresh so the toolbar
                        // matches the device.
                        if (torchItemIds.size() > 0)
                            torchEnabled = isTorchOn();
                        if (networkItemIds.size() > 0) {
                            mobileDataEnabled = isMobileDataEnabled();
                        }

                        // Posts the notification for the first time.
                        refreshToolbar();
                        toolbarShown = true;
                        if (keepAliveHelper == null) {
                            keepAliveHelper = new ForegroundHandler(this);
                        }
                        keepAliveHelper.onSettingsChanged(this);
                        break;
                    case 101:
                        // Command 101 cancels the notification, nulls the view so refreshToolbar
                        // becomes a no-op, and unregisters the network receiver, ignoring the
                        // error when it was never registered. It then turns off a lit torch and
                        // clears the id lists.
                        if (notificationManager != null) {
                            notificationManager.cancel(NOTIFICATION_ID);
                        }
                        notificationView = null;
                        if (networkStateReceiver != null) {
                            try {
                                unregisterReceiver(networkStateReceiver);
                            } catch (Exception ex) {
                            }
                        }
                        //关闭仍亮着的手电筒
                        if (torchEnabled)
                            toggleTorch();
                        if (wifiItemIds != null) {
                            wifiItemIds.clear();
                            networkItemIds.clear();
                            torchItemIds.clear();
                        }
                        toolbarShown = false;
                        if (keepAliveHelper == null) {
                            keepAliveHelper = new ForegroundHandler(this);
                        }
                        keepAliveHelper.onSettingsChanged(this);
                        break;
                    case 0:
                        // Command 0 collapses the shade and then starts a MemoryCleanupTask.
                        logToolbarClick("CLEAN");
                        collapseStatusBar(getApplicationContext());
                        MemoryCleanupTask memoryCleanupTask = new MemoryCleanupTask(this);
                        memoryCleanupTask.execute(new Integer[0]);
                        break;
                    case 1:
                        logToolbarClick("MORE");
                        collapseStatusBar(getApplicationContext());
                        NotificationToolbarMoreActivity.start(getApplicationContext());
                        break;
                    case 2:
                        logToolbarClick("WIFI");
                        // The cached flag is flipped first and then applied, so the icon shows the
                        // requested state rather than a confirmed one.
                        wifiEnabled = !wifiEnabled;
                        ((WifiManager) LauncherService.this.getSystemService(Context.WIFI_SERVICE))
                                .setWifiEnabled(wifiEnabled);
                        refreshToolbar();
                        break;
                    case 3:
                        logToolbarClick("DATA");
                        mobileDataEnabled = !mobileDataEnabled;
                        ConnectionUtils.setMobileDataEnabled(getApplicationContext(), mobileDataEnabled);
                        refreshToolbar();
                        break;
                    case 4:
                        logToolbarClick("TORCH");
                        // toggleTorch already refreshes on success; this extra refresh also
                        // repaints after a failure.
                        toggleTorch();
                        refreshToolbar();
                        break;
                    case 5:
                        logToolbarClick("ALL_APPS");
                        // Opens Launcher with an extra asking for the all-apps view and also
                        // broadcasts ACTION_ALL_APPS.
                        Intent intent2 = new Intent(this, Launcher.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        this.startActivity(intent2);
                        this.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_ALL_APPS"));
                        collapseStatusBar(getApplicationContext());
                        break;
                    case 10:
                        logToolbarClick("APP");
                        collapseStatusBar(getApplicationContext());
                        // Starts the component that bindToolbarItems stored; a launch failure is
                        // ignored.
                        String valueExtra = intent.getStringExtra("extra_tools_notify_com");
                        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        launchIntent.setComponent(ComponentName.unflattenFromString(valueExtra));
                        try {
                            getApplicationContext().startActivity(launchIntent);
                        } catch (Exception e) {
                        }
                        break;
                    default:
                }
            } else if ("launcher.oolauncher.androidolauncher.launcher.LauncherService.ACTION_SIDEBAR".equals(action)) {     //左侧边缘服务
                // Sidebar commands arrive in the intent flags: 300 starts the sidebar and 301
                // stops it.
                switch (operation) {
                    case 300:
                        // Guarded by sidebarShown so a repeated 300 does not register the receiver
                        // and the preference listener twice.
                        if (!sidebarShown) {
                            sidebarSettings = SidebarConfig.getInstance(this);
                            sidebarOverlay = new SidebarController(this);
                            recentsReceiver = new LauncherService$RecentsReceiver(this);
                            IntentFilter recentsFilter = new IntentFilter();
                            recentsFilter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_SHOW_OVERLAY");
                            recentsFilter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY");
                            recentsFilter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_HIDE");
                            recentsFilter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_SHOW");
                            recentsFilter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_TOGGLE_OVERLAY");
                            recentsFilter.addAction(Intent.ACTION_SHUTDOWN);
                            recentsFilter.addAction(Intent.ACTION_SCREEN_OFF);
                            registerReceiver(recentsReceiver, recentsFilter);
                            preferences = PreferenceManager.getDefaultSharedPreferences(this);
                            // The initial null-key call loads settings before the listener is
                            // attached; later changes arrive through PrefChangeListener.
                            onSidebarSettingsChanged(this, preferences, null);           //设置首选项
                            preferenceListener = new PrefChangeListener(this);
                            preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
                            sidebarActive = true;
                            sidebarShown = true;
                        }
                        if (keepAliveHelper == null) keepAliveHelper = new ForegroundHandler(this);
                        keepAliveHelper.onSettingsChanged(this);
                        break;
                    case 301:
                        // Stopping unregisters the receiver, calls showSidebar and resetToolbar on
                        // the controller and detaches the preference listener; the controller
                        // object itself is kept.
                        if (sidebarShown) {
                            if (recentsReceiver != null) {
                                try {
                                    unregisterReceiver(recentsReceiver);
                                } catch (Exception ex) {
                                }
                            }
                            if (sidebarOverlay != null) {
                                sidebarOverlay.showSidebar();
                                sidebarOverlay.resetToolbar();
                                preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
                            }
                            sidebarShown = false;
                        }
                        if (keepAliveHelper == null) {
                            keepAliveHelper = new ForegroundHandler(this);
                        }
                        keepAliveHelper.onSettingsChanged(this);
                        break;
                }
            } else if ("launcher.oolauncher.androidolauncher.launcher.LauncherService.ACTION_NOT_BE_KILL".equals(action)) {   //保持服务常驻
                switch (operation) {
                    // Command 200 marks the service as needing to stay and returns START_STICKY at
                    // once, skipping the stop check below; startForeground with a blank
                    // notification is used only below API 18.
                    case 200:
                        // 仅在 18 以下的系统上提升为前台服务
                        if (Build.VERSION.SDK_INT < 18) {
                            startForeground(42, new Notification());
                        }
                        keepForeground = true;
                        return START_STICKY;
                    case 201://退出前台并移除通知
                        stopForeground(true);
                        // Clearing the flag lets the check below stop the service when no other
                        // feature is active.
                        keepForeground = false;
                        break;
                }
            }
            Log.e(">>>>>>>>>>>>>>>>>>" +action, "laucherservice的个数"+  toolbarShown + sidebarShown + keepForeground);
            // The service stops once toolbar, sidebar and keep-alive are all inactive, so turning
            // one feature off stops it only when the other two are already off.
            if(!toolbarShown&&!sidebarShown&&!keepForeground){
                stopSelf();
            }
        }
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
