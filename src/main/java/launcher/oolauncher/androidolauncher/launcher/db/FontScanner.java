package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The label fonts: the system font families and the fonts of installed font packs (apps carrying
 * .ttf/.otf files in their assets/fonts folder), found by a scan and kept in font.db
 * (UserFontsTable). The font chosen in the theme settings ("pref_theme_select_font", the fullKey
 * of one of getFonts) is what getTypeface returns.
 *
 * A font is a LabelKey: prefix = font name, suffix = style (null, "Bold", "Italic",
 * "BoldItalic"), secondary = font pack package (null for system fonts), primary = system family
 * name or asset path in the pack, tertiary = where it comes from (SOURCE_SYSTEM or SOURCE_PACK).
 */
public final class FontScanner {
    private static final String TAG = "FontScanner";
    static final String PREF_FONT = "pref_theme_select_font";
    static final String SOURCE_SYSTEM = "system";
    static final String SOURCE_PACK = "pack";
    private static final String FONT_DIR = "fonts";
    /** System families offered: name shown, family name. */
    private static final String[][] SYSTEM_FONTS = {
            {"Default", null},
            {"Sans Serif Light", "sans-serif-light"},
            {"Sans Serif Condensed", "sans-serif-condensed"},
            {"Sans Serif Medium", "sans-serif-medium"},
            {"Serif", "serif"},
            {"Monospace", "monospace"},
    };

    private static FontScanner instance;
    /** The chosen font, loaded by scan(Context); fullKey it was loaded for. */
    private static Typeface typeface;
    private static int typefaceStyle;
    private static String typefaceKey;

    /** Set by stop() to end a running scan. */
    private volatile boolean stopped;

    public static synchronized FontScanner getInstance() {
        if (instance == null) {
            instance = new FontScanner();
        }
        return instance;
    }

    /** The font database is being (re)created: the loaded font is read again on next use. */
    public static synchronized void prepare() {
        typefaceKey = null;
        typeface = null;
    }

