package launcher.oolauncher.androidolauncher.launcher.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Directories for the launcher's own picture files (the folder-cover crop), and saving bitmaps
 * there.
 */
public final class WallpaperBitmaps {
    /** The launcher's wallpaper picture directory. */
    public static String getWallpaperDir() {
        return FileUtils.getBaseDir() + "/wallpaper";
    }

    /** The second picture directory the folder cover is kept in. */
    public static String getWallpapersDir() {
        return FileUtils.getBaseDir() + "/wallpapers";
    }

    /**
     * Writes the bitmap as PNG to the path, creating its directory.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
