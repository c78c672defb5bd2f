package launcher.oolauncher.androidolauncher.launcher.setting.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.theme.ThemeIcons;

/**
 * The launcher's settings store: every user setting and launcher state value kept in the default
 * SharedPreferences file. Keys are the preference keys of the settings screens where a screen
 * item stands for the value, so a Preference and the code here reach the same stored value.
 * Where the code reaches one value under several method names (a setter and a getter named
 * differently), all of them use the same key. Values stored by list preferences are Strings and
 * are parsed where read as numbers; values imported from the asset config may arrive as ints,
 * so every read accepts both forms.
 */
public final class SettingsHelper {

    /**
     * Directory of downloaded theme files, under the launcher's own external files directory
     * (FileUtils.getBaseDir, as its other files); a theme's files are in a sub-directory named
     * after it.
     */
    public static final String THEME_DIR = FileUtils.getBaseDir() + "/theme/";
    /** Same directory as THEME_DIR, under the name the theme store uses. */
    public static final String themeDir = THEME_DIR;

    /** Package of the launcher's own (default) theme. */
    private static final String DEFAULT_THEME_PACKAGE = "launcher.oolauncher.androidolauncher.launcher";
    /** Sidebar tools shown by default: every tool id the sidebar tool grid knows (101 to 106). */
    private static final String DEFAULT_TOOL_IDS = "101;102;103;104;105;106;";

    private SettingsHelper() {
    }

    // ---------------------------------------------------------------------------------------
    // Reading and writing

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored value of any type, or null. */
    private static Object raw(Context context, String key) {
        return prefs(context).getAll().get(key);
    }

    private static String readString(Context context, String key, String def) {
        try {
            return prefs(context).getString(key, def);
        } catch (ClassCastException e) {
            return String.valueOf(raw(context, key));
        }
    }

