/*
 * Builds the sidebar's quick-settings row and keeps each tile in sync with the system. The
 * constructor inflates the layout and reads the current Wi-Fi, data, ringer, brightness and
 * airplane states. It then wires the tiles to onClick and registers three broadcast receivers and
 * one settings observer. Those callbacks write back into the package-private layout fields and
 * ringerIndex, or call setBrightness and updateRingerIndicator. Clicks cycle ringer and brightness
 * through fixed index tables, toggle Wi-Fi or airplane mode, or open other screens, and several
 * clicks post message 4097 to the supplied handler. release() must run when the view is discarded,
 * to drop the registrations.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.kidzone.ConnectionUtils;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;
import launcher.oolauncher.androidolauncher.switchwidget.SettingSwitchActivity;

/**
 * 
 * Controller for the control bar, there are six buttons, including: wifi,
 * data, ringer, brightness, airplane and more
 * 
 */

/**
 * 控制条快捷主容器，其中包含，wifi，数据，响铃，亮度，飞行模式和更多大按钮。一共6个
 * 
 */
public final class ShortcutBarView extends LinearLayout implements
    View.OnClickListener, View.OnLongClickListener {

  /**
   * Kept package-private so the receivers and the observer can reach system services through the
   * same context.
   */
  Context context;
  private View rootView;
  /**
   * Package-private because AirplaneModeReceiver and ConnectivityReceiver set the selected state
   * of these tiles directly.
   */
  LinearLayout wifiLayout, dataLayout, airplaneLayout;
  private LinearLayout ringerLayout, moonLayout, moreLayout;
  private ImageView ringerImage, moonImage, moreImage;

  private TextView wifiText, dataText, ringerText, moonText, airplaneText,
      moreText;
  /**
   * May be null, in which case sendRefreshMessage does nothing.
   */
  private Handler handler;

  /**
   * Ranges from 0 to 3 and indexes both brightnessIcons and brightnessValues. Index 3 pairs the
   * auto icon with the value -1.
   */
  int brightnessIndex = 0;
  private int[] brightnessIcons = {
        R.drawable.switch_brightness_low,
        R.drawable.switch_brightness_middle,
        R.drawable.switch_brightness_high,
        R.drawable.switch_brightness_auto };

// android 关闭自动调节，开启自动调节亮度 修改
  public static void applyBrightnessSetting(int brightness, Context mContext) {
    // Any value other than -1 is treated as 0..255. It first sets the window brightness unless
    // AppUtils says to skip it; for example, 192 gives about 0.75. It then writes the system
    // brightness with false. For -1, it leaves the window alone and calls setSystemBrightness with
    // true. mContext must be an Activity whenever the window is touched, because it is cast.
    // Failures while writing the setting only log.
    Slog.d("brightness", "brightness4_1: " + brightness);
    if (brightness != -1) {
      if (!AppUtils.skipWindowBrightness(mContext)) {
        WindowManager.LayoutParams attr = ((Activity) mContext).getWindow()
            .getAttributes();
        attr.screenBrightness = (float) (brightness / 255.0);
        ((Activity) mContext).getWindow().setAttributes(attr);
      }
      try {
        Slog.d("brightness", "brightness4_2");
        AppUtils.setSystemBrightness(
            mContext.getContentResolver(), brightness, false);
      } catch (Exception e) {
        Slog.d("brightness", "brightness4_3");
      }
    } else {
      try {
        Slog.d("brightness", "brightness4_4");
        AppUtils.setSystemBrightness(
            mContext.getContentResolver(), brightness, true);
      } catch (Exception e) {
        Slog.d("brightness", "brightness4_5");
      }
    }
  }

  /**
   * Ranges from 0 to 2 and indexes ringerIcons and ringerLabels in step: mute, sound, vibrate.
   */
  int ringerIndex = 0;
  private int[] ringerIcons = {
        R.drawable.switch_ringer_off_vibrate_off,
        R.drawable.switch_ringer_on_vibrate_off,
        R.drawable.switch_ringer_off_vibrate_on };
  private int[] ringerLabels = {
        R.string.ringer_mute,
        R.string.ringer_sound,
        R.string.ringer_vibrate };

  /**
   * Field initializers run before the constructor body, so these objects exist by the time it
   * registers them. Each holds this view so it can update it.
   */
  private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);

  private BroadcastReceiver airplaneReceiver = new AirplaneModeReceiver(this);

  /**
   * The no-argument Handler binds to the looper of the thread that constructs the view, and
   * onChange is delivered there.
   */
  private ContentObserver brightnessObserver = new BrightnessObserver(
      this, new Handler());

  private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
      this);

  /**
   * Each initial read sits in its own try block, so one failure leaves the rest of the setup
   * untouched, including the listeners and registrations. Everything registered at the end stays
   * active until release() runs.
   */
  public ShortcutBarView(Context context, Handler handler) {

    super(context);
    this.context = context;
    this.handler = handler;

    // Passing this as the root attaches the inflated views here and returns this view, so rootView
    // is this view.
    this.rootView = ((LayoutInflater) this.context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE)).inflate(
        R.layout.sliding_bar_shortcut_viewpager_fragment1, this);

    wifiLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_wifi);
    dataLayout = (LinearLayout) rootView
        .findViewById(R.id.shortcut_layout_data);
    ringerLayout = (LinearLayout) rootView
        .findViewById(R.id.shortcut_layout_ringer);
    moonLayout = (LinearLayout) rootView
        .findViewById(R.id.shortcut_layout_moon);
    airplaneLayout = (LinearLayout) rootView
        .findViewById(R.id.shortcut_layout_airplane);
    moreLayout = (LinearLayout) rootView
        .findViewById(R.id.shortcut_layout_more);

    ringerImage = (ImageView) rootView.findViewById(R.id.shortcut_img_ringer);

    moonImage = (ImageView) rootView.findViewById(R.id.shortcut_img_moon);

    moreImage = (ImageView) rootView.findViewById(R.id.shortcut_img_more);

    wifiText = (TextView) rootView.findViewById(R.id.shortcut_text_wifi);

    dataText = (TextView) rootView.findViewById(R.id.shortcut_text_data);

    ringerText = (TextView) rootView.findViewById(R.id.shortcut_text_ringer);

    moonText = (TextView) rootView.findViewById(R.id.shortcut_text_moon);

    airplaneText = (TextView) rootView
        .findViewById(R.id.shortcut_text_airplane);

    moreText = (TextView) rootView.findViewById(R.id.shortcut_text_more);

    // The custom font and style apply to every label only when FontScanner returns a font.
    // Otherwise the layout's font stays.
    Typeface mFont = FontScanner.getTypeface(this.context);
    if (mFont != null) {
      final int style = FontScanner.getTypefaceStyle(this.context);
      wifiText.setTypeface(mFont, style);
      dataText.setTypeface(mFont, style);
      ringerText.setTypeface(mFont, style);
      moonText.setTypeface(mFont, style);
      airplaneText.setTypeface(mFont, style);
      moreText.setTypeface(mFont, style);
    }

    // init data
    try {
      ConnectivityManager mConnMgr = (ConnectivityManager) this.context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      // Reads the mobile data switch by reflection. A missing or failing method counts as off, and
      // ConnectionUtils then decides.
      boolean isMobileNetworkEnabled;
      try {
        Method m = mConnMgr.getClass().getMethod("getMobileDataEnabled");
        isMobileNetworkEnabled = (boolean) m.invoke(mConnMgr);
      } catch (Exception e) {
        e.printStackTrace();
        isMobileNetworkEnabled = false;
      }
      dataLayout.setSelected(isMobileNetworkEnabled ||
          ConnectionUtils.isMobileDataEnabled(this.context));
    } catch (Exception e) {
    }

    // init wifi
    try {
      // The tile starts from whether Wi-Fi is enabled. ConnectivityReceiver later sets it from
      // whether Wi-Fi is connected.
      wifiLayout.setSelected(AppUtils.isWifiEnabled(this.context));
    } catch (Exception e) {
    }

    // init ringer
    try {
      ringerIndex = AppUtils
          .getRingerIndex(this.context);
      updateRingerIndicator(ringerIndex, false);
    } catch (Exception e) {
    }

    // init brightness
    try {
      final int brightness = AppUtils
          .getBrightness(this.context);
      setBrightness(brightness);
      // The brightness label is marked selected whenever the read succeeds, whatever the level.
      moonText.setSelected(true);
    } catch (Exception e) {
    }

    // init airplane
    try {
      airplaneLayout.setSelected(AppUtils
          .isAirplaneModeOn(this.context));
    } catch (Exception e) {
    }

    // listener init
    wifiLayout.setOnClickListener(this);
    ringerLayout.setOnClickListener(this);
    moonLayout.setOnClickListener(this);
    airplaneLayout.setOnClickListener(this);
    moreLayout.setOnClickListener(this);
    dataLayout.setOnClickListener(this);

    wifiLayout.setOnLongClickListener(this);

    // register ringer receiver
    this.context.registerReceiver(
        ringerReceiver,
        new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));

    // register airplane receiver
    this.context.registerReceiver(
        airplaneReceiver,
        new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));

    // register brightness state changed
    this.context.getContentResolver().registerContentObserver(
        Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
        true, brightnessObserver);
    // The same observer is registered for both the level and the mode, with descendants included,
    // so changing either one triggers setBrightness.
    this.context.getContentResolver().registerContentObserver(
        Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
        true, brightnessObserver);

    // register connection change
    this.context.registerReceiver(
        connectivityReceiver,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /**
   * Broadcasts the raw value, then maps it to an icon index without broadcasting a second time.
   */
  final void setBrightness(int brightness) {

    Slog.d("brightness",
        "brightness2_1: " + brightness);

    Intent intent = new Intent(
        "launcher.oolauncher.androidolauncher.launcher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
    intent.putExtra("extra_change_brightness_progress",
        brightness);
    this.context.sendBroadcast(intent);

    // Examples: -1 gives 3, 80 gives 0, 128 gives 1 and 200 gives 2. The last test always holds
    // once the earlier ones fail.
    if (brightness < 0) {
      brightnessIndex = 3;
    } else if (brightness <= 96) {
      brightnessIndex = 0;
    } else if (brightness <= 160) {
      brightnessIndex = 1;
    } else if (brightness > 160) {
      brightnessIndex = 2;
    }

    Slog.d("brightness",
        "brightness2_3: " + brightnessIndex);
    updateBrightnessIcon(brightnessIndex, false);
  }

  /**
   * Aligned by index with brightnessIcons. The entry chosen here is the value a click broadcasts,
   * with -1 for the last icon.
   */
  private int[] brightnessValues = { 64, 128, 192, -1 };

  /**
   * brightnessChanged is true only for a tile click, which also broadcasts the preset value.
   * Callers reacting to system changes pass false, so nothing is sent.
   */
  private void updateBrightnessIcon(int brightnessIndex,
      boolean brightnessChanged) {

    Slog.d("brightness",
        "brightness3_1: " + brightnessIndex
            + "brightness3_2: "
            + brightnessChanged);

    moonImage.setImageResource(brightnessIcons[brightnessIndex]);

    if (brightnessChanged) {
      Slog.d("brightness",
          "brightness3_2");
      Intent intent = new Intent(
          "launcher.oolauncher.androidolauncher.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
      intent.putExtra("extra_change_brightness_progress",
          brightnessValues[brightnessIndex]);
      this.context.sendBroadcast(intent);
    }
  }

  /**
   * Sends message 4097 to the handler given at construction.
   */
  private void sendRefreshMessage() {
    if (this.handler != null) {
      Message message = this.handler
          .obtainMessage(4097);
      message.sendToTarget();
    }
  }

  /**
   * value is 0-255, e.g. 255 gives 1.0. context must be an Activity. Skipped when
   * AppUtils.skipWindowBrightness(context) is true.
   */
  public static void applyWindowBrightness(int value,
      Context context) {
    // Touches only the window attribute. Unlike applyBrightnessSetting, it never writes the system
    // setting.
    if (!AppUtils.skipWindowBrightness(context)) {
      Window window = ((Activity) context).getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.screenBrightness = (float) value / 255F;
      Slog.d("brightness",
          "brightness2_2: "
              + attributes.screenBrightness);
      window.setAttributes(attributes);
    }
  }

  /**
   * A negative index is ignored. Otherwise it sets the icon and label from the tables and marks
   * the label selected for every index except 0. When ringerChanged is true, it also maps the
   * index with AppUtils.toRingerMode and applies the result.
   */
  void updateRingerIndicator(int ringerIndex, boolean ringerChanged) {

    if (ringerIndex < 0) {
      return;
    }

    this.ringerImage.setImageResource(this.ringerIcons[ringerIndex]);

    this.ringerText.setText(this.ringerLabels[ringerIndex]);

    if (ringerIndex == 0) {
      this.ringerText.setSelected(false);
    } else {
      this.ringerText.setSelected(true);
    }

    if (ringerChanged) {
      final int value = AppUtils
          .toRingerMode(ringerIndex);
      AppUtils.setRingerMode(this.context, value);
    }
  }

  /**
   * Undoes the four registrations made in the constructor. The observer field is set to null, so
   * its branch is skipped on any later call.
   */
  public final void release() {
    if (this.ringerReceiver != null) {
      this.context.unregisterReceiver(this.ringerReceiver);
    }
    if (this.airplaneReceiver != null) {
      this.context.unregisterReceiver(this.airplaneReceiver);
    }
    if (this.brightnessObserver != null) {
      this.context.getContentResolver().unregisterContentObserver(
          this.brightnessObserver);
      this.brightnessObserver = null;
    }
    if (this.connectivityReceiver != null) {
      this.context.unregisterReceiver(this.connectivityReceiver);
    }
  }

  /**
   * Tiles are told apart by reference to the layouts found in the constructor.
   */
  @Override
  public final void onClick(View v) {
    if (v == this.airplaneLayout) {

      // Before Android 4.2, the mode is set through ConnectionUtils and the tile flips at once.
      // Later versions go through AppUtils.toggleAirplaneMode and leave the tile to
      // AirplaneModeReceiver.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        boolean isSelected = this.airplaneLayout.isSelected();
        boolean requestToggleSelected = !isSelected;
        ConnectionUtils.setAirplaneMode(this.context,
            requestToggleSelected);

        this.airplaneLayout.setSelected(requestToggleSelected);
      } else {
        AppUtils.toggleAirplaneMode(this.context);
        sendRefreshMessage();
      }

      EventLogger.logEvent(this.context, "Sidebar", "airPlant");

    } else if (v == this.wifiLayout) {
      try {
        // The tile flips right after the request instead of waiting for the system. If
        // setWifiEnabled throws, the tile stays unchanged.
        final boolean isSelected = this.wifiLayout.isSelected();
        final boolean requestToggleSelected = !isSelected;
        AppUtils.setWifiEnabled(this.context,
            requestToggleSelected);

        this.wifiLayout.setSelected(requestToggleSelected);
      } catch (Exception e) {
      }
      EventLogger.logEvent(this.context, "Sidebar", "wifi");
    } else if (v == this.ringerLayout) {
      // Cycles 0, 1, 2, 0. At index 2 it resets to -1, so the increment gives 0. The event name
      // carries the new index.
      if (this.ringerIndex >= this.ringerIcons.length - 1) {
        this.ringerIndex = -1;
      }
      this.ringerIndex++;
      updateRingerIndicator(this.ringerIndex, true);
      EventLogger
          .logEvent(this.context, "Sidebar",
              "setRingerChange" + this.ringerIndex);
    } else if (v == this.moonLayout) {
      // Cycles 0 to 3 the same way, with 3 wrapping to 0. updateBrightnessIcon then broadcasts 64,
      // 128, 192 or -1.
      if (this.brightnessIndex >= this.brightnessIcons.length - 1) {
        this.brightnessIndex = -1;
      }
      this.brightnessIndex++;
      updateBrightnessIcon(this.brightnessIndex, true);
      EventLogger.logEvent(this.context, "Sidebar", "brightness" + this.brightnessIndex);
    } else if (v == this.dataLayout) {
      Intent intent = new Intent();
      // On one device brand newer than Android M, the vendor's traffic screen opens. Everywhere
      // else, the standard data usage settings screen opens. A failed launch is swallowed.
      if (android.os.Build.BRAND.equals("Xiaomi") && Build.VERSION.SDK_INT >Build.VERSION_CODES.M ) {
          intent.setComponent(new ComponentName(
                  "com.miui.securitycenter",
                  "com.miui.networkassistant.ui.activity.TrafficSortedActivity"));

      } else {
        intent.setComponent(new ComponentName(
              "com.android.settings",
              "com.android.settings.Settings$DataUsageSummaryActivity"));
      }
      try {
        this.context.startActivity(intent);
      } catch (Exception e) {
      }

      EventLogger.logEvent(this.context, "Sidebar", "data");
    } else if (v == this.moreLayout) {

      SettingSwitchActivity.start(this.context);
      // the panel closes on the launch (4097), as the other tiles' launches do
      sendRefreshMessage();
    }
  }

  @Override
  public final boolean onLongClick(View v) {

    // Returns true for every view, so no click follows a long press. Only the Wi-Fi tile opens its
    // settings and posts the refresh message.
    if (v == this.wifiLayout) {
      AppUtils.openWifiSettings(
          this.context);
      sendRefreshMessage();
    }
    return true;
  }

}
