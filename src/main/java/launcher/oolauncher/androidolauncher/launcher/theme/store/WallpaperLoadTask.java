/*
 * AsyncTask that makes sure a wallpaper image exists at a local path and then shows it in an
 * ImageView. The background step returns at once when the file exists; otherwise it downloads
 * activity.wallpaperData.url into that path. The main-thread step decodes the file with a sample
 * size fitted to the screen and sets the bitmap. It also marks the view's ImageTag with the path
 * and loaded, fills in the description and hides the waiting indicator. setImageView must be
 * called before execute, because onPostExecute uses the ImageView.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;
import launcher.oolauncher.androidolauncher.launcher.util.IoUtils;

final class WallpaperLoadTask extends AsyncTask<String, Void, String> {
    /**
     * Its tag must be an ImageTag, which onPostExecute casts and updates.
     */
    private ImageView imageView;
    private final WallpaperViewPagerActivity activity;

    private WallpaperLoadTask(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    WallpaperLoadTask(WallpaperViewPagerActivity activity, byte marker) {
        this(activity);
    }

    // Returns the local file path, downloading the wallpaper first if needed, or "Error" on failure.
    @Override
    protected final String doInBackground(String... paramArrayOfString) {
        File localFile = new File(paramArrayOfString[0]);
        if (localFile.exists()) {
            return paramArrayOfString[0];
        }
        String str1 = "Error";
        InputStream localInputStream = null;
        FileOutputStream localFileOutputStream = null;
        HttpURLConnection conn = null;
        try {
            // The download source is always the activity's wallpaper URL; the argument only names
            // the destination file.
            Pair resource = DownloadHelper.openConnection(activity, Uri.parse(activity.wallpaperData.url));
            localInputStream = (InputStream) resource.first;
            conn = (HttpURLConnection) resource.second;
            if (localInputStream == null) {
                // A null stream goes to the catch block, which returns "Error".
                throw new Exception();
            }
            localFileOutputStream = new FileOutputStream(new File(paramArrayOfString[0]));
            byte[] arrayOfByte = new byte[1024];
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while (true) {
                int i = localInputStream.read(arrayOfByte);
                if (i <= 0) {
                    break;
                }
                localFileOutputStream.write(arrayOfByte, 0, i);
            }
            localFileOutputStream.flush();
        } catch (Exception localException) {
            localException.printStackTrace();
            // On failure the output is closed and the partial file deleted, so a later run does
            // not find a truncated file and skip the download.
            IoUtils.closeQuietly(localFileOutputStream);
            localFile.delete();
            return str1;
        } finally {
            IoUtils.closeQuietly(localInputStream);
            IoUtils.closeQuietly(localFileOutputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return paramArrayOfString[0];
    }

    @Override
    protected final void onPostExecute(String paramString) {
        if (paramString.equals("Error")) {
            activity.showNetworkError();
        } else {
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            // This first decode only reads width and height into the options, without building a
            // bitmap.
            localOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paramString, localOptions);

            int i = localOptions.outWidth;
            int j = localOptions.outHeight;
            // Downsample to the screen size, or to 1000px when the screen size is unknown.
            int k;
            Bitmap localBitmap;
            // Example: a 2160x3840 image on a 1080x1920 screen gives max(2, 2) = 2, halving each
            // side. Integer division means a 1500x2500 image gives max(1, 1) = 1 and is decoded at
            // full size.
            if ((i > StoreConfig.screenWidth) || (j > StoreConfig.screenHeight)) {
                // While the screen size is still 0, the outer test is true for any image and
                // 1000-pixel bounds are used instead; a 3000x2000 image gives max(3, 2) = 3.
                if ((StoreConfig.screenWidth != 0) && (StoreConfig.screenHeight != 0)) {
                    k = Math.max(i / StoreConfig.screenWidth, j / StoreConfig.screenHeight);
                } else {
                    if ((i > 1000) || (j > 1000)) {
                        k = Math.max(i / 1000, j / 1000);
                    } else {
                        k = 1;
                    }
                }
            } else {
                k = 1;
            }
            localOptions.inSampleSize = k;
            localOptions.inJustDecodeBounds = false;
            localBitmap = BitmapFactory.decodeFile(paramString, localOptions);
            // If decoding fails, the view and tag stay unchanged and the waiting indicator is not
            // hidden here.
            if (localBitmap != null) {
                imageView.setImageBitmap(localBitmap);
                ImageTag tag = (ImageTag) imageView.getTag();
                tag.path = paramString;
                tag.loaded = true;
                if (activity.wallpaperData.description != null) {
                    ((TextView) activity.findViewById(R.id.description)).setText(activity.wallpaperData.description);
                }
                activity.showWaiting(false);
            }
        }
    }

    public final void setImageView(ImageView paramImageView) {
        imageView = paramImageView;
    }
}
