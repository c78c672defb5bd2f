package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs up and restores the launcher's desktop: its databases and preference files are copied to
 * and from a named directory under FileUtils.getBackupDir().
 */
public final class BackupManager {
    private static final String[] DATA_DIRS = {"databases", "shared_prefs"};

    /**
     * Copies the databases and preferences into the backup directory with the given name.
     */
    public static void backupTo(Context context, String name) throws IOException {
        File target = new File(FileUtils.getBackupDir(), name);
        FileUtils.deleteFile(target.getPath());
        File dataDir = new File(context.getApplicationInfo().dataDir);
        for (String dir : DATA_DIRS) {
            copyTree(new File(dataDir, dir), new File(target, dir));
        }
    }

    /**
     * Copies a backup (a full path, or a name under the backup directory) over the current
     * databases and preferences. The process must restart afterwards to load them.
     */
    public static void restoreFrom(Context context, String path) throws IOException {
        File source = new File(path);
        if (!source.isAbsolute()) {
            source = new File(FileUtils.getBackupDir(), path);
        }
        if (!new File(source, DATA_DIRS[0]).isDirectory()) {
            throw new IOException("not a backup: " + source);
        }
        File dataDir = new File(context.getApplicationInfo().dataDir);
        for (String dir : DATA_DIRS) {
            // A folder that the backup lacks leaves the current one as it is.
            if (!new File(source, dir).isDirectory()) {
                continue;
            }
            // The current files go first, so no journal of the current database outlives it.
            FileUtils.deleteFile(new File(dataDir, dir).getPath());
            copyTree(new File(source, dir), new File(dataDir, dir));
        }
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) {
                throw new IOException("cannot create " + to);
            }
            String[] names = from.list();
            if (names != null) {
                for (String name : names) {
                    copyTree(new File(from, name), new File(to, name));
                }
            }
        } else if (from.isFile()) {
            InputStream in = new FileInputStream(from);
            OutputStream out = null;
            try {
                out = new FileOutputStream(to);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
            }
        }
    }
}
