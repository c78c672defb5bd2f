package launcher.oolauncher.androidolauncher.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Shadows;

/**
 * Device stand-in (not project code): the phone's own apps answering what the launcher asks of them for a result. The
 * Gallery answers an image request (GET_CONTENT / PICK) with one of its photos (small image files in the phone's
 * Pictures folder), the system widget picker (APPWIDGET_PICK) binds the handed id to the widget picked, the activity
 * picker (PICK_ACTIVITY) answers with the app picked for the inner intent, and the Settings app's shortcut maker
 * (CREATE_SHORTCUT) answers with a shortcut to one of its pages. Each shows its choices as a list over the screen;
 * the item tapped is handed to the caller's onActivityResult, Back cancels. The system's chooser of the apps that set
 * the wallpaper (SET_WALLPAPER) lists them and starts the one tapped; the Gallery among them shows its photos, and the
 * one tapped becomes the wallpaper.
 */
public final class DevicePicker implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /** The Settings app's shortcut maker, installed by {@link DeviceApps}. */
    static final ComponentName SETTINGS_SHORTCUT = new ComponentName("com.android.settings", "com.android.settings.CreateShortcut");
    /** The Gallery's activity, which also sets a photo as the wallpaper ({@link DeviceApps}). */
    static final ComponentName GALLERY = new ComponentName("com.android.gallery3d", "com.android.gallery3d.GalleryActivity");
    /** The Gallery's photos: name and colour. */
    private static final String[][] PHOTOS = {{"Beach", "#FF29B6F6"}, {"Forest", "#FF43A047"}, {"Sunset", "#FFFF7043"}};
    /** The Settings pages a shortcut can open: name and action. */
    private static final String[][] SETTINGS_PAGES = {{"Wi-Fi", Settings.ACTION_WIFI_SETTINGS},
        {"Bluetooth", Settings.ACTION_BLUETOOTH_SETTINGS}, {"Display", Settings.ACTION_DISPLAY_SETTINGS}};

    private final Activity caller;
    private final Intent request;
    private final Map<String, Intent> choices;
    private final List<String> labels;
    /** What the item tapped does: its result goes back ({@link #RESULT}), the app is started, or the photo set as the wallpaper. */
    private final int does;
    private static final int RESULT = 0;
    private static final int START = 1;
    private static final int SET_WALLPAPER = 2;

    private DevicePicker(Activity caller, Intent request, Map<String, Intent> choices, int does) {
        this.caller = caller;
        this.request = request;
        this.choices = choices;
        this.labels = new ArrayList<String>(choices.keySet());
        this.does = does;
    }

    /** The picker of the phone that answers {@code request}, started by {@code caller} for a result (a chooser also for none), or null. */
    public static DevicePicker answering(Activity caller, Intent request) throws IOException {
        Intent asked = request;
        if (Intent.ACTION_CHOOSER.equals(asked.getAction()) && asked.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            // the chooser hands the request on to the app picked, here the one app that answers it
            asked = asked.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Map<String, Intent> choices = null;
        int does = RESULT;
        String action = asked.getAction();
        String type = asked.getType() != null ? asked.getType() : String.valueOf(asked.getData());
        if ((Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) && type.contains("image")) {
            choices = photos(caller);
        } else if (AppWidgetManager.ACTION_APPWIDGET_PICK.equals(action)) {
            choices = new LinkedHashMap<String, Intent>();
            for (AppWidgetProviderInfo widget : AppWidgetManager.getInstance(caller).getInstalledProviders()) {
                choices.put(widget.label, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, widget.provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, asked.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)));
            }
        } else if (Intent.ACTION_PICK_ACTIVITY.equals(action) && asked.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            Intent inner = asked.getParcelableExtra(Intent.EXTRA_INTENT);
            choices = new LinkedHashMap<String, Intent>();
            for (ResolveInfo info : caller.getPackageManager().queryIntentActivities(inner, 0)) {
                choices.put(String.valueOf(info.loadLabel(caller.getPackageManager())), new Intent(inner)
                        .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
            }
        } else if (Intent.ACTION_SET_WALLPAPER.equals(action) && asked != request) {
            // the chooser of the apps that set the wallpaper
            choices = new LinkedHashMap<String, Intent>();
            does = START;
            for (ResolveInfo info : caller.getPackageManager().queryIntentActivities(asked, 0)) {
                choices.put(String.valueOf(info.loadLabel(caller.getPackageManager())), new Intent(asked)
                        .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
            }
        } else if (Intent.ACTION_CREATE_SHORTCUT.equals(action) && SETTINGS_SHORTCUT.equals(asked.getComponent())) {
            choices = new LinkedHashMap<String, Intent>();
            for (String[] page : SETTINGS_PAGES) {
                choices.put(page[0], new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(page[1]))
                        .putExtra(Intent.EXTRA_SHORTCUT_NAME, page[0])
                        .putExtra(Intent.EXTRA_SHORTCUT_ICON, image(96, 96, Color.parseColor("#FF757575"))));
            }
        }
        return choices == null ? null : new DevicePicker(caller, request, choices, does);
    }

    /** The Gallery's photos, written once into the phone's Pictures folder; each answers with its file's uri. */
    private static Map<String, Intent> photos(Context context) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Map<String, Intent> photos = new LinkedHashMap<String, Intent>();
        for (String[] photo : PHOTOS) {
            File file = new File(dir, photo[0] + ".png");
            if (!file.exists()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    image(320, 240, Color.parseColor(photo[1])).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            photos.put(photo[0], new Intent().setData(Uri.fromFile(file)));
        }
        return photos;
    }

    /** A plain picture: a background in the given colour with a white circle in the middle. */
    private static Bitmap image(int width, int height, int color) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(color);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 4f, p);
        return b;
    }

    /** Shows the choices over the caller's screen. */
    public void show() {
        System.out.println("device: the phone answers " + request + " with a list: " + labels);
        // (a chooser shows the title that the app gave it)
        new AlertDialog.Builder(caller).setTitle(request.getCharSequenceExtra(Intent.EXTRA_TITLE)).setItems(labels.toArray(new CharSequence[0]), this).setOnCancelListener(this).show();
    }

    /**
     * The item tapped: the chooser starts its app (the Gallery shows its photos), the Gallery sets its photo as the
     * wallpaper; else a widget is bound to the handed id first, as the system picker does, then the result goes back.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent data = choices.get(labels.get(which));
        if (does != RESULT) {
            try {
                if (does == START && GALLERY.equals(data.getComponent())) {
                    System.out.println("device: the chooser starts " + labels.get(which) + ", which shows its photos");
                    new DevicePicker(caller, data, photos(caller), SET_WALLPAPER).show();
                } else if (does == START) {
                    System.out.println("device: the chooser starts " + labels.get(which));
                    caller.startActivity(data);
                } else {
                    System.out.println("device: the Gallery sets " + labels.get(which) + " as the wallpaper");
                    WallpaperManager.getInstance(caller).setBitmap(BitmapFactory.decodeFile(data.getData().getPath()),
                            null, true, WallpaperManager.FLAG_SYSTEM);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        ComponentName provider = data.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER);
        if (provider != null) {
            AppWidgetManager.getInstance(caller).bindAppWidgetIdIfAllowed(
                    data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), provider);
        }
        System.out.println("device: picked " + labels.get(which) + ": " + data);
        Shadows.shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** Back: nothing picked. */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (does != RESULT) {
            return;
        }
        Shadows.shadowOf(caller).receiveResult(request, Activity.RESULT_CANCELED, null);
    }
}
