package launcher.oolauncher.androidolauncher.kkwidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves widget photos (frame and contact widgets) as PNG files in the app's private files and
 * reads them back; callers remove them with Context.deleteFile(name).
 */
public final class BitmapLoader {

    /** Writes bitmap to a new private file and returns its name; "" when there is nothing to save. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        String name = "widget_photo_" + System.currentTimeMillis() + ".png";
        OutputStream out = null;
        try {
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return name;
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** The bitmap saved under name, or null when the file is missing or unreadable. */
    public static Bitmap loadBitmap(Context context, String name) {
        InputStream in = null;
        try {
            in = context.openFileInput(name);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