    /** An int stored as int, or as a String such as a list preference writes; def if neither. */
    private static int readInt(Context context, String key, int def) {
        try {
            return prefs(context).getInt(key, def);
        } catch (ClassCastException e) {
            Object value = raw(context, key);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException nfe) {
                return def;
            }
        }
    }

    private static float readFloat(Context context, String key, float def) {
        try {
            return prefs(context).getFloat(key, def);
        } catch (ClassCastException e) {
            Object value = raw(context, key);
            if (value instanceof Number) {
                return ((Number) value).floatValue();
            }
            try {
                return Float.parseFloat(String.valueOf(value).trim());
            } catch (NumberFormatException nfe) {
                return def;
            }
        }
    }

    private static boolean readBoolean(Context context, String key, boolean def) {
        try {
            return prefs(context).getBoolean(key, def);
        } catch (ClassCastException e) {
            return Boolean.parseBoolean(String.valueOf(raw(context, key)));
        }
    }

    private static void writeString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static void writeInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static void writeFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).commit();
    }

    private static void writeBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /** Writes the default only when the key holds nothing yet (the asset config may have set it). */
    private static void writeDefault(SharedPreferences.Editor editor, SharedPreferences sp, String key, Object value) {
        if (sp.contains(key)) {
            return;
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
    }

    /** True when a colour is light enough that dark text on it reads better than white. */
    private static boolean isLight(int color) {
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 >= 128000;
    }

    // ---------------------------------------------------------------------------------------
    // Generic access by key

    /** Stores a String under the given key. */
    public static void putString(Context context, String key, String value) {
        writeString(context, key, value);
    }

    /** The String stored under the key, or "" when none. */
    public static String getString(Context context, String key) {
        return readString(context, key, "");
    }

    /** The String stored under the key, or "" when none. */
    public static String getPrefString(Context context, String key) {
        return readString(context, key, "");
    }

    /** Stores an int under the given key. */
    public static void putInt(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    /** The int stored under the key, or 0 when none. */
    public static int getInt(Context context, String key) {
        return readInt(context, key, 0);
    }

    /** A drawer grid default stored by DeviceProfile under the given key, or 0 while unset. */
    public static int getDefaultGridSize(Context context, String key) {
        return readInt(context, key, 0);
    }

    /** A boolean switch of the config (e.g. "ad_newinst_pop_afthour_0100"); off when unset. */
    public static boolean isEnabled(Context context, String key) {
        return readBoolean(context, key, false);
    }

    /** A boolean switch of the config (e.g. "ad_desk_apppick_afthour_0100"); off when unset. */
    public static boolean isConfigEnabled(Context context, String key) {
        return readBoolean(context, key, false);
    }

    /** A boolean ad switch of the config (e.g. "ad_other_afthour_0100"); off when unset. */
    public static boolean isAdEnabled(Context context, String key) {
        return readBoolean(context, key, false);
    }

    // ---------------------------------------------------------------------------------------
    // First start and restore

    /** Desktop rows: written on the first start, by the grid dialogs, read by DeviceProfile. */
    public static void setRows(Context context, int rows) {
        writeInt(context, "pref_desktop_grid_rows", rows);
    }

    /** Desktop columns: written on the first start, by the grid dialogs, read by DeviceProfile. */
    public static void setColumns(Context context, int columns) {
        writeInt(context, "pref_desktop_grid_columns", columns);
    }

    /** Writes the desktop layout defaults: edge margins, icon and label sizes, search bar. */
    public static void applyDefaultLayout(Context context) {
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit();
        // small screens get 4 rows, as on the first start
        writeDefault(editor, sp, "pref_desktop_grid_rows", Launcher.isSmallScreen ? 4 : context.getResources().getInteger(R.integer.config_desktop_grid_new_row));
        writeDefault(editor, sp, "pref_desktop_grid_columns", context.getResources().getInteger(R.integer.config_desktop_grid__new_column));
        writeDefault(editor, sp, "pref_desktop_horizontal_margin", "1");
        writeDefault(editor, sp, "pref_desktop_vertical_margin", "1");
        writeDefault(editor, sp, "pref_desktop_icon_scale", 1.0f);
        writeDefault(editor, sp, "pref_desktop_text_size", 1.0f);
        writeDefault(editor, sp, "pref_persistent_search_bar", true);
        writeDefault(editor, sp, "pref_desktop_lock_desktop", false);
        writeDefault(editor, sp, "pref_desktop_transparent_status_bar_clone", false);
        editor.commit();
    }

    /** Writes the icon defaults: theme-wide icon and label scale, labels on one line. */
    public static void applyDefaultIcons(Context context) {
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit();
        writeDefault(editor, sp, "pref_icon_scale", 1.0f);
        writeDefault(editor, sp, "pref_theme_all_text_size", 1.0f);
        writeDefault(editor, sp, "pref_drawer_display_label_as_two_lines", false);
        writeDefault(editor, sp, "pref_theme_ui_size_mode", "1");
        editor.commit();
    }

    /** Writes the dock defaults: five icons at full size, dock and dock background on. */
    public static void applyDefaultHotseat(Context context) {
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit();
        writeDefault(editor, sp, "pref_dock_icons", "5");
        writeDefault(editor, sp, "pref_dock_icon_size", 1.0f);
        writeDefault(editor, sp, "pref_dock_enabled", true);
        writeDefault(editor, sp, "pref_dock_background_enabled", true);
        editor.commit();
    }

    /** Writes the drawer defaults: sorting, orientation, open animation, sizes, A-Z bar. */
    public static void applyDefaultDrawer(Context context) {
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit();
        writeDefault(editor, sp, "pref_apps_sort_new_second", "0");
        writeDefault(editor, sp, "pref_drawer_slide_orientation", defaultSlideOrientation(context));
        writeDefault(editor, sp, "pref_drawer_transition_animation", "Zoom");
        writeDefault(editor, sp, "pref_drawer_icon_scale", 1.0f);
        writeDefault(editor, sp, "pref_drawer_text_size", 1.0f);
        writeDefault(editor, sp, "pref_iconbg_transparent", 255);
        writeDefault(editor, sp, "pref_drawer_enable_quick_A_Z_bar", true);
        editor.commit();
    }

    /** Selects the launcher's own theme unless one is already chosen. */
    public static void applyDefaultTheme(Context context) {
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit();
        writeDefault(editor, sp, "pref_theme_package", DEFAULT_THEME_PACKAGE);
        writeDefault(editor, sp, "pref_theme_label_style", "line");
        editor.commit();
    }

    /** Writes the wallpaper defaults: picker style 0, no colour wallpaper (clear white, as a changed wallpaper leaves it). */
    public static void applyDefaultWallpaper(Context context) {
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit();
        writeDefault(editor, sp, "pref_desktop_style_to_select_wallpaper", "0");
        writeDefault(editor, sp, "pref_desktop_kk_color_wallpaper", 0x00FFFFFF);
        editor.commit();
    }

    /**
     * Records the first start as "dayOfYear;hourOfDay;tag", the form DailyStatsRunnable reads to
     * report the first day and week; false clears the record.
     */
    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        if (!firstLaunch) {
            writeString(context, "pref_first_launch_record", "");
            return;
        }
        Calendar now = Calendar.getInstance();
        writeString(context, "pref_first_launch_record",
                now.get(Calendar.DAY_OF_YEAR) + ";" + now.get(Calendar.HOUR_OF_DAY) + ";first_launch");
    }

    /** The first-start record "dayOfYear;hourOfDay;tag", or "" when none. */
    public static String getFirstLaunchRecord(Context context) {
        return readString(context, "pref_first_launch_record", "");
    }

    /**
     * Asks LauncherProvider to add the all-apps shortcut with the default layout: sets the flag
     * in the provider's own preference file that its next step reads.
     */
    public static void addAppsShortcut(Context context) {
        context.getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true).commit();
    }

    /** Restores the default settings: clears every stored setting and writes the defaults again. */
    public static void onDialogConfirmed(Context context) {
        prefs(context).edit().clear().commit();
        applyDefaultLayout(context);
        applyDefaultIcons(context);
        applyDefaultHotseat(context);
        applyDefaultDrawer(context);
        applyDefaultTheme(context);
        applyDefaultWallpaper(context);
    }

    /** Marks that the user left the settings through About → User guide (the launcher shows the guide when it resumes). */
    public static void setExitRequested(Context context, boolean requested) {
        writeBoolean(context, "pref_exit_requested", requested);
    }

    /** Whether the user left the settings through About → User guide. */
    public static boolean isExitRequested(Context context) {
        return readBoolean(context, "pref_exit_requested", false);
    }

    // ---------------------------------------------------------------------------------------
    // Desktop

    /** Desktop rows (default R.integer.config_desktop_grid_new_row). */
    public static float getGridRows(Context context) {
        return readInt(context, "pref_desktop_grid_rows", context.getResources().getInteger(R.integer.config_desktop_grid_new_row));
    }

    /** Desktop columns (default R.integer.config_desktop_grid__new_column). */
    public static float getGridColumns(Context context) {
        return readInt(context, "pref_desktop_grid_columns", context.getResources().getInteger(R.integer.config_desktop_grid__new_column));
    }

    /** Desktop rows, as the settings grid dialog names it. */
    public static void setDesktopRows(Context context, int rows) {
        setRows(context, rows);
    }

    /** Desktop columns, as the settings grid dialog names it. */
    public static void setDesktopColumns(Context context, int columns) {
        setColumns(context, columns);
    }

    /** Desktop icon scale (0.5 to 1.5, default 1). */
    public static float getDesktopIconScale(Context context) {
        return readFloat(context, "pref_desktop_icon_scale", 1.0f);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        writeFloat(context, "pref_desktop_icon_scale", scale);
    }

    /** Scale of desktop icons when theme icons are drawn: the desktop icon scale. */
    public static float getDeviceScale(Context context) {
        return getDesktopIconScale(context);
    }

    /** Scale of icons in desktop folder previews: the desktop icon scale. */
    public static float getIconSizeScale(Context context) {
        return getDesktopIconScale(context);
    }

    /** Desktop label size (0 to 1.5, default 1). */
    public static float getDesktopTextSize(Context context) {
        return readFloat(context, "pref_desktop_text_size", 1.0f);
    }

    public static void setDesktopTextScale(Context context, float scale) {
        writeFloat(context, "pref_desktop_text_size", scale);
    }

    /** Index into R.array.pref_desktop_margin_entries of the left/right edge margin (default 1). */
    public static int getHorizontalMarginIndex(Context context) {
        return readInt(context, "pref_desktop_horizontal_margin", 1);
    }

    /** Index into R.array.pref_desktop_margin_entries of the top/bottom edge margin (default 1). */
    public static int getVerticalMarginIndex(Context context) {
        return readInt(context, "pref_desktop_vertical_margin", 1);
    }

    /** Left/right edge margin step used by DeviceProfile: the chosen margin index. */
    public static int getEdgeLeftRight(Context context) {
        return getHorizontalMarginIndex(context);
    }

    /** Top/bottom edge margin step used by DeviceProfile: the chosen margin index. */
    public static int getEdgeTopBottom(Context context) {
        return getVerticalMarginIndex(context);
    }

    /** Whether the search bar stays on the desktop (default on). */
    public static void saveCheckedState(Context context, boolean checked) {
        writeBoolean(context, "pref_persistent_search_bar", checked);
    }

    public static void setSearchBarEnabled(Context context, boolean enabled) {
        writeBoolean(context, "pref_persistent_search_bar", enabled);
    }

    /** Whether the launcher shows its search bar on the desktop (written by the two above). */
    public static boolean isSearchBarEnabled(Context context) {
        return readBoolean(context, "pref_persistent_search_bar", true);
    }

    /** Search bar style chosen in the search style screen (default 0). */
    public static int getSearchBarStyle(Context context) {
        return readInt(context, "pref_search_bar_style", 0);
    }

    /** Search bar tint colour (default white). */
    public static int getSearchBarColor(Context context) {
        return readInt(context, "pref_search_bar_color", Color.WHITE);
    }

    /** Search bar logo index (default 0). */
    public static int getSearchBarLogo(Context context) {
        return readInt(context, "pref_search_bar_logo", 0);
    }

    /** Whether the desktop layout is locked against editing (default off). */
    public static boolean isDesktopLocked(Context context) {
        return readBoolean(context, "pref_desktop_lock_desktop", false);
    }

    /** Whether a locked desktop is unlocked for the moment (default off). */
    public static boolean isDesktopTempUnlocked(Context context) {
        return readBoolean(context, "pref_desktop_temp_unlocked", false);
    }

    /** Sets the temporary unlock of a locked desktop (locking the desktop clears it). */
    public static void setDesktopEditable(Context context, boolean editable) {
        writeBoolean(context, "pref_desktop_temp_unlocked", editable);
    }

    /** The temporary unlock, as the desktop settings screen names it. */
    public static void setRelatedOptionEnabled(Context context, boolean enabled) {
        setDesktopEditable(context, enabled);
    }

    /** Whether the desktop hides the status bar (full screen; default off). */
    public static boolean isStatusBarHidden(Context context) {
        return readBoolean(context, "pref_desktop_hide_notification_bar", false);
    }

    /**
     * Whether the status bar is translucent over the desktop (default off): a pro item, so only
     * when the user is prime as well.
     */
    public static boolean isTranslucentStatusBar(Context context) {
        return readBoolean(context, "pref_desktop_transparent_status_bar_clone", false) && AppUtils.isPrimeUser(context);
    }

    /** Whether content moves below a display cutout (default off). */
    public static boolean isCutoutEnabled(Context context) {
        return readBoolean(context, "pref_desktop_cutout", false);
    }

    /** Navigation bar mode; 3 and 4 mean the bar is shown (default 0). */
    public static int getNavBarMode(Context context) {
        return readInt(context, "pref_nav_bar_mode", 0);
    }

    /**
     * Whether the desktop search bar holds the room at the top of the screen (DeviceProfile then
     * starts the desktop's rows below it): the search bar setting.
     */
    public static boolean isFakeNavBar(Context context) {
        return isSearchBarEnabled(context);
    }

    /** Whether the page indicator is hidden (default shown). */
    public static boolean isPageIndicatorHidden(Context context) {
        return readBoolean(context, "pref_hide_page_indicator", false);
    }

    /** Scale of the page indicator text (default 1). */
    public static float getPageIndicatorScale(Context context) {
        return readFloat(context, "pref_page_indicator_scale", 1.0f);
    }

    /** Padding mode of desktop widgets: 1 no horizontal, 2 no vertical, 3 none (default 0). */
    public static int getWidgetPaddingMode(Context context) {
        return readInt(context, "pref_widget_padding_mode", 0);
    }

    /** Wallpaper picker style index (default 0). */
    public static int getWallpaperSelectStyle(Context context) {
        return readInt(context, "pref_desktop_style_to_select_wallpaper", 0);
    }

    /** Wallpaper picker style, as the wallpaper screen names it. */
    public static int getWallpaperPickerMode(Context context) {
        return getWallpaperSelectStyle(context);
    }

    /** Colour of the colour wallpaper (default clear white: none). */
    public static int getKKColor(Context context) {
        return readInt(context, "pref_desktop_kk_color_wallpaper", 0x00FFFFFF);
    }

    /** Stores the colour of the colour wallpaper picked in edit mode. */
    public static void saveIntValue(Context context, int color) {
        writeInt(context, "pref_desktop_kk_color_wallpaper", color);
    }

    /** Stores the colour of the colour wallpaper (reset when the system wallpaper changes). */
    public static void setWallpaperColor(Context context, int color) {
        writeInt(context, "pref_desktop_kk_color_wallpaper", color);
    }

    /** Whether the screen went off while the launcher waited to act on it (default off). */
    public static boolean isScreenOffPending(Context context) {
        return readBoolean(context, "pref_screen_off_pending", false);
    }

    public static void setScreenOffPending(Context context, boolean pending) {
        writeBoolean(context, "pref_screen_off_pending", pending);
    }

    /** Whether the menu button gives haptic feedback (default on). */
    public static boolean isHapticEnabled(Context context) {
        return readBoolean(context, "pref_haptic_feedback", true);
    }

    // ---------------------------------------------------------------------------------------
    // Theme-wide icons and labels

    /** Theme-wide icon scale (0.5 to 1.5, default 1), used for desktop icon size. */
    public static float getIconScale(Context context) {
        return readFloat(context, "pref_icon_scale", 1.0f);
    }

    /** Theme-wide icon scale, as the theme screen names it. */
    public static void setScaleFactor(Context context, float scale) {
        writeFloat(context, "pref_icon_scale", scale);
    }

    /** Theme-wide label size (0 to 1.5, default 1). */
    public static float getTextScale(Context context) {
        return readFloat(context, "pref_theme_all_text_size", 1.0f);
    }

    /** Theme-wide label size, as DeviceProfile names it. */
    public static float getLabelScale(Context context) {
        return getTextScale(context);
    }

    /** Theme-wide label size, as the theme screen and its size presets name it. */
    public static void setDrawerTextScale(Context context, float scale) {
        writeFloat(context, "pref_theme_all_text_size", scale);
    }

    /** Whether labels may use two lines (default off). */
    public static void setDrawerLabelTwoLines(Context context, boolean twoLines) {
        writeBoolean(context, "pref_drawer_display_label_as_two_lines", twoLines);
    }

    /** Whether labels may use two lines (default off). */
    public static boolean isDrawerLabelTwoLines(Context context) {
        return readBoolean(context, "pref_drawer_display_label_as_two_lines", false);
    }

    /** Whether icon labels of desktop widgets are hidden (default shown). */
    public static boolean isIconLabelHidden(Context context) {
        return readBoolean(context, "pref_hide_icon_labels", false);
    }

    /** Whether icons are offset for HONOR/Huawei devices (default on). */
    public static boolean isIconOffsetEnabled(Context context) {
        return readBoolean(context, "pref_icon_offset", true);
    }

    /** Icon label colour (default white). */
    public static ColorStateList getIconLabelColor(Context context) {
        return ColorStateList.valueOf(readInt(context, "pref_drawer_icon_label_color", Color.WHITE));
    }

    // ---------------------------------------------------------------------------------------
    // Theme

    /** Name of the applied theme (default ""). */
    public static String getThemeName(Context context) {
        return readString(context, "pref_theme_name", "");
    }

    public static void setThemeName(Context context, String name) {
        writeString(context, "pref_theme_name", name);
    }

    /** Name of the applied icon theme, shown in the theme settings. */
    public static CharSequence getIconThemeName(Context context) {
        return getThemeName(context);
    }

    public static void setIconThemeName(Context context, String name) {
        setThemeName(context, name);
    }

    /** Package of the applied theme (default the launcher's own theme). */
    public static String getThemePackage(Context context) {
        return readString(context, "pref_theme_package", DEFAULT_THEME_PACKAGE);
    }

    public static void setThemePackage(Context context, String pkg) {
        writeString(context, "pref_theme_package", pkg);
    }

    /** Package of the applied theme, as the icon loaders name it. */
    public static String getThemePackageName(Context context) {
        return getThemePackage(context);
    }

    public static void setThemePackageName(Context context, String pkg) {
        setThemePackage(context, pkg);
    }

    public static void setIconThemePackage(Context context, String pkg) {
        setThemePackage(context, pkg);
    }

    /** Package of the applied theme, as the theme store names it. */
    public static CharSequence getApplyThemePkg(Context context) {
        return getThemePackage(context);
    }

    /** Package of the applied theme; the theme store marks that entry as current. */
    public static String getCurrentThemeName(Context context) {
        return getThemePackage(context);
    }

    /** Folder of the applied theme's files under THEME_DIR. */
    public static void setThemeFileName(Context context, String fileName) {
        writeString(context, "pref_theme_file_name", fileName);
    }

    public static void setThemeFolder(Context context, String folder) {
        setThemeFileName(context, folder);
    }

    /** Folder of the applied downloaded theme under THEME_DIR, "" when none was applied. */
    public static String getThemeFolder(Context context) {
        return readString(context, "pref_theme_file_name", "");
    }

    /** Icon label style "line" or "clip" (the Android N theme uses clip; default line). */
    public static CharSequence getIconLabelStyle(Context context) {
        return readString(context, "pref_theme_label_style", "line");
    }

    public static void setIconLabelStyle(Context context, String style) {
        writeString(context, "pref_theme_label_style", style);
    }

    public static CharSequence getLayoutStyle(Context context) {
        return getIconLabelStyle(context);
    }

    public static void setLayoutStyle(Context context, String style) {
        setIconLabelStyle(context, style);
    }

    public static CharSequence getThemeStyle(Context context) {
        return getIconLabelStyle(context);
    }

    public static void setThemeStyle(Context context, String style) {
        setIconLabelStyle(context, style);
    }

    /** Which built-in themes the store lists (default 0). */
    public static int getThemeTabStyle(Context context) {
        return readInt(context, "pref_theme_tab_style", 0);
    }

    /** Scale of themed icons: the colour theme's icon scale (default 0.85) while it is applied; else 1. */
    public static float getThemeScale(Context context) {
        if (!ThemeIcons.isColorTheme(context)) {
            return 1f;
        }
        return readFloat(context, "pref_color_app_icon_scale", 0.85f);
    }

    /** Whether the colour theme must be applied on confirm even when nothing changed. */
    public static boolean isColorThemeFlagSet(Context context) {
        return readBoolean(context, "pref_color_theme_flag", false);
    }

    /** Consumes the colour theme flag. */
    public static void handleColorThemeFlag(Context context) {
        prefs(context).edit().remove("pref_color_theme_flag").commit();
    }

    /** Key of the clock widget theme (default the first built-in clock theme). */
    public static String getClockThemeKey(Context context) {
        return readString(context, "kk_clock_theme_key", "kk_clock_theme_key_default_first");
    }

    public static void setClockThemeKey(Context context, String key) {
        writeString(context, "kk_clock_theme_key", key);
    }

    // ---------------------------------------------------------------------------------------
    // Dock

    /** Number of dock icons (default 5). */
    public static float getHotseatIconCount(Context context) {
        return readInt(context, "pref_dock_icons", 5);
    }

    /** Cells of the dock page with the given screen id: the dock icon count. */
    public static int getHotseatCellCount(Context context, long screenId) {
        return (int) getHotseatIconCount(context);
    }

    /** Dock style, or -1 before DeviceProfile picks one for the icon count. */
    public static int getDockStyle(Context context) {
        return readInt(context, "pref_dock_style", -1);
    }

    public static void setDockStyle(Context context, String style) {
        writeString(context, "pref_dock_style", style);
    }

    /** Dock style, as the dock settings screen names it (seven or more icons set "0"). */
    public static void setDockOption(Context context, String style) {
        setDockStyle(context, style);
    }

    /** Shape of the dock background (EdgeShapeDrawable style 1 to 4; 0 draws none). */
    public static void setDockBackground(Context context, String style) {
        writeString(context, "pref_dock_background_style", style);
    }

    /** Shape of the dock background (default 2, plain). */
    public static int getDockBackgroundProgress(Context context) {
        return readInt(context, "pref_dock_background_style", 2);
    }

    /** Whether the dock has a background (default on). */
    public static boolean isDockBackgroundEnabled(Context context) {
        return readBoolean(context, "pref_dock_background_enabled", true);
    }

    /** Colour of the dock background (default white). */
    public static int getDockBackgroundTheme(Context context) {
        return readInt(context, "pref_dock_background_color", Color.WHITE);
    }

    /** Transparency of the dock background in percent (default 70). */
    public static int getDockBackgroundAlpha(Context context) {
        return readInt(context, "pref_dock_background_alpha", 70);
    }

    /** Whether the dock background shape is drawn reversed (default off). */
    public static boolean isDockBackgroundTransition(Context context) {
        return readBoolean(context, "pref_dock_background_transition", false);
    }

    /** Dock icon scale (0.5 to 1.5, default 1). */
    public static float getDockIconScale(Context context) {
        return readFloat(context, "pref_dock_icon_size", 1.0f);
    }

    public static void setDockIconScale(Context context, float scale) {
        writeFloat(context, "pref_dock_icon_size", scale);
    }

    /** Dock height in multiples of the doubled edge margin, 1 to 3 (default 1). */
    public static int getDockPadding(Context context) {
        return readInt(context, "pref_dock_padding", 1);
    }

    /** Stores the space in px DeviceProfile reserves below the workspace for the dock. */
    public static void setDockPadding(Context context, int padding) {
        writeInt(context, "pref_dock_padding_px", padding);
    }

    /** Dock label scale (default 1). */
    public static float getHotseatTextScale(Context context) {
        return readFloat(context, "pref_dock_text_size", 1.0f);
    }

    /** Dock alignment on tablets: 0 none, 1 half, 2 normal, 3 one and a half (default 2). */
    public static int getHotseatAlignment(Context context) {
        return readInt(context, "pref_dock_alignment", 2);
    }

    /** Whether the dock is shown (default on). */
    public static boolean isHotseatEnabled(Context context) {
        return readBoolean(context, "pref_dock_enabled", true);
    }

    /** Stores the dock layout state of a user (from the workspace's hotseat parameters). */
    public static void saveHotseatState(Context context, long userId, Object state) {
        writeString(context, "pref_hotseat_state_" + userId, String.valueOf(state));
    }

    /** Swipe gestures on dock icons, records "id::3|4::action::target::intentUri::". */
    public static String getGestureSettings(Context context) {
        return readString(context, "desktop_item_gesture", "");
    }

    public static String getDockGestures(Context context) {
        return getGestureSettings(context);
    }

    public static void saveGestureSettings(Context context, String gestures) {
        writeString(context, "desktop_item_gesture", gestures);
    }

    /** Whether any dock icon gesture is in use. */
    public static void setGesturesEnabled(Context context, boolean enabled) {
        writeBoolean(context, "pref_dock_gestures_used", enabled);
    }

    /** Swipes on dock icons run their actions: allowed in the dock settings, or set in an item's gesture dialog. */
    public static boolean isDockGesturesEnabled(Context context) {
        return readBoolean(context, "pref_dock_allow_dock_icon_gesture", false)
                || readBoolean(context, "pref_dock_gestures_used", false);
    }

    // ---------------------------------------------------------------------------------------
    // Drawer

    /** Drawer portrait rows the user chose, else the default DeviceProfile stored, else the drawer's own 5. */
    public static int getDrawerRows(Context context) {
        return readInt(context, "pref_drawer_grid_row_size", readInt(context, "pref_drawer_grid_row_sizepref_default_size", 5));
    }

    /** Drawer portrait columns the user chose, else the stored default, else 4. */
    public static int getDrawerColumns(Context context) {
        return readInt(context, "pref_drawer_grid_cloumn_size", readInt(context, "pref_drawer_grid_cloumn_sizepref_default_size", 4));
    }

    /** Drawer landscape rows the user chose, else the stored default, else 5. */
    public static int getDrawerLandscapeRows(Context context) {
        return readInt(context, "pref_drawer_landscape_grid_row_size", readInt(context, "pref_drawer_landscape_grid_row_sizepref_default_size", 5));
    }

    /** Drawer landscape columns the user chose, else the stored default, else 4. */
    public static int getDrawerLandscapeColumns(Context context) {
        return readInt(context, "pref_drawer_landscape_grid_cloumn_size", readInt(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", 4));
    }

    /** Drawer portrait rows. */
    public static void setDrawerRows(Context context, int rows) {
        writeInt(context, "pref_drawer_grid_row_size", rows);
    }

    /** Drawer portrait columns. */
    public static void setDrawerColumns(Context context, int columns) {
        writeInt(context, "pref_drawer_grid_cloumn_size", columns);
    }

    /** Drawer landscape rows. */
    public static void setDrawerLandscapeRows(Context context, int rows) {
        writeInt(context, "pref_drawer_landscape_grid_row_size", rows);
    }

    /** Drawer landscape columns. */
    public static void setDrawerLandscapeColumns(Context context, int columns) {
        writeInt(context, "pref_drawer_landscape_grid_cloumn_size", columns);
    }

    public static void setLandscapeRows(Context context, int rows) {
        setDrawerLandscapeRows(context, rows);
    }

    public static void setLandscapeColumns(Context context, int columns) {
        setDrawerLandscapeColumns(context, columns);
    }

    /** Drawer icon scale (0.5 to 1.5, default 1). */
    public static float getDrawerIconScale(Context context) {
        return readFloat(context, "pref_drawer_icon_scale", 1.0f);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        writeFloat(context, "pref_drawer_icon_scale", scale);
    }

    /** Drawer label size (0 to 1.5, default 1). */
    public static float getDrawerTextSize(Context context) {
        return readFloat(context, "pref_drawer_text_size", 1.0f);
    }

    public static void setDrawerTextSize(Context context, float size) {
        writeFloat(context, "pref_drawer_text_size", size);
    }

    /** Alpha of the drawer background, 0 to 255 (default 255). */
    public static int getIconBgAlpha(Context context) {
        return readInt(context, "pref_iconbg_transparent", 255);
    }

    public static int getBackgroundAlpha(Context context) {
        return getIconBgAlpha(context);
    }

    public static void setDrawerBrightness(Context context, int alpha) {
        writeInt(context, "pref_iconbg_transparent", alpha);
    }

    /**
     * Background colour of the app lists (drawer and in-launcher sidebar): the in-launcher sidebar
     * colour.
     */
    public static int getBackgroundColor(Context context) {
        return getMenuFrameColor(context);
    }

    /** Drawer page orientation, one of R.array.pref_drawer_slide_orientation_values. */
    public static String getDrawerSlideOrientation(Context context) {
        return readString(context, "pref_drawer_slide_orientation", defaultSlideOrientation(context));
    }

    public static String getSlideOrientation(Context context) {
        return getDrawerSlideOrientation(context);
    }

    /** First entry of R.array.pref_drawer_slide_orientation_values ("Horizontal"). */
    private static String defaultSlideOrientation(Context context) {
        return context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[0];
    }

    /** The page transition effect applies only to horizontal drawer pages. */
    public static boolean isDrawerTransitionEffectDisabled(Context context) {
        return !TextUtils.equals(getDrawerSlideOrientation(context), "Horizontal");
    }

    /** Drawer page transition: "Standard", "Cube" or "Tablet" (default "Standard"). */
    public static String getDrawerTransitionEffect(Context context) {
        return readString(context, "pref_drawer_transition_effect", "Standard");
    }

    /** Whether the drawer pages are drawn as cards (default off). */
    public static boolean isDrawerPagesAsCards(Context context) {
        return readBoolean(context, "pref_drawer_show_pages_as_cards", false);
    }

    /** Colour of the drawer's page cards (default white). */
    public static int getDrawerCardColor(Context context) {
        return readInt(context, "pref_drawer_card_color", Color.WHITE);
    }

    /** Drawer open animation: "Circle", "CircleSpeedy", "Zoom"... (default "Zoom"). */
    public static CharSequence getDrawerTransitionAnimation(Context context) {
        return readString(context, "pref_drawer_transition_animation", "Zoom");
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        writeString(context, "pref_drawer_transition_animation", animation);
    }

    /** Folder open animation: the same choice as the drawer's ("Circle", "CircleSpeedy", "Zoom"). */
    public static String getFolderAnimation(Context context) {
        return getDrawerTransitionAnimation(context).toString();
    }

    /** Drawer sorting: 0 by name, 1 newest first, 2 oldest first, 3 custom, 4 most used (default 0). */
    public static int getSortingMode(Context context) {
        return readInt(context, "pref_apps_sort_new_second", 0);
    }

    public static int getDrawerSortMode(Context context) {
        return getSortingMode(context);
    }

    /** Drawer mode for the A-Z ruler: the sorting mode (the ruler shows only in mode 0). */
    public static int getDrawerMode(Context context) {
        return getSortingMode(context);
    }

    public static void setDrawerSortMode(Context context, int mode) {
        writeString(context, "pref_apps_sort_new_second", String.valueOf(mode));
    }

    /** Tells the launcher that the custom drawer order changed, so it re-sorts the drawer. */
    public static void notifyDrawerOrderChanged(Context context) {
        context.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATA_DRAWER_SOFT"));
    }

    /** Whether the quick A-Z bar is shown (default on). */
    public static boolean isRulerEnabled(Context context) {
        return readBoolean(context, "pref_drawer_enable_quick_A_Z_bar", true);
    }

    /** Colour of the A-Z ruler letters: the drawer label colour. */
    public static int getRulerColor(Context context) {
        return getIconLabelColor(context).getDefaultColor();
    }

    /** Dark fast-scroll text when the drawer label colour is light-background (dark) text. */
    public static boolean isDarkTextEnabled(Context context) {
        return !isLight(getIconLabelColor(context).getDefaultColor());
    }

    /** Whether the A-Z ruler has the recent-apps entry (default on). */
    public static boolean isRecentHistoryEnabled(Context context) {
        return readBoolean(context, "pref_drawer_recent_history", true);
    }

    /** Whether the drawer tab bar is hidden (default shown). */
    public static boolean isTabsHidden(Context context) {
        return readBoolean(context, "pref_drawer_hide_tabs", false);
    }

    /** Drawer tabs, four ';'-separated fields each: tag, label, enabled flag, extra (default none). */
    public static String getTabConfig(Context context) {
        return readString(context, "pref_drawer_tabs", "");
    }

    /** Whether the drawer guide is still to be shown (until it is closed once). */
    public static boolean isDrawerGuideEnabled(Context context) {
        return !readBoolean(context, "pref_drawer_guide_shown", false);
    }

    public static void markDrawerGuideShown(Context context) {
        writeBoolean(context, "pref_drawer_guide_shown", true);
    }

    /** Whether drawer icons use the small size (default off). */
    public static boolean isSmallIcons(Context context) {
        return readBoolean(context, "pref_drawer_small_icons", false);
    }

    /** Sidebar popup anchors to the parent's parent on old platforms (default off). */
    public static boolean shouldAnchorToParent(Context context) {
        return readBoolean(context, "pref_spinner_anchor_parent", false);
    }

    // ---------------------------------------------------------------------------------------
    // Hidden apps, private folder, security

    /** Packages hidden from the drawer, "pkg;pkg;" (default none). */
    public static String getHiddenApps(Context context) {
        return readString(context, "pref_hide_apps", "");
    }

    public static void setHiddenApps(Context context, String apps) {
        writeString(context, "pref_hide_apps", apps);
    }

    public static String getHiddenPackages(Context context) {
        return getHiddenApps(context);
    }

    /** Apps of the private folder, flattened component names (default none). */
    public static String getPrivateFolderApps(Context context) {
        return readString(context, "pref_private_folder_apps", "");
    }

    public static void setPrivateFolderApps(Context context, String apps) {
        writeString(context, "pref_private_folder_apps", apps);
    }

    /** Private folder apps, as the edit mode names them. */
    public static String getHiddenComponents(Context context) {
        return getPrivateFolderApps(context);
    }

    /** Private folder apps, as the desktop folder menu names them. */
    public static String getFolderApps(Context context) {
        return getPrivateFolderApps(context);
    }

    /** Apps hidden from the drawer groups, flattened component names (default none). */
    public static String getHiddenGroupApps(Context context) {
        return readString(context, "pref_hidden_group_apps", "");
    }

    /** Whether the hidden apps screen has been opened. */
    public static boolean isHideAppsEnabled(Context context) {
        return readBoolean(context, "pref_hide_apps_opened", false);
    }

    public static void setHideAppsOpened(Context context, boolean opened) {
        writeBoolean(context, "pref_hide_apps_opened", opened);
    }

    /** Whether opening the hidden apps needs the unlock pattern (default off). */
    public static boolean isLockEnabled(Context context) {
        return readBoolean(context, "pref_common_lock_hidden_app", false);
    }

    /** Whether the private folder is enabled (default off). */
    public static boolean isPrivateFolderEnabled(Context context) {
        return readBoolean(context, "pref_common_enable_private_folder", false);
    }

    /** The unlock pattern as cell digits 1 to 9, e.g. "12369"; "" when none is set. */
    public static String getLockPattern(Context context) {
        return readString(context, "pref_lock_pattern", "");
    }

    public static String getUnlockPattern(Context context) {
        return getLockPattern(context);
    }

    /** The unlock pattern guarding guest mode. */
    public static String getUnlockPassword(Context context) {
        return getLockPattern(context);
    }

    /** The unlock pattern guarding Kids Zone. */
    public static String getPassword(Context context) {
        return getLockPattern(context);
    }

    public static void saveLockPattern(Context context, String pattern) {
        writeString(context, "pref_lock_pattern", pattern);
    }

    /** Whether guest mode is on, so the pattern unlock leaves it (default off). */
    public static boolean isPatternUnlock(Context context) {
        return readBoolean(context, "pref_guest_mode", false);
    }

    /** Stores whether guest mode is on (read by isPatternUnlock). */
    public static void setGuestMode(Context context, boolean on) {
        writeBoolean(context, "pref_guest_mode", on);
    }

    /** Whether the locked apps open only after the unlock pattern (default off). */
    public static boolean isAppLockEnabled(Context context) {
        return readBoolean(context, "pref_common_enable_app_lock", false);
    }

    /** Apps locked behind the pattern ("intent_key_apps" of the app chooser). */
    public static String getLockedApps(Context context) {
        return readString(context, "pref_common_locked_apps", "");
    }

    public static void putSelectedApps(Context context, String apps) {
        writeString(context, "pref_common_locked_apps", apps);
    }

    /** Apps hidden in guest mode ("intent_key_apps" of the app chooser). */
    public static String getGuestHiddenApps(Context context) {
        return readString(context, "pref_common_guest_hidden_apps", "");
    }

    public static void putConfirmedApps(Context context, String apps) {
        writeString(context, "pref_common_guest_hidden_apps", apps);
    }

    // ---------------------------------------------------------------------------------------
    // Folders

    /** Folder rows (2 to 10, default 4). */
    public static int getFolderRows(Context context) {
        return readInt(context, "pref_folder_grid_rows", 4);
    }

    /** Folder columns (1 to 5, default 4). */
    public static int getFolderColumns(Context context) {
        return readInt(context, "pref_folder_grid_columns", 4);
    }

    /** Folder rows. */
    public static void setFolderRows(Context context, int rows) {
        writeInt(context, "pref_folder_grid_rows", rows);
    }

    /** Folder columns. */
    public static void setFolderColumns(Context context, int columns) {
        writeInt(context, "pref_folder_grid_columns", columns);
    }

    public static void setFolderNumRows(Context context, int rows) {
        setFolderRows(context, rows);
    }

    public static void setFolderNumColumns(Context context, int columns) {
        setFolderColumns(context, columns);
    }

    /** Folder icon scale (0.5 to 1.5, default 1). */
    public static float getFolderIconScale(Context context) {
        return readFloat(context, "pref_folder_icon_scale", 1.0f);
    }

    public static void setFolderIconScale(Context context, float scale) {
        writeFloat(context, "pref_folder_icon_scale", scale);
    }

    /** Folder icon scale, by which DeviceProfile enlarges the folder window. */
    public static float getFolderFontScale(Context context) {
        return getFolderIconScale(context);
    }

    /** Folder label size (0 to 1.5, default 1). */
    public static float getFolderTextSize(Context context) {
        return readFloat(context, "pref_folder_text_size", 1.0f);
    }

    public static void setFolderTextSize(Context context, float size) {
        writeFloat(context, "pref_folder_text_size", size);
    }

    public static float getFolderTextScale(Context context) {
        return getFolderTextSize(context);
    }

    /** Folder preview style: "0" 2x2, "3" 2x3, "4" 3x3 apps, "5" custom image (default "0"). */
    public static void setFolderBackground(Context context, String style) {
        writeString(context, "pref_key_folder_preview_background", style);
    }

    public static int getFolderStyle(Context context) {
        return readInt(context, "pref_key_folder_preview_background", 0);
    }

    public static int getFolderPreviewStyle(Context context) {
        return getFolderStyle(context);
    }

    /** Colour of the open folder's panel (default dark grey, nearly opaque). */
    public static int getFolderBackgroundColor(Context context) {
        return readInt(context, "pref_folder_background_color", 0xF2303030);
    }

    /** Text colour in open folders (default white, on the dark folder panel). */
    public static ColorStateList getFolderTextColor(Context context) {
        return ColorStateList.valueOf(readInt(context, "pref_folder_text_color", Color.WHITE));
    }

    /** Ids of the folders whose items are kept sorted (a copy the caller may change). */
    public static Set<String> getSortedFolderIds(Context context) {
        return new HashSet<String>(prefs(context).getStringSet("pref_sorted_folder_ids", new HashSet<String>()));
    }

    public static void saveSortedFolderIds(Context context, Set<String> ids) {
        prefs(context).edit().putStringSet("pref_sorted_folder_ids", new HashSet<String>(ids)).commit();
    }

    /** Ad entry i of the toolbox folder, "id;;description;;iconUrl;;..." (6 fields), or "". */
    public static String getToolboxAdInfo(Context context, int index) {
        return readString(context, "pref_toolbox_ad_" + index, "");
    }

    // ---------------------------------------------------------------------------------------
    // Gestures

    /** The action id (0 to 14) stored under a gesture key; 0 = default action. */
    private static int gestureAction(Context context, String key) {
        return readInt(context, key, 0);
    }

    public static int getGestureSwipeDownAction(Context context) {
        return gestureAction(context, "pref_guesture_swipe_down");
    }

    public static int getGestureSwipeUpAction(Context context) {
        return gestureAction(context, "pref_guesture_swipe_up");
    }

    public static int getGesturePinchInAction(Context context) {
        return gestureAction(context, "pref_guesture_pinch_in");
    }

    public static int getGesturePinchOutAction(Context context) {
        return gestureAction(context, "pref_guesture_pinch_out");
    }

    public static int getGestureDoubleTapAction(Context context) {
        return gestureAction(context, "pref_guesture_desktop_double_tap");
    }

    public static int getGestureLongPressMenuAction(Context context) {
        return gestureAction(context, "pref_guesture_long_press_menu_button");
    }

    public static int getGestureTwoFingersUpAction(Context context) {
        return gestureAction(context, "pref_guesture_two_fingers_up");
    }

    public static int getGestureTwoFingersDownAction(Context context) {
        return gestureAction(context, "pref_guesture_two_fingers_down");
    }

    public static int getGestureRotateCcwAction(Context context) {
        return gestureAction(context, "pref_guesture_two_fingers_rotate_ccw");
    }

    public static int getGestureRotateCwAction(Context context) {
        return gestureAction(context, "pref_guesture_two_fingers_rotate_cw");
    }

    public static int getSwipeDownAction(Context context) {
        return getGestureSwipeDownAction(context);
    }

    public static int getSwipeUpAction(Context context) {
        return getGestureSwipeUpAction(context);
    }

    public static int getPinchInAction(Context context) {
        return getGesturePinchInAction(context);
    }

    public static int getPinchOutAction(Context context) {
        return getGesturePinchOutAction(context);
    }

    public static int getTwoFingersUpAction(Context context) {
        return getGestureTwoFingersUpAction(context);
    }

    public static int getTwoFingersDownAction(Context context) {
        return getGestureTwoFingersDownAction(context);
    }

    public static int getRotateCcwAction(Context context) {
        return getGestureRotateCcwAction(context);
    }

    public static int getRotateCwAction(Context context) {
        return getGestureRotateCwAction(context);
    }

    /** Stores the action id of a gesture key. */
    public static void setGestureActionValue(Context context, String key, String action) {
        writeString(context, key, action);
    }

    /** The app of a gesture, "pkg;cls;label;", stored under the given key (key + "_string"). */
    public static String getGestureAppString(Context context, String key) {
        return readString(context, key, "");
    }

    /** Stores the app string under the given key; the value comes first, as its caller passes it. */
    public static void setGestureAppString(Context context, String value, String key) {
        writeString(context, key, value);
    }

    /** The shortcut intent URI of a gesture (action 7), stored under gesture key + "_intent". */
    public static String getGestureShortcutUri(Context context, String key) {
        return readString(context, key + "_intent", "");
    }

    public static void setGestureIntent(Context context, String key, String uri) {
        writeString(context, key + "_intent", uri);
    }

    /** Launcher mode 0 to 4 chosen in the common settings (default 0). */
    public static int getLauncherMode(Context context) {
        return readInt(context, "pref_launcher_mode", 0);
    }

    /** The launcher mode, as the edit mode names it (modes 2 to 4 open on the apps tab). */
    public static int getLayoutMode(Context context) {
        return getLauncherMode(context);
    }

    // ---------------------------------------------------------------------------------------
    // Sidebar

    /** Whether the sidebar is available in the launcher (default on). */
    public static boolean isSidebarEnabled(Context context) {
        return readBoolean(context, "pref_sidebar_enable", true);
    }

    /** Sidebar width style, "full screen" or "not full screen" (default "full screen"). */
    public static CharSequence getSidebarStyle(Context context) {
        return readString(context, "pref_sidebar_style", "full screen");
    }

    public static CharSequence getSidebarMode(Context context) {
        return getSidebarStyle(context);
    }

    public static CharSequence getSidebarWidthMode(Context context) {
        return getSidebarStyle(context);
    }

    public static CharSequence getSidebarDisplayMode(Context context) {
        return getSidebarStyle(context);
    }

    /** In-launcher sidebar colour (default R.color.sidebar_background_color_full_screen). */
    public static int getMenuFrameColor(Context context) {
        return readInt(context, "pref_side_bar_inlauncher_background_color",
                context.getResources().getColor(R.color.sidebar_background_color_full_screen));
    }

    /** In-launcher sidebar colour (reset when the sidebar width style changes). */
    public static void setSidebarBackgroundColor(Context context, int color) {
        writeInt(context, "pref_side_bar_inlauncher_background_color", color);
    }

    /** Colour of the sidebar shown everywhere (default R.color.sidebar_background_color_full_screen). */
    public static int getSidebarBackgroundColor(Context context) {
        return readInt(context, "pref_side_bar_background_color",
                context.getResources().getColor(R.color.sidebar_background_color_full_screen));
    }

    /** The app chosen for a sidebar shortcut key, "pkg;cls;label", or "" for the default. */
    public static String getSidebarShortcut(Context context, String key) {
        return readString(context, key, "");
    }

    public static String getSidebarPhoneApp(Context context) {
        return getSidebarShortcut(context, "pref_sidebar_phone");
    }

    public static String getSidebarCameraApp(Context context) {
        return getSidebarShortcut(context, "pref_sidebar_camera");
    }

    public static String getSidebarClockApp(Context context) {
        return getSidebarShortcut(context, "pref_sidebar_clock");
    }

    public static String getSidebarCalculatorApp(Context context) {
        return getSidebarShortcut(context, "pref_sidebar_calculator");
    }

    public static String getSidebarFlashlightApp(Context context) {
        return getSidebarShortcut(context, "pref_sidebar_flashlight");
    }

    /** Packages of the sidebar favourites, in their order (from the app chooser). */
    public static String getSortOrder(Context context) {
        return readString(context, "pref_sidebar_favorite_apps", "");
    }

    public static void saveApps(Context context, String packages) {
        writeString(context, "pref_sidebar_favorite_apps", packages);
    }

    /** Sidebar tool ids, "101;102;" (default all tools). */
    public static String getToolIds(Context context) {
        return readString(context, "pref_kk_tool_ids", DEFAULT_TOOL_IDS);
    }

    public static String getKKtoolIds(Context context) {
        return getToolIds(context);
    }

    /** Apps chosen for the sidebar tools, flattened component names separated by ';'. */
    public static ArrayList<ComponentName> getToolSelectedApps(Context context) {
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        for (String item : readString(context, "pref_kk_tool_apps", "").split(";")) {
            ComponentName name = ComponentName.unflattenFromString(item);
            if (name != null) {
                apps.add(name);
            }
        }
        return apps;
    }

    /** Whether the sidebar torch is on. */
    public static boolean isFlashlightOn(Context context) {
        return readBoolean(context, "pref_flashlight_on", false);
    }

    public static void setFlashlightOn(Context context, boolean on) {
        writeBoolean(context, "pref_flashlight_on", on);
    }

    /** Top inset of the sidebar in px (default 0). */
    public static int getScreenInset(Context context) {
        return readInt(context, "pref_sidebar_screen_inset", 0);
    }

    /** Opacity of the sidebar drag handle (default 30). */
    public static int getDragHandleOpacity(Context context) {
        return readInt(context, "drag_handle_opacity", 30);
    }

    public static void setDragHandleOpacity(Context context, int opacity) {
        writeInt(context, "drag_handle_opacity", opacity);
    }

    /** Whether a click on the handle first shows the explanation dialog (until it is acknowledged). */
    public static boolean isHandleClickDialogEnabled(Context context) {
        return !readBoolean(context, "pref_everywhere_handle_got_it", false);
    }

    public static void onEverywhereHandleGotIt(Context context) {
        writeBoolean(context, "pref_everywhere_handle_got_it", true);
    }

    /** Turns on the swipe-left page (Google Now); infinite scrolling is turned off with it. */
    public static void enableSidebarGoogleNow(Context context) {
        prefs(context).edit().putBoolean("pref_enable_allow_swipe_left", true)
                .putBoolean("pref_destop_enable_infinite_scrolling", false).commit();
    }

    // ---------------------------------------------------------------------------------------
    // Notification toolbar and unread badges

    /** Whether the notification-shade toolbar is on (default off). */
    public static boolean isNotificationToolbarEnabled(Context context) {
        return readBoolean(context, "pref_enable_notification_toolbar", false);
    }

    public static boolean isStatusEnabled(Context context) {
        return isNotificationToolbarEnabled(context);
    }

    public static void setNotificationToolbarEnabled(Context context, boolean enabled) {
        writeBoolean(context, "pref_enable_notification_toolbar", enabled);
    }

    /** The toolbar's tools in slot order, ';'-separated (default: all five tools). */
    public static String getNotificationToolbarItems(Context context) {
        return readString(context, "pref_notification_toolbar_items", "ALL_APPS;WIFI;MOBILE_DATA;TORCH;BOOST;");
    }

    public static String getToolbarItems(Context context) {
        return getNotificationToolbarItems(context);
    }

    public static void setNotificationToolbarItems(Context context, String items) {
        writeString(context, "pref_notification_toolbar_items", items);
    }

    /**
     * Missed calls to badge: the count stored under "pref_more_missed_call_count_number", or 0
     * while the missed-call badge (pref_more_missed_call_count, default off) is off.
     */
    public static int getMissedCallCount(Context context) {
        return readBoolean(context, "pref_more_missed_call_count", false)
                ? readInt(context, "pref_more_missed_call_count_number", 0) : 0;
    }

    /**
     * Unread messages to badge: the count stored under "pref_more_unread_sms_count_number", or 0
     * while the message badge (pref_more_unread_sms_count, default off) is off.
     */
    public static int getUnreadSmsCount(Context context) {
        return readBoolean(context, "pref_more_unread_sms_count", false)
                ? readInt(context, "pref_more_unread_sms_count_number", 0) : 0;
    }

    /** Id of the widget that reports WhatsApp unread counts, -1 when none. */
    public static int getUnreadWidgetId(Context context) {
        return readInt(context, "pref_unread_widget_id", -1);
    }

    public static void setUnreadWidgetId(Context context, int id) {
        writeInt(context, "pref_unread_widget_id", id);
    }

    public static void setWhatsappWidgetId(Context context, int id) {
        setUnreadWidgetId(context, id);
    }

    // ---------------------------------------------------------------------------------------
    // Ads (their shortcuts on the desktop)

    /** Whether ad icons of the given slot carry the ad mark (default on). */
    public static boolean isAdMarkEnabled(Context context, String slotKey) {
        return readBoolean(context, slotKey + "_mark", true);
    }

    /** Stores the JSON of the ad icon shown in the given slot. */
    public static void saveAdIconInfo(Context context, String slotKey, String json) {
        writeString(context, slotKey, json);
    }

    // ---------------------------------------------------------------------------------------
    // Votes and statistics

    /** Whether the vote with the given tag can still be answered (default yes). */
    public static boolean isVoteEnabled(Context context, String tag) {
        return readBoolean(context, "pref_vote_" + tag, true);
    }

    public static void setVoteEnabled(Context context, String tag, boolean enabled) {
        writeBoolean(context, "pref_vote_" + tag, enabled);
    }

    public static boolean isDay1Reported(Context context) {
        return readBoolean(context, "pref_stats_day1_reported", false);
    }

    public static void setDay1Reported(Context context, boolean reported) {
        writeBoolean(context, "pref_stats_day1_reported", reported);
    }

    public static boolean isDay7Reported(Context context) {
        return readBoolean(context, "pref_stats_day7_reported", false);
    }

    public static void setDay7Reported(Context context, boolean reported) {
        writeBoolean(context, "pref_stats_day7_reported", reported);
    }

    /** Day of year of the last daily report, -1 before the first. */
    public static int getLastStatsDay(Context context) {
        return readInt(context, "pref_stats_last_day", -1);
    }

    public static void setLastStatsDay(Context context, int day) {
        writeInt(context, "pref_stats_last_day", day);
    }

    public static int getDailyOpenAppNumber(Context context) {
        return readInt(context, "pref_stats_open_app_number", 0);
    }

    public static void setDailyOpenAppNumber(Context context, int number) {
        writeInt(context, "pref_stats_open_app_number", number);
    }

    /** Packages opened today, ';'-separated. */
    public static void setDailyOpenedApps(Context context, String packages) {
        writeString(context, "pref_stats_opened_apps", packages);
    }

    public static int getDailyOpenAppTimes(Context context) {
        return readInt(context, "pref_stats_open_app_times", 0);
    }

    public static void setDailyOpenAppTimes(Context context, int times) {
        writeInt(context, "pref_stats_open_app_times", times);
    }

    public static int getDailyInstallNumber(Context context) {
        return readInt(context, "pref_stats_install_number", 0);
    }

    public static void setDailyInstallNumber(Context context, int number) {
        writeInt(context, "pref_stats_install_number", number);
    }

    public static int getDailyUninstallNumber(Context context) {
        return readInt(context, "pref_stats_uninstall_number", 0);
    }

    public static void setDailyUninstallNumber(Context context, int number) {
        writeInt(context, "pref_stats_uninstall_number", number);
    }

    public static int getDailyOpenFolderNumber(Context context) {
        return readInt(context, "pref_stats_open_folder_number", 0);
    }

    public static void setDailyOpenFolderNumber(Context context, int number) {
        writeInt(context, "pref_stats_open_folder_number", number);
    }

    /** Records when the favourite-apps statistics were last trimmed. */
    public static void refresh(Context context) {
        prefs(context).edit().putLong("pref_favorites_trim_time", System.currentTimeMillis()).commit();
    }

    /**
     * Launches were counted: a drawer sorted by mode (4, most used) is sorted again
     * (ACTION_UPDATA_DRAWER_SOFT).
     */
    public static void update(Context context, int mode) {
        if (getDrawerSortMode(context) == mode) {
            notifyDrawerOrderChanged(context);
        }
    }
}
