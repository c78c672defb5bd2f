/*
 * Saves bitmaps as full-quality PNG files and manages them by a tag string, where a tag maps to
 * kkscreenshot<tag>.png in the app folder or in the system screenshot folder. Save helpers create
 * the file if needed, compress into it, and report failure through their return value instead of
 * throwing. addToMediaStore, imageExists and deleteImage resolve a tag through imagePath, the same
 * way saveImage does, so they act on the files saveImage writes.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.capture;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import launcher.oolauncher.androidolauncher.kkscreenshot.service.ScreenShotService;
import launcher.oolauncher.androidolauncher.launcher.util.IoUtils;

public final class ScreenshotFiles {
    public static String appDir = Environment.getExternalStorageDirectory() + "/KKLauncher/KKScreenShot";
    public static String systemScreenshotDir = Environment.getExternalStorageDirectory() + "/Pictures/Screenshots/";

    /**
     * Returns true when the folder exists or mkdirs creates it; failing both, it returns whether
     * external storage is mounted, so true alone does not prove the folder exists.
     */
    public static boolean ensureDirectory() {
        File dir = new File(appDir);
        return dir.exists() || dir.mkdirs() || Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Writes to the one fixed file share/share.png, so each call overwrites the previous share
     * image; returns that path, or an empty string if anything throws.
     */
    public static String saveShareImage(Bitmap bm) {
        FileOutputStream fos = null;
        String path = "";
        try {
            String dirPath = appDir + "/share";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String file = dirPath + "/share.png";
            File shareFile = new File(file);
            if (!shareFile.exists()) {
                shareFile.createNewFile();
            }
            fos = new FileOutputStream(shareFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            path = file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return path;
    }

    /**
     * Returns true only after compress, flush and close all finish; the close in finally covers
     * the paths where an exception skipped the first close.
     */
    public static boolean saveImage(Bitmap bm, String tag) {
        FileOutputStream fos = null;
        boolean success = false;
        try {
            String path = imagePath(tag);
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return success;
    }

    /**
     * Writes kkscreenshot<tag>.png into the same folder ScreenShotService watches, so a successful
     * save also reaches its file observer; a failure clears ScreenShotService.isOwnAppOnTop.
     */
    public static boolean saveToSystemScreenshots(Bitmap bm, String tag) {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            String path = systemScreenshotDir + "kkscreenshot" + tag + ".png";
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            success = true;
        } catch (Exception e) {
            ScreenShotService.isOwnAppOnTop = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return success;
    }

    /**
     * Registers the app-folder file for the tag by its data path without checking that the file
     * exists; errors from the resolver are only printed.
     */
    public static void addToMediaStore(Context context, String tag) {
        try {
            ContentValues values = new ContentValues();
            values.put("_data", imagePath(tag).toString());
            values.put("description", "photo");
            values.put("mime_type", "image/png");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes share.png first because deleting a directory only succeeds when it is empty;
     * removing the folder fails quietly if other files remain.
     */
    public static void deleteShareImage() {
        try {
            String dirPath = appDir + "/share";
            File dir = new File(dirPath);
            if (dir.exists()) {
                String path = dirPath + "/share.png";
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean imageExists(String tag) {
        File file = new File(imagePath(tag));
        return file.exists();
    }

    /**
     * Returns false both when no file exists and when delete fails.
     */
    public static boolean deleteImage(String tag) {
        File file = new File(imagePath(tag));
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Example: tag _1 gives appDir + /kkscreenshot_1.png.
     */
    private static String imagePath(String tag) {
        return appDir + "/kkscreenshot" + tag + ".png";
    }
}
