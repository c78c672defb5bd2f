/*
 * Builds a sidebar page of five quick-launch tiles and drives the device torch. A tap launches the
 * app saved for that tile as a "package;class" shortcut, or the default app when none is saved,
 * and a long press opens a chooser to change the saved app. When the flashlight tile has no
 * shortcut, a tap instead posts a toggle message to a ContainerHandler, whose handleMessage calls
 * toggleFlash. The camera and flashEnabled fields are static, so all instances share one opened
 * camera. Each torch change is written to a saved setting and announced by a broadcast that the
 * receiver registered here listens for. onPause releases the camera and unregisters that receiver,
 * and onResume registers it again.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.hide.ChoseNotificationAppActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public final class PopularAppsContainerView extends BaseContainer implements
        SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {
    private Context context;

    /**
     * Handler supplied by the owner. sendUpdateMessage posts message code 4097 to it after a
     * launch or a chooser start, and sends nothing when the owner passed null.
     */
    private Handler handler;
    private View rootView;

    private LinearLayout phoneCallLayout;
    private LinearLayout lightLayout;
    private LinearLayout clockLayout;
    private LinearLayout calculatorLayout;
    private LinearLayout cameraLayout;
    private ImageView lightImage;
    /**
     * Shared by every instance and set to null whenever it is released, so a non-null value means
     * this class still holds an opened camera.
     */
    public static Camera camera;
    /**
     * Whether the torch is taken to be on; toggleFlash reads it to choose the direction. It can
     * stay true after onPause has released the camera.
     */
    public static boolean flashEnabled;
    private SurfaceHolder previewHolder;
    private BroadcastReceiver lightReceiver = new LightChangeReceiver(this);
    private Handler lightHandler = new ContainerHandler(this);

    /**
     * Permission list that PermissionClickListener passes to ActivityCompat.requestPermissions.
     */
    static final String[] CAMERA_PERMISSIONS = new String[] {
        Manifest.permission.CAMERA
    };

    /**
     * Shows the allow/deny dialog only on Android 6.0 and later, and only while the camera
     * permission is not granted; on older versions nothing happens. Allow is handled by
     * PermissionClickListener, and the deny button is given no listener.
     */
    public static void requestCameraPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int camera = PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA);

            if (camera != PackageManager.PERMISSION_GRANTED) { // camera doesn't have the permission
                DialogBuilder dialog = new DialogBuilder(activity);
                dialog.setMessageColor(R.string.camera_permission_request)
                        .addButton(R.string.allow, new PermissionClickListener(activity, dialog))
                        .addNegativeButton(R.string.deny, null)
                        .show();
            }
        }
    }

    /**
     * Shortcuts are stored as "package;class". For "pkg;pkg.Main" the split gives info[0] = "pkg"
     * and info[1] = "pkg.Main", which go to launchApp before the owner is notified.
     */
    private void openShortcut(String shortcut) {
        String[] info = shortcut.split(";");
        if (info == null || info.length == 0) {
            return;
        }
        AppUtils.launchApp(context, info[0], info[1]);
        sendUpdateMessage();
    }

    /**
     * Opens the picker for one tile, passing the tile's current saved value and the preference key
     * that should be written; 68 is passed through unchanged.
     */
    private void chooseNotificationApp(String packageName, String settingName) {
        ChoseNotificationAppActivity.start(context, packageName, settingName, 68);
    }

    public PopularAppsContainerView(Context context, Handler handler) {
        super(context);

        this.context = context;
        this.handler = handler;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout to it, so rootView is this
        // container and the tiles are found inside it.
        rootView = inflater.inflate(R.layout.sliding_bar_popularapp_viewpager_fragment1, this);

        phoneCallLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_phonecall);
        lightLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_light);
        lightImage = (ImageView) rootView.findViewById(R.id.popularapp_img_light);
        clockLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_clock);
        calculatorLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_calculator);
        cameraLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_camera);

        // A 1x1 transparent surface drawn on top, so it shows nothing visible; its holder is the
        // preview target that setPreviewDisplay hands to the camera whenever the torch is turned
        // on.
        SurfaceView preview = (SurfaceView) rootView.findViewById(R.id.sfPreview);
        ViewGroup.LayoutParams vlp = preview.getLayoutParams();
        vlp.width = 1;
        vlp.height = 1;
        preview.setLayoutParams(vlp);
        preview.setZOrderOnTop(true);
        previewHolder = preview.getHolder();
        previewHolder.addCallback(this);
        previewHolder.setFormat(PixelFormat.TRANSPARENT);

        // Registered here, unregistered in onPause and registered again in onResume; the same
        // action is broadcast below and at the end of toggleFlash.
        this.context.registerReceiver(lightReceiver,
                new IntentFilter("launcher.oolauncher.androidolauncher.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
        // Restores the torch state saved earlier. If the setting says on, the shared camera is
        // reused or opened, then put in torch mode with a preview running.
        if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (SettingsHelper.isFlashlightOn(this.context)) {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(p);
                    camera.setPreviewDisplay(previewHolder);
                    camera.startPreview();

                    flashEnabled = true;
                }
            } catch (Exception e) {
                // Any failure while restoring turns the torch off and releases the camera. If even
                // that throws, the inner catch still stops and releases it, so the static field is
                // left null. The setting is cleared so that later constructions do not retry, and
                // a toast reports the failure.
                if (camera != null) {
                    try {
                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(p);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    } catch (Exception ignored) {
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                        }
                    }
                }
                flashEnabled = false;
                SettingsHelper.setFlashlightOn(this.context, false);
                Toast.makeText(this.context, R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
            // Sent whether or not the restore worked, so listeners see the resulting state;
            // devices without a flash skip it.
            this.context.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));

        }

        // Every tile reacts to both tap and long press; onClick and onLongClick tell the tiles
        // apart by view identity.
        phoneCallLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        clockLayout.setOnClickListener(this);
        calculatorLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);

        phoneCallLayout.setOnLongClickListener(this);
        lightLayout.setOnLongClickListener(this);
        clockLayout.setOnLongClickListener(this);
        calculatorLayout.setOnLongClickListener(this);
        cameraLayout.setOnLongClickListener(this);
    }


    /**
     * Looks the image up again if the field is null; when neither the field nor the root view
     * yields one, the call does nothing.
     */
    void setLightSelected(boolean selected) {
        if (lightImage == null) {
            if (rootView != null) {
                lightImage = (ImageView) rootView.findViewById(R.id.popularapp_img_light);
            }
        }
        if (lightImage != null) {
            lightImage.setSelected(selected);
        }
    }

    private void sendUpdateMessage() {
        if (handler != null) {
            handler.obtainMessage(4097).sendToTarget();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera here turns the torch off while the page is paused; flashEnabled and
        // the saved setting are left unchanged.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception ignored) {

        }
        try {
            // Errors are swallowed, so unregistering a receiver that is not currently registered
            // does not throw out of onPause.
            this.context.unregisterReceiver(lightReceiver);
        } catch (Exception ignored) {

        }
    }

    /**
     * Registers the light receiver again, which onPause unregistered.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.context.registerReceiver(lightReceiver,
                new IntentFilter("launcher.oolauncher.androidolauncher.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
    }


    /**
     * Flips the torch according to flashEnabled rather than the camera's state, and keeps the
     * saved setting in step. It runs from ContainerHandler, after onClick has already flipped the
     * tile image. Devices without a flash only get a toast.
     */
    protected void toggleFlash() {
        if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (flashEnabled) {
                    // The camera is null here when onPause has already released it; in that case
                    // only the flag and the setting are cleared, so the tap counts as turning the
                    // torch off.
                    if (camera != null) {
                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(p);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                        flashEnabled = false;
                        SettingsHelper.setFlashlightOn(this.context, false);
                    } else {
                        flashEnabled = false;
                        SettingsHelper.setFlashlightOn(this.context, false);
                    }
                } else {
                    // Reuses the shared camera if one is still open. Otherwise Camera.open() takes
                    // the first back-facing camera, and it throws if the camera is busy or the
                    // permission is missing.
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(p);
                    camera.setPreviewDisplay(previewHolder);
                    camera.startPreview();
                    flashEnabled = true;
                    SettingsHelper.setFlashlightOn(this.context, true);
                }
            } catch (Exception e) {
                // On failure, for example Camera.open() throwing without the permission, the
                // camera is turned off and released, and errors are ignored.
                try {
                    if (camera != null) {
                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(p);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                } catch (Exception ignored) {
                }
                // If the saved setting still says on, it is cleared first and the process then
                // ends, so the next construction does not try to restore the torch.
                if (SettingsHelper.isFlashlightOn(this.context)) {
                    SettingsHelper.setFlashlightOn(this.context, false);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                // Only an Activity context can show the permission dialog; any other context gets
                // a toast.
                if (this.context instanceof Activity) {
                    requestCameraPermission((Activity) this.context);
                } else {
                    Toast.makeText(this.context, R.string.unsupport, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (SettingsHelper.isFlashlightOn(this.context)) {
                SettingsHelper.setFlashlightOn(this.context, false);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            Toast.makeText(this.context, R.string.unsupport, Toast.LENGTH_SHORT).show();
        }
        // Broadcast after every toggle attempt, whether it succeeded or not, so the receiver
        // registered in the constructor sees each change.
        this.context.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
    }

    /**
     * The surface callbacks do nothing; the holder is used only as the preview target passed to
     * setPreviewDisplay.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * The checks are separate ifs, but a view equals at most one tile, so only one branch runs. In
     * each branch, a missing or empty shortcut falls back to the default app, and the tap is
     * logged on both paths.
     */
    @Override
    public void onClick(View v) {
        if (v == phoneCallLayout) {
            String shortcut = SettingsHelper.getSidebarPhoneApp(this.context);
            if (shortcut == null || shortcut.isEmpty()) {
                AppUtils.launchPhone(context);
                sendUpdateMessage();
            } else {
                openShortcut(shortcut);
            }
            EventLogger.logEvent(this.context, "Sidebar", "popular_phone");
        }
        if (v == cameraLayout) {
            String shortcut = SettingsHelper.getSidebarCameraApp(this.context);
            if (shortcut == null || shortcut.isEmpty()) {
                AppUtils.launchCamera(context);
                sendUpdateMessage();
            } else {
                openShortcut(shortcut);
            }
            EventLogger.logEvent(this.context, "Sidebar", "popular_camera");
        }
        if (v == clockLayout) {
            String shortcut = SettingsHelper.getSidebarClockApp(this.context);
            if (shortcut == null || shortcut.isEmpty()) {
                AppUtils.launchClock(context);
                sendUpdateMessage();
            } else {
                openShortcut(shortcut);
            }
            EventLogger.logEvent(this.context, "Sidebar", "popular_clock");
        }
        if (v == calculatorLayout) {
            String shortcut = SettingsHelper.getSidebarCalculatorApp(this.context);
            if (shortcut == null || shortcut.isEmpty()) {
                AppUtils.launchCalculator(context);
                sendUpdateMessage();
            } else {
                openShortcut(shortcut);
            }
            EventLogger.logEvent(this.context, "Sidebar", "popular_calculator");
        }
        if (v == lightLayout) {
            String shortcut = SettingsHelper.getSidebarFlashlightApp(this.context);
            if (shortcut == null || shortcut.isEmpty()) {
                // Flips the tile image at once, before the torch actually changes. With a null
                // image this passes false, and setLightSelected then tries to find the view again.
                setLightSelected(lightImage != null && !lightImage.isSelected());
                // Removing any pending toggle before posting keeps at most one toggle in the
                // queue, so several taps made before the handler runs give a single toggleFlash
                // call.
                lightHandler.removeMessages(1001);
                lightHandler.sendEmptyMessage(1001);
            } else {
                openShortcut(shortcut);
            }
            EventLogger.logEvent(this.context, "Sidebar", "popular_flash_light");
        }
    }

    /**
     * Each tile opens the chooser with its own preference key and current value. Returning true
     * consumes the long press so no click follows, and views that are not tiles return false.
     * Every long press is logged, including ones that return false.
     */
    @Override
    public boolean onLongClick(View v) {
        EventLogger.logEvent(this.context, "Sidebar", "popular_onLongClick");
        if (v == phoneCallLayout) {
            chooseNotificationApp(SettingsHelper.getString(this.context,
                    "pref_sidebar_phone"), "pref_sidebar_phone");
            sendUpdateMessage();
        } else if (v == cameraLayout) {
            chooseNotificationApp(SettingsHelper.getString(this.context,
                    "pref_sidebar_camera"), "pref_sidebar_camera");
            sendUpdateMessage();
        } else if (v == clockLayout) {
            chooseNotificationApp(SettingsHelper.getString(this.context,
                    "pref_sidebar_clock"), "pref_sidebar_clock");
            sendUpdateMessage();
        } else if (v == calculatorLayout) {
            chooseNotificationApp(SettingsHelper.getString(this.context,
                    "pref_sidebar_calculator"), "pref_sidebar_calculator");
            sendUpdateMessage();
        } else if (v == lightLayout) {
            chooseNotificationApp(SettingsHelper
                    .getString(this.context, "pref_sidebar_flashlight"), "pref_sidebar_flashlight");
            sendUpdateMessage();
        } else {
            return false;
        }
        return true;
    }
}
