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
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Random;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.ThemeFilterProvider;
import launcher.oolauncher.androidolauncher.launcher.theme.filter.base.BitmapFilter;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * The applied theme's app icons, used by the icon cache when it loads an icon. An app's theme icon
 * is named after its package with dots as underscores ("com_android_dialer"): a drawable of an
 * installed theme or icon pack package, or that name plus ".png" in the folder of a downloaded
 * theme under the theme directory. The colour theme redraws every icon instead (through
 * ThemeIconUpdateRunnable), on a plate of the chosen (or a random) colour through the chosen filter.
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

    /** Whether the colour theme is the applied theme. */
    public static boolean isColorTheme(Context context) {
        return COLOR_THEME_PACKAGE.equals(SettingsHelper.getThemePackage(context));
    }

    /**
     * The colour theme's icon: cut to the chosen shape (pref_color_theme_mask), the chosen plate
     * (pref_color_theme_below) in its colour (random: a random hue) under the icon scaled by scale,
     * the chosen layer (pref_color_theme_upon) over it, then filtered.
     */
    public static Bitmap applyColorTheme(Context context, Bitmap icon, float scale) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int color = prefs.getInt("pref_color_theme_color", Color.WHITE);
        if (prefs.getBoolean("pref_color_theme_color_random", false)) {
            color = Color.HSVToColor(new float[]{new Random().nextInt(360), 0.6f, 0.9f});
        }
        int width = icon.getWidth();
        int height = icon.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Path mask = shape(prefs.getString("pref_color_theme_mask", "none"), width, height);
        if (mask != null) {
            canvas.clipPath(mask);
        }
        Path below = shape(prefs.getString("pref_color_theme_below", "rounded"), width, height);
        if (below != null) {
            paint.setColor(color);
            canvas.drawPath(below, paint);
        }
        paint.setColor(Color.BLACK);
        canvas.save();
        canvas.scale(scale, scale, width / 2f, height / 2f);
        canvas.drawBitmap(icon, 0, 0, paint);
        canvas.restore();
        String upon = prefs.getString("pref_color_theme_upon", "none");
        if ("ring".equals(upon)) {
            // a white ring along the edge
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width / 12f);
            canvas.drawOval(new RectF(width / 24f, height / 24f, width - width / 24f, height - height / 24f), paint);
        } else if ("gloss".equals(upon)) {
            // a light shine over the upper half
            paint.setColor(Color.argb(90, 255, 255, 255));
            canvas.drawRect(0, 0, width, height / 2f, paint);
        }
        BitmapFilter filter = new ThemeFilterProvider(context).getFilter();
        return filter != null ? filter.apply(bitmap) : bitmap;
    }

    /** The outline of a layer shape ("circle", "rounded", "square") over the icon, or null for "none". */
    private static Path shape(String name, int width, int height) {
        Path path = new Path();
        if ("circle".equals(name)) {
            path.addOval(new RectF(0, 0, width, height), Path.Direction.CW);
        } else if ("rounded".equals(name)) {
            path.addRoundRect(new RectF(0, 0, width, height), width / 5f, height / 5f, Path.Direction.CW);
        } else if ("square".equals(name)) {
            path.addRect(new RectF(0, 0, width, height), Path.Direction.CW);
        } else {
            return null;
        }
        return path;
    }
}
