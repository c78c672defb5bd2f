/*
 * Holds sidebar and drag-handle geometry, colours and flags in one lazily created process-wide
 * instance. The constructor captures display density, the window manager and pixel sizes, then
 * calls loadPreferences, which reads the default shared preferences and, through
 * loadOrientationSettings, picks the portrait or landscape handle position. Band and handle
 * positions are computed on demand from the live screen height, while the stored fields change
 * only when the load methods run again.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.sidebar.ui.SizedColorDrawable;

public final class SidebarConfig {
    public boolean autoHideHandle;

    public int handleColor;
    public float handleOpacity;
    public boolean handlePinned;
    public boolean sidebarVisible;
    public int transparentColor;
    public float density;

    /**
     * Java runs the field initializers below, such as handleLengthPx = 100 and screenInset = -1,
     * before this body, so the density scaling further down multiplies those starting values.
     */
    private SidebarConfig(final Context context) {

        this.screenInset = SettingsHelper.getScreenInset(context);

        this.density = context.getResources().getDisplayMetrics().density;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Point sz = new Point();
        windowManager.getDefaultDisplay().getSize(sz);

        transparentColor = context.getResources().getColor(R.color.sidebar_color_transparent);

        // Rounds to the nearest pixel: at density 2.0 this gives (int) 120.5 = 120, which is also
        // the default handle height and the span of each top, center and bottom band.
        barDefaultSize = (int) (60 * this.density + 0.5);

        handleOffsetPx = Math.round(5 * this.density);

        sidebarVisible = true;

        thumbnailMargin = Math.round(80 * density);

        thumbnailOffset = Math.round(40 * density);

        // At density 2.0, handleLengthPx goes from 100 to 200, handleWidthPx from 60 to 120, and
        // handleThickness becomes 120 from handleDefaultWidth.
        handleLengthPx = Math.round(handleLengthPx * density);
        handleWidthPx = Math.round(handleWidthPx * density);
        handleThickness = Math.round(handleDefaultWidth * density);
        handleDefaultSize = Math.round(60 * density);


        // If a lookup throws, the error is swallowed and any size not yet set stays 0, which gives
        // a zero-sized thumbnail drawable.
        try {
            // trying to get default thumb size from resources
            thumbnailWidth = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
            thumbnailHeight = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
        } catch (Exception ignored) {}

        thumbnailDrawable = new SizedColorDrawable(thumbnailWidth, thumbnailHeight);

        // Runs last because loadOrientationSettings needs windowManager and barDefaultSize, which
        // are both set above.
        loadPreferences(context, PreferenceManager.getDefaultSharedPreferences(context));


    }

    public static SidebarConfig instance;

    public int handleMaxSize;
    public int handleMinSize;
    public float handleScale = 1;
    public int handleStartRatio;
    public int dragOffset;

    public int handleThickness = 60;
    public int handleLengthPx = 100;
    public int handleWidthPx = 60;
    public int handleDefaultWidth = 60;

    private WindowManager windowManager;

    public int handleGrabPx;



    public int thumbnailMargin;
    public int thumbnailOffset;



    public int dragHandleLocation = 1;

    public boolean animateHandle = true;

    public int handleBaseSize = 60;


    public boolean showRamBar = false;

    public int thumbnailWidth;
    public int thumbnailHeight;



    private int handleOffsetPx;

    public Drawable thumbnailDrawable;

    private int barDefaultSize;

    public int handleInset = 8;

    public int handleDefaultSize;

    /**
     * Only the first call's context is used, and it is the application context. Later calls return
     * the same object whatever context they pass.
     */
    public static SidebarConfig getInstance(final Context context) {
        if (instance == null) instance = new SidebarConfig(context.getApplicationContext());
        return instance;


    }

    public boolean handleEnabled = false;



    private int screenInset = -1;

    public int getScreenHeight() {
        final DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);
        return d.heightPixels;
    }

    public void loadPreferences(Context context, SharedPreferences preferences) {

        this.dragHandleLocation = preferences.getInt("drag_handle_location_new", 1);
        this.animateHandle = preferences.getBoolean("animate", true);
        // handleBaseSize is fixed at 60, so at density 2.0 handleMinSize is round(68 * 2) = 136
        // and handleMaxSize is round(84 * 2) = 168.
        this.handleBaseSize = Integer.valueOf("60");
        this.showRamBar = preferences.getBoolean("show_rambar", false);
        loadOrientationSettings(context, preferences);

        this.handleMinSize = Math.round((handleBaseSize + handleInset) * density);
        this.handleMaxSize = Math.round((handleBaseSize + handleInset * 3) * density);
        this.handleColor = preferences.getInt("drag_handle_color", transparentColor);
        // The stored integer is divided by 100, so the default 30 becomes 0.3f.
        final int opacity = preferences.getInt("drag_handle_opacity", 30);
        this.handleOpacity = opacity / 100f;
        this.autoHideHandle = preferences.getBoolean("auto_hide_handle", false);

        this.handleEnabled = preferences.getBoolean("drag_handle_enable", false);
        this.handlePinned = false;
        dragOffset = Integer.valueOf("0");
        this.handleGrabPx = Math.round(20 * density);

    }

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void loadOrientationSettings(Context context, SharedPreferences preferences) {

        // The default start is a percent of screen height, found with integer division twice:
        // height 1920, inset 100 and bar 120 give a bottom bound of 1760, and 1760 / 19 = 92.
        int tmpHandleLengthPx = (getBottomBound()) / (getScreenHeight() / 100);

        final boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;

        final boolean handleTransposed = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);


        // The landscape keys apply only when the device is in landscape and the transpose resource
        // flag is true; otherwise the portrait keys are used even in landscape.
        if (landscape && handleTransposed) {
            this.handleStartRatio = preferences.getInt("handle_pos_start_relative_land", tmpHandleLengthPx);
            this.handleHeight = preferences.getInt("handle_height_land", barDefaultSize);
        } else {
            this.handleStartRatio = preferences.getInt("handle_pos_start_relative_port", tmpHandleLengthPx);
            this.handleHeight = preferences.getInt("handle_height_port", barDefaultSize);
        }

    }

    /**
     * Divides before multiplying, so each percent is a whole number of pixels: at height 1920, 50
     * percent gives 19 * 50 = 950, not 960.
     */
    public int percentOfHeight(int percent) {
        return getScreenHeight() / 100 * percent;
    }

    public int getSidebarWidth(Context context) {

        // In the "not full screen" width mode, the sliding-menu offset is subtracted from the
        // screen width; any other mode value gives the full width.
        return TextUtils.equals(SettingsHelper.getSidebarWidthMode(context), "not full screen")? getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset) : getScreenWidth();

    }

    public int percentOfHeightWithOffset(int percent, int offset) {
        return percentOfHeight(percent) + offset;
    }


    public int getHandleStartPx() {
        return percentOfHeight(handleStartRatio);
    }

    public int getHandleEnd() {
        return getHandleStartPx() + handleHeight;
    }


    public int handleHeight;

    public int getTopBound() {

        // An inset of -1, the initial value, pins the top band to 0; otherwise the band is centred
        // on the inset.
        if (screenInset == -1) return 0;
        return screenInset - barDefaultSize / 2;
    }

    public int getTopBoundEnd() {
        return getTopBound() + barDefaultSize;
    }

    /**
     * Centres a barDefaultSize band on the screen's vertical middle: height 1920 and bar 120 give
     * 900 to 1020.
     */
    public int getCenterBound() {
        return getScreenHeight() / 2 - barDefaultSize / 2;
    }

    public int getCenterBoundEnd() {
        return getCenterBound() + barDefaultSize;
    }

    /**
     * Centres the band screenInset pixels above the bottom edge; unlike getTopBound, it applies
     * the inset as given, including -1.
     */
    public int getBottomBound() {
        return (getScreenHeight() - screenInset) - barDefaultSize / 2;
    }

    public int getBottomBoundEnd() {
        return getBottomBound() + barDefaultSize;
    }


}