    /** Loads the chosen label font (done at start, so views then get it at once). */
    public static synchronized void scan(Context context) {
        String key = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_FONT, null);
        if (key != null && key.equals(typefaceKey)) {
            return;
        }
        typefaceKey = key;
        typeface = null;
        typefaceStyle = Typeface.NORMAL;
        if (key != null) {
            for (LabelKey font : getFonts(context)) {
                if (key.equals(font.fullKey)) {
                    typeface = loadTypeface(context, font.prefix, font.suffix, font.secondary, font.primary, font.tertiary, null);
                    typefaceStyle = getStyle(font.suffix);
                    break;
                }
            }
        }
    }

    /** The chosen label font, or null for the system default. */
    public static Typeface getTypeface(Context context) {
        scan(context);
        return typeface;
    }

    /** The style (Typeface.BOLD...) of the chosen label font. */
    public static int getTypefaceStyle(Context context) {
        scan(context);
        return typefaceStyle;
    }

    /** The Typeface style of a font's style name. */
    public static int getStyle(String suffix) {
        if ("BoldItalic".equals(suffix)) {
            return Typeface.BOLD_ITALIC;
        }
        if ("Bold".equals(suffix)) {
            return Typeface.BOLD;
        }
        if ("Italic".equals(suffix)) {
            return Typeface.ITALIC;
        }
        return Typeface.NORMAL;
    }

    /**
     * Loads a font (the parts of its LabelKey); fontSource is the pack's AssetManager when the
     * caller has it open, or null. Returns null when the font can't be read.
     */
    public static Typeface loadTypeface(Context context, String prefix, String suffix, String secondary,
                                        String primary, String tertiary, Object fontSource) {
        if (SOURCE_PACK.equals(tertiary)) {
            try {
                AssetManager assets = fontSource instanceof AssetManager ? (AssetManager) fontSource
                        : context.createPackageContext(secondary, 0).getAssets();
                return Typeface.create(Typeface.createFromAsset(assets, primary), getStyle(suffix));
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            } catch (RuntimeException e) {
                Log.w(TAG, "font " + prefix + " unreadable", e);
                return null;
            }
        }
        return Typeface.create(primary, getStyle(suffix));
    }

    /** The fonts to offer: the system default first, the system families, then the packs' fonts. */
    public static List<LabelKey> getFonts(Context context) {
        List<LabelKey> fonts = new ArrayList<LabelKey>();
        for (String[] font : SYSTEM_FONTS) {
            fonts.add(new LabelKey(font[1], null, SOURCE_SYSTEM, font[0], null));
        }
        SQLiteDatabase db = new FontDbHelper(context).getReadableDatabase();
        Cursor cursor = db.query("UserFontsTable", new String[]{"pkgName", "FontName", "path"}, null, null, null, null, "appName, FontName");
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                fonts.add(new LabelKey(cursor.getString(2), cursor.getString(0), SOURCE_PACK, name, styleOf(name)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return fonts;
    }

    /** The style name a font file name shows ("Roboto-BoldItalic" gives "BoldItalic"), or null. */
    private static String styleOf(String fontName) {
        String lower = fontName.toLowerCase();
        if (lower.contains("bolditalic")) {
            return "BoldItalic";
        }
        if (lower.contains("bold")) {
            return "Bold";
        }
        if (lower.contains("italic")) {
            return "Italic";
        }
        return null;
    }

    /**
     * Scans the installed apps for font packs on a background thread, replaces the stored pack
     * fonts with what it finds and reports progress to the handler (see FontScanResult).
     */
    public void scan(Context context, Handler handler) {
        this.stopped = false;
        new FontScanThread(this, context.getApplicationContext(), handler).start();
    }

    /** Ends a running scan. */
    public void stop() {
        this.stopped = true;
    }

    /** The scan itself (runs on FontScanThread). */
    void runScan(Context context, Handler handler) {
        PackageManager pm = context.getPackageManager();
        SQLiteDatabase db = new FontDbHelper(context).getWritableDatabase();
        Set<String> before = readStored(db);
        Set<String> found = new HashSet<String>();
        db.beginTransaction();
        try {
            db.delete("UserFontsTable", null, null);
            for (ApplicationInfo app : pm.getInstalledApplications(0)) {
                if (this.stopped) {
                    break;
                }
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                report(handler, 1, app.packageName, found.size(), false);
                String[] files = listFonts(context, app.packageName);
                for (String file : files) {
                    ContentValues values = new ContentValues();
                    values.put("pkgName", app.packageName);
                    values.put("appName", String.valueOf(app.loadLabel(pm)));
                    values.put("FontName", file.substring(0, file.lastIndexOf('.')));
                    values.put("path", FONT_DIR + "/" + file);
                    db.insert("UserFontsTable", null, values);
                    found.add(app.packageName + "/" + file);
                }
                if (files.length > 0) {
                    report(handler, 2, app.packageName, found.size(), false);
                }
            }
            if (!this.stopped) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
            db.close();
        }
        prepare();
        report(handler, 3, null, found.size(), !this.stopped && !found.equals(before));
    }

    private static Set<String> readStored(SQLiteDatabase db) {
        Set<String> stored = new HashSet<String>();
        Cursor cursor = db.query("UserFontsTable", new String[]{"pkgName", "path"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                stored.add(cursor.getString(0) + "/" + path.substring(path.lastIndexOf('/') + 1));
            }
        } finally {
            cursor.close();
        }
        return stored;
    }

    /** The .ttf/.otf files in the package's assets/fonts folder. */
    private static String[] listFonts(Context context, String packageName) {
        List<String> fonts = new ArrayList<String>();
        try {
            String[] files = context.createPackageContext(packageName, 0).getAssets().list(FONT_DIR);
            if (files != null) {
                for (String file : files) {
                    String lower = file.toLowerCase();
                    if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                        fonts.add(file);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (IOException e) {
        }
        return fonts.toArray(new String[fonts.size()]);
    }

    private static void report(Handler handler, int what, String packageName, int count, boolean changed) {
        if (handler == null) {
            return;
        }
        FontScanResult result = new FontScanResult();
        result.packageName = packageName;
        result.fontCount = String.valueOf(count);
        result.fontsChanged = changed;
        handler.obtainMessage(0, what, 0, result).sendToTarget();
    }
}
