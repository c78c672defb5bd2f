/*
 * Lets the user crop a picked image into a wallpaper, and offers static helpers to scale and
 * import wallpapers. onCreate reads the image URI from the launching intent, resolves it to a file
 * path and decodes it, subsampling on low-memory devices. It hands the result to a CropImageView
 * locked to twice the screen width by the screen height. Apply, cancel, refresh and crop-type
 * actions go to listener objects built with this activity. importWallpaper copies a file into the
 * wallpaper store only when no wallpaper of that file name is already there.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.b.a.b;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cropper.CropImageView;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;

public class WallpaperCropperActivity extends Activity {

    /**
     * The M wallpaper manager.
     */
    WallpaperManager mWallpaperManager;
    /**
     * The Url.
     */
    Uri url;
    /**
     * The M bitmap.
     */
    Bitmap bitmap = null;
    /**
     * The M crop image.
     */
    CropImageView mCropImage;

    /**
     * The M crop type.
     */
    RadioGroup mCropType;
    /**
     * The M image path.
     */
    private String imagePath;

    /**
     * The Check listener.
     */
    private RadioGroup.OnCheckedChangeListener checkListener = new WallpaperCheckedListener(this);

    /**
     * The M crop helper.
     */
    WallpaperErrorHandler mCropHelper;

    /**
     * The Photo click listener.
     */
    private View.OnClickListener photoClickListener = new ApplyWallpaperClickListener(this);

    /**
     * The Back click listener.
     */
    private View.OnClickListener backClickListener = new CancelClickListener(this);

    /**
     * The Refresh click listener.
     */
    private View.OnClickListener refreshClickListener = new CropRefreshClickListener(this);

    /**
     * Scale bitmap to proper bitmap dimension
     */
    public static Bitmap scaleBitmap(Bitmap bmp) {
        Bitmap result = null;
        if (bmp == null) {
            return null;
        }

        // The factor brings the height to StoreConfig.screenHeight and keeps the aspect ratio: a
        // 2000x1500 bitmap on a 1000-pixel-high screen gives 1.5 and becomes 1333x1000. Filtering
        // is off for the scale.
        float scaleHeight = bmp.getHeight() * 1.0f / StoreConfig.screenHeight;
        result = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / scaleHeight), (int) (bmp.getHeight() / scaleHeight), false);

        return result;
    }

    /**
     * Import wallpapers into application.
     */
    public static boolean importWallpaper(Context context, Uri url, boolean isLandscape) {
        // Returns true only when a new wallpaper was imported; a null URI, an unresolvable path or
        // an existing file of the same name all give false.
        if (url != null) {
            String filePath = DownloadHelper.getPath(context, url);

            if (filePath != null) {
                int dirPos = filePath.lastIndexOf("/");
                int extPos = filePath.lastIndexOf(".");
                if (extPos <= dirPos) {
                    extPos = filePath.length();
                }

                // Both names keep the leading slash: for /sdcard/Pictures/sea.jpg, outputName is
                // "/sea" and fileName is "/sea.jpg". A dot before the last slash, as in /a.b/file,
                // is ignored, and the whole name is used.
                String outputName = filePath.substring(dirPos, extPos);
                String fileName = filePath.substring(dirPos);

                boolean isExist;
                // Presence is checked with the landscape or the portrait helper, matching the flag
                // that the copy and save below use.
                if (isLandscape) {
                    isExist = DownloadHelper.hasLandscapeWallpaper(fileName);
                } else {
                    isExist = DownloadHelper.hasWallpaper(fileName);
                }

                if (!isExist) {
                    Bitmap wallpaperBmp = DownloadHelper.decodeBitmap(filePath);

                    // The original file is copied under its own name, and the decoded bitmap is
                    // also saved as outputName plus ".png", both with the same landscape flag.
                    DownloadHelper.copyWallpaper(context, url, fileName, isLandscape);

                    outputName += ".png";
                    DownloadHelper.saveBitmap(wallpaperBmp, outputName, isLandscape);

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_cropper_activity);

        mWallpaperManager = WallpaperManager.getInstance(this);
        mCropImage = (CropImageView) findViewById(R.id.CropImageView);
        ImageView mBackView = (ImageView) findViewById(R.id.back);
        ImageView mRefreshView = (ImageView) findViewById(R.id.fresh);

        this.mCropHelper = new WallpaperErrorHandler(this);

        try {
            Intent i = getIntent();
            url = i.getData();
            imagePath = DownloadHelper.getPath(this, url);

            // Below this memory threshold only the bounds are decoded first, to choose
            // inSampleSize; otherwise the full image is decoded at once.
            if (StoreConfig.totalMemory < 1000000) {
                BitmapFactory.Options localOptions = new BitmapFactory.Options();
                localOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(imagePath, localOptions);

                int originalWidth = localOptions.outWidth;
                int originalHeight = localOptions.outHeight;

                int sampleSize;
                if (originalWidth > StoreConfig.screenWidth || originalHeight > StoreConfig.screenHeight) {
                    int widthRatio = originalWidth / StoreConfig.screenWidth;
                    int heightRatio = originalHeight / StoreConfig.screenHeight;
                    // The ratios use integer division: a 4000x3000 image on a 1080x1920 screen
                    // gives max(3, 1) = 3, which the decoder rounds down to the power of two 2.
                    sampleSize = Math.max(widthRatio, heightRatio);
                } else {
                    sampleSize = 1;
                }
                localOptions.inSampleSize = sampleSize;

                localOptions.inJustDecodeBounds = false;

                this.bitmap = BitmapFactory.decodeFile(imagePath, localOptions);
            } else {
                this.bitmap = BitmapFactory.decodeFile(imagePath);
            }

        } catch (Exception e) {
            // finish only schedules the close, so the rest of onCreate still runs with whatever
            // bitmap was decoded.
            this.finish();
        }

        // A failed decode only shows a toast; the null bitmap is still passed to the crop view.
        if (this.bitmap == null) {
            Toast.makeText(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
        }

        mCropImage.setImage(bitmap);
        mCropImage.setFixedAspectRatio(true);

        // The ratio is twice the screen width to the screen height, for example 2160:1920 on a
        // 1080x1920 screen. resetCropWindow comes after it so the window is rebuilt for the new
        // ratio.
        mCropImage.setAspectRatio(StoreConfig.screenWidth * 2, StoreConfig.screenHeight);
        mCropImage.resetCropWindow();

        mCropType = (RadioGroup) findViewById(R.id.croppertype);
        mCropType.setOnCheckedChangeListener(
                checkListener
        );
        Button mApplyBtn = (Button) findViewById(R.id.wallpaperset);
        mApplyBtn.setOnClickListener(photoClickListener);
        mBackView.setOnClickListener(backClickListener);
        mRefreshView.setOnClickListener(refreshClickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
    }
}
