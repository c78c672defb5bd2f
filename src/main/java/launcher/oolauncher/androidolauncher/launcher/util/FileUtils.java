package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;

/**
 * Paths of the launcher's files on external storage, and file checks.
 */
public final class FileUtils {
    /**
     * The launcher's directory on external storage (the app's external files directory, or
     * "OOLauncher" at the storage root before the application context exists).
     */
    public static String getBaseDir() {
        Context context = LauncherApplication.getAppContext();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "OOLauncher");
        }
        return dir.getPath();
    }

    /** Where desktop backups are written, one sub-directory per backup. */
    public static String getBackupDir() {
        return getBaseDir() + "/backup";
    }

    /** Where the promoted-apps (picks) data is cached. */
    public static String getKKPlayDir() {
        return getBaseDir() + "/kkplay";
    }

    /** True when the path is not empty and names an existing file or directory. */
    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes the file, or the directory with everything in it. A missing path is ignored.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteTree(new File(path));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
