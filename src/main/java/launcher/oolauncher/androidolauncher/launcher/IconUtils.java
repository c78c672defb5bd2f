package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.ThemeIcons;

/**
 * Icon drawing helpers (bitmaps of the launcher's icon size, ad and theme variants) and a few
 * screen and activity helpers used around the desktop.
 */
public final class IconUtils {
    /** createIconDrawable style of icons shown inside a folder. */
    static final int ICON_STYLE_FOLDER = 4;
    /** Part of the icon width the "AD" mark takes. */
    private static final float AD_MARK_SCALE = 0.4f;

    /** Converts dp to whole pixels. */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** True on Android 5.0 and later. */
    public static boolean isLmpOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Height of the system navigation bar, 0 when the system has none. */
    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** True when some activity handles the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Starts an activity for a result; tells the user when nothing can handle it. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private static int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    /** Draws the drawable into a bitmap of the launcher's icon size. */
    public static Bitmap createIconBitmap(Drawable drawable, Context context) {
        return drawToSize(drawable, getIconSize(context));
    }

    private static Bitmap drawToSize(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int left = 0;
        int top = 0;
        int right = size;
        int bottom = size;
        // Keeps the drawable's aspect ratio, centred in the square.
        if (width > 0 && height > 0 && width != height) {
            if (width > height) {
                int h = size * height / width;
                top = (size - h) / 2;
                bottom = top + h;
            } else {
                int w = size * width / height;
                left = (size - w) / 2;
                right = left + w;
            }
        }
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The launcher's large icon size version of the icon (kept for ads, drawn sharp when shown big). */
    public static Bitmap createLargeIcon(Context context, Bitmap icon) {
        int size = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        return Bitmap.createScaledBitmap(icon, size, size, true);
    }

    /** A copy of the icon with an "AD" mark in its top right corner, for promoted apps. */
    public static Bitmap createAdIcon(Context context, Bitmap icon) {
        Bitmap bitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        float markWidth = bitmap.getWidth() * AD_MARK_SCALE;
        float markHeight = markWidth / 2;
        RectF mark = new RectF(bitmap.getWidth() - markWidth, 0, bitmap.getWidth(), markHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        canvas.drawRoundRect(mark, markHeight / 4, markHeight / 4, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(markHeight * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        canvas.drawText(context.getString(R.string.ad_mark), mark.centerX(), mark.bottom - markHeight * 0.2f, paint);
        return bitmap;
    }

    /**
     * A drawable of the icon bitmap with its bounds set for setCompoundDrawables: the device
     * profile's icon size (desktop and drawer, style 1), times the folder icon scale for icons in
     * folders (style 4).
     */
    public static Drawable createIconDrawable(Context context, Bitmap icon, int style) {
        FastBitmapDrawable drawable = new FastBitmapDrawable(icon);
        DynamicGrid grid = LauncherApp.getInstance().getDynamicGrid();
        int size = grid != null ? grid.getDeviceProfile().iconSizePx : getIconSize(context);
        if (style == ICON_STYLE_FOLDER) {
            size = Math.round(size * SettingsHelper.getFolderIconScale(context));
        }
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * Returns the theme version of an app icon: with the colour theme, its layers (ThemeIcons); else
     * the icon scaled about its centre by the theme scale, and, when masked, clipped to the rounded
     * square theme shape.
     */
    public static Bitmap applyThemeIcon(Context context, Bitmap icon, boolean masked, float scale) {
        if (icon == null) {
            return null;
        }
        if (ThemeIcons.isColorTheme(context)) {
            return ThemeIcons.applyColorTheme(context, icon, scale);
        }
        int width = icon.getWidth();
        int height = icon.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (masked) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, width, height), width / 5f, height / 5f, Path.Direction.CW);
            canvas.clipPath(path);
        }
        canvas.scale(scale, scale, width / 2f, height / 2f);
        canvas.drawBitmap(icon, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

    /**
     * Measures how much of the bitmap its visible pixels span: [0] is the larger of the width and
     * height spans as a fraction of the bitmap (1 = edge to edge), [1] the scale that makes the
     * content span the whole bitmap.
     */
    public static float[] getScaleInfo(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (Color.alpha(row[x]) > 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return new float[]{1f, 1f};
        }
        float span = Math.max((right - left + 1) / (float) width, (bottom - top + 1) / (float) height);
        return new float[]{span, 1f / span};
    }

    /**
     * Converts the coordinate, given in the descendant's space, into the ancestor's space (view
     * offsets, scrolls and translations in between are applied; the ancestor's own scroll only
     * when includeRootScroll).
     */
    public static void mapCoordsToAncestor(View descendant, View ancestor, int[] coord, boolean includeRootScroll) {
        float[] point = {coord[0], coord[1]};
        View view = descendant;
        while (view != ancestor && view != null) {
            point[0] += view.getLeft() + view.getTranslationX();
            point[1] += view.getTop() + view.getTranslationY();
            View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
            if (parent != null && (parent != ancestor || includeRootScroll)) {
                point[0] -= parent.getScrollX();
                point[1] -= parent.getScrollY();
            }
            view = parent;
        }
        coord[0] = Math.round(point[0]);
        coord[1] = Math.round(point[1]);
    }
}
