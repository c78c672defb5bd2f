/*
 * PagerAdapter for the wallpaper viewer that builds one zoomable PhotoView per page, each tagged
 * with an ImageTag. In fromData mode it shows one page for activity.wallpaperData, from a local
 * copy when present or else from its URL. Otherwise it shows one page per entry of
 * activity.wallpaperPaths, loaded from local files. Below the memory threshold bitmaps are decoded
 * by hand with a sample size; above it Picasso loads them with a placeholder. Load results reach
 * the activity through WallpaperLoadTask or ImageLoadCallback.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;
import launcher.oolauncher.androidolauncher.photoview.PhotoView;

final class WallpaperPagerAdapter extends PagerAdapter {
    final WallpaperViewPagerActivity activity;

    WallpaperPagerAdapter(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // fromData takes priority over wallpaperPaths; a null list gives no pages.
        int count;
        if (activity.fromData) {
            count = 1;
        } else if (activity.wallpaperPaths != null) {
            count = activity.wallpaperPaths.size();
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes every page be recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Falls back to the activity as context when the container gives none.
        Context context = container != null ? container.getContext() : null;
        if (context == null) {
            context = activity;
        }
        PhotoView photoView = new PhotoView(context);
        final ImageTag tag = new ImageTag(activity, (byte) 0);
        photoView.setTag(tag);
        if (activity.fromData) {
            Uri target = Uri.parse(activity.wallpaperData.url);
            String path = DownloadHelper.getLocalPath(target);
            // Low-memory devices decode directly instead of using the image loader.
            if (StoreConfig.totalMemory < 1000000) {
                // The thumbnail shows at once; WallpaperLoadTask then downloads if needed and
                // replaces it with the full image.
                photoView.setImageBitmap(BitmapFactory.decodeFile(activity.wallpaperData.thumbnailPath));
                WallpaperLoadTask wallpaperLoadTask = new WallpaperLoadTask(activity, (byte) 0);
                wallpaperLoadTask.setImageView(photoView);
                wallpaperLoadTask.execute(path);
            } else {
                // exists picks the source, local file or URL, and tells ImageLoadCallback whether
                // to save the result afterwards.
                boolean exists = new File(path).exists();
                Uri sourceUri = target;
                if (exists) {
                    sourceUri = Uri.fromFile(new File(path));
                }
                // The path is set up front here, while loaded is left for the callback to set.
                tag.path = path;
                Drawable thumbDrawable = BitmapDrawable.createFromPath(activity.wallpaperData.thumbnailPath);
                if (activity.wallpaperData.description != null) {
                    TextView description = (TextView) activity.findViewById(R.id.description);
                    description.setText(activity.wallpaperData.description);
                }
                RequestCreator imageRequest = Picasso.with(container.getContext()).load(sourceUri);
                // createFromPath gives null for a missing or unreadable thumbnail, so the app icon
                // becomes the placeholder.
                if (thumbDrawable == null) {
                    imageRequest.placeholder(R.mipmap.ic_launcher_application);
                } else {
                    imageRequest.placeholder(thumbDrawable);
                }
                imageRequest.into(photoView, new ImageLoadCallback(this, exists, path, tag));
            }
        } else {
            tag.path = activity.wallpaperPaths.get(position);
            // Local pages are marked loaded before decoding starts.
            tag.loaded = true;
            if (StoreConfig.totalMemory < 1000000) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tag.path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                options.inSampleSize = 1;
                // Example: a 2160x3840 file on a 1080x1920 screen gives a sample size of 2.
                if (width > StoreConfig.screenWidth || height > StoreConfig.screenHeight) {
                    options.inSampleSize = Math.max(width / StoreConfig.screenWidth, height / StoreConfig.screenHeight);
                }
                options.inJustDecodeBounds = false;
                photoView.setImageBitmap(BitmapFactory.decodeFile(tag.path, options));
            } else {
                Picasso.with(container.getContext()).load(Uri.fromFile(new File(tag.path))).placeholder(R.mipmap.ic_launcher_application).into(photoView);
            }
        }
        // -1 for both sizes is MATCH_PARENT, so the page fills the pager.
        container.addView(photoView, -1, -1);
        return photoView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }
}
