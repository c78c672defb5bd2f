package launcher.oolauncher.androidolauncher.launcher.theme.store.extract;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.WallpaperItem;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.util.IoUtils;

/**
 * Files of the wallpaper store. Under rootPath: "Wallpaper/" holds the local library (one PNG per
 * imported wallpaper; "Wallpaper/Land/" those imported from theme packages), "Source/" the copied
 * original of each ("Source/Land/" likewise), "Cache/" downloaded and copied images, and
 * ".config/wallpaper_list" the online wallpaper list fetched by WpaperConfigService.
 */
public final class DownloadHelper {
    /** Root of the wallpaper store's files, ending with "/". */
    public static final String rootPath = FileUtils.getKKPlayDir() + "/";

    private static final String LIBRARY_DIR = rootPath + "Wallpaper";
    private static final String SOURCE_DIR = rootPath + "Source";
    private static final String CACHE_DIR = rootPath + "Cache/";
    private static final String LANDSCAPE = "/Land";

    private DownloadHelper() {
    }

    /** Creates the store's directories. */
    public static void prepareDirectories() {
        new File(LIBRARY_DIR + LANDSCAPE).mkdirs();
        new File(SOURCE_DIR + LANDSCAPE).mkdirs();
        new File(CACHE_DIR).mkdirs();
    }

    /** The file the online wallpaper list is kept in. */
    public static String getListPath() {
        return rootPath + ".config/wallpaper_list";
    }

    /** The online wallpaper list file, or null while none has been fetched. */
    public static String getPath(Context context) {
        String path = getListPath();
        return new File(path).exists() ? path : null;
    }

    /**
     * The file behind a file or content Uri: the file's own path, the media store's file, or else
     * a copy of the content in the cache directory; null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // not a media store item: copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String path = getLocalPath(uri);
        InputStream in = null;
        try {
            new File(CACHE_DIR).mkdirs();
            in = context.getContentResolver().openInputStream(uri);
            copy(in, new FileOutputStream(path));
            return path;
        } catch (Exception e) {
            IoUtils.closeQuietly(in);
            return null;
        }
    }

    /**
     * Reads the online list: {"wallpapers": [{"name", "url" (full image), "thumb" (thumbnail),
     * "description", "count"}]}. Thumbnails already downloaded are given as local files.
     */
    public static List loadList(String path) {
        List items = new ArrayList();
        try {
            FileInputStream in = new FileInputStream(path);
            byte[] data;
            try {
                data = new byte[(int) new File(path).length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                IoUtils.closeQuietly(in);
            }
            JSONArray array = new JSONObject(new String(data, "UTF-8")).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                WallpaperItem item = new WallpaperItem();
                item.name = json.optString("name");
                item.url = json.optString("url");
                item.imageUrl = json.optString("thumb");
                item.description = json.optString("description", null);
                item.count = json.optInt("count");
                item.imagePath = getLocalPath(Uri.parse(item.imageUrl));
                item.thumbnailPath = item.imagePath;
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /** Where the image at this address is cached (the name always has an extension). */
    public static String getLocalPath(Uri uri) {
        String name = uri.getLastPathSegment();
        name = name == null ? "image" : new File(name).getName();
        return CACHE_DIR + Integer.toHexString(uri.toString().hashCode()) + "_" + (name.contains(".") ? name : name + ".jpg");
    }

    /** Opens a GET of the address: its stream (null on an HTTP error) and the connection. */
    public static Pair<InputStream, HttpURLConnection> openConnection(Context context, Uri uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        InputStream in = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : null;
        return new Pair<InputStream, HttpURLConnection>(in, conn);
    }

    /** Downloads the image at url into the file path (kept only when complete). */
    public static void saveWallpaper(Context context, String url, String path) {
        HttpURLConnection conn = null;
        File file = new File(path);
        File part = new File(path + ".part");
        try {
            Pair<InputStream, HttpURLConnection> resource = openConnection(context, Uri.parse(url));
            conn = resource.second;
            if (resource.first != null) {
                file.getParentFile().mkdirs();
                copy(resource.first, new FileOutputStream(part));
                part.renameTo(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            part.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The local library: the PNG of every imported wallpaper, newest first. */
    public static List<String> listLocalWallpapers() {
        List<File> files = new ArrayList<File>();
        addPngs(new File(LIBRARY_DIR), files);
        addPngs(new File(LIBRARY_DIR + LANDSCAPE), files);
        java.util.Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<String>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static void addPngs(File dir, List<File> files) {
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : Arrays.asList(list)) {
                if (file.isFile() && file.getName().endsWith(".png")) {
                    files.add(file);
                }
            }
        }
    }

    /** True when the path names an existing file. */
    public static boolean fileExists(String path) {
        return FileUtils.fileExists(path);
    }

    /** Deletes the copied original ("name.jpg") of a library wallpaper. */
    public static void deleteJpg(String fileName) {
        new File(SOURCE_DIR, fileName).delete();
        new File(SOURCE_DIR + LANDSCAPE, fileName).delete();
    }

    /** Deletes a library wallpaper ("name.png"). */
    public static void deletePng(String fileName) {
        new File(LIBRARY_DIR, fileName).delete();
        new File(LIBRARY_DIR + LANDSCAPE, fileName).delete();
    }

    /** Whether the picture ("/name.ext") was already imported (or is a library wallpaper). */
    public static boolean hasWallpaper(String fileName) {
        return new File(SOURCE_DIR + fileName).exists() || new File(LIBRARY_DIR + pngName(fileName)).exists();
    }

    /** Whether the theme wallpaper ("/name.ext") was already imported. */
    public static boolean hasLandscapeWallpaper(String fileName) {
        return new File(SOURCE_DIR + LANDSCAPE + fileName).exists() || new File(LIBRARY_DIR + LANDSCAPE + pngName(fileName)).exists();
    }

    /** "/name.ext" → "/name.png". */
    private static String pngName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return (dot > 0 ? fileName.substring(0, dot) : fileName) + ".png";
    }

    /** Decodes the picture, sampled down to about the screen size. */
    public static Bitmap decodeBitmap(String path) {
        int width = StoreConfig.screenWidth > 0 ? StoreConfig.screenWidth * 2 : 2048;
        int height = StoreConfig.screenHeight > 0 ? StoreConfig.screenHeight : 2048;
        return BitmapUtils.decodeSampledFile(path, width, height);
    }

    /** Copies the picture behind the Uri as the original of an imported wallpaper ("/name.ext"). */
    public static void copyWallpaper(Context context, Uri uri, String fileName, boolean landscape) {
        String dir = landscape ? SOURCE_DIR + LANDSCAPE : SOURCE_DIR;
        InputStream in = null;
        try {
            new File(dir).mkdirs();
            in = context.getContentResolver().openInputStream(uri);
            copy(in, new FileOutputStream(dir + fileName));
        } catch (IOException e) {
            IoUtils.closeQuietly(in);
            e.printStackTrace();
        }
    }

    /** Saves the bitmap as a library wallpaper ("/name.png"); a null bitmap is skipped. */
    public static void saveBitmap(Bitmap bitmap, String fileName, boolean landscape) {
        if (bitmap == null) {
            return;
        }
        String dir = landscape ? LIBRARY_DIR + LANDSCAPE : LIBRARY_DIR;
        FileOutputStream out = null;
        try {
            new File(dir).mkdirs();
            out = new FileOutputStream(dir + fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
