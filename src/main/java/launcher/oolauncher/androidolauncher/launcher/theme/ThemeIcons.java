package launcher.oolauncher.androidolauncher.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.ThemeFilterProvider;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.base.BitmapFilter;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * The applied theme's app icons, used by the icon cache when it loads an icon. An app's theme icon
 * is named after its package with dots as underscores ("com_android_dialer"): a drawable of an
 * installed theme or icon pack package, or that name plus ".png" in the folder of a downloaded
 * theme under the theme directory. The colour theme redraws every icon instead, on a plate of the
 * chosen (or a random) colour through the chosen filter.
 */
public final class ThemeIcons {
    /** Theme package of the colour theme (ColorThemeConfigActivity). */
    public static final String COLOR_THEME_PACKAGE = "launcher.oolauncher.androidolauncher.launcher.colortheme";

    private ThemeIcons() {
    }

    /** The applied theme's icon for the activity's app, or null when the theme has none. */
    public static Drawable getIcon(Context context, ComponentName component) {
        String themePackage = SettingsHelper.getThemePackage(context);
        if (TextUtils.isEmpty(themePackage) || COLOR_THEME_PACKAGE.equals(themePackage)) {
            return null;
        }
        String iconName = component.getPackageName().replace('.', '_').toLowerCase();
        if (!AppUtils.isAppInstalled(context, themePackage)) {
            String folder = SettingsHelper.getThemeFolder(context);
            File file = new File(SettingsHelper.THEME_DIR + folder, iconName + ".png");
            return !TextUtils.isEmpty(folder) && file.exists() ? Drawable.createFromPath(file.getPath()) : null;
        }
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(themePackage);
            int id = resources.getIdentifier(iconName, "drawable", themePackage);
            return id != 0 ? resources.getDrawable(id) : null;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * With the colour theme applied: the icon scaled by the colour theme's icon scale on a rounded
     * plate of its colour (random: a hue taken from the activity's name), then filtered. Otherwise
     * the icon itself.
     */
    public static Bitmap applyColorTheme(Context context, ComponentName component, Bitmap icon) {
        if (!COLOR_THEME_PACKAGE.equals(SettingsHelper.getThemePackage(context))) {
            return icon;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int color = prefs.getInt("pref_color_theme_color", Color.WHITE);
        if (prefs.getBoolean("pref_color_theme_color_random", false)) {
            color = Color.HSVToColor(new float[]{(component.hashCode() & 0x7fffffff) % 360, 0.6f, 0.9f});
        }
        float scale = prefs.getFloat("pref_color_app_icon_scale", .85f);
        int size = icon.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(size, icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(0, 0, size, icon.getHeight()), size / 5f, size / 5f, paint);
        canvas.scale(scale, scale, size / 2f, icon.getHeight() / 2f);
        canvas.drawBitmap(icon, 0, 0, paint);
        BitmapFilter filter = new ThemeFilterProvider(context).getFilter();
        return filter != null ? filter.apply(bitmap) : bitmap;
    }
}
