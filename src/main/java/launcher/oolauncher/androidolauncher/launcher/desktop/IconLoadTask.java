package launcher.oolauncher.androidolauncher.launcher.desktop;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;

/**
 * An AsyncTask that loads Bitmaps for icons, waiting first while the view is paused.
 */
final class IconLoadTask extends AsyncTask {

    /** The view to load Icons. */
    final IconSingleListItemView view;

    /** The position passed by the view. */
    int position;

    /** The icon resource ids to load, as strings. */
    ArrayList keys;

    /** The weak references to the ImageViews. */
    ArrayList imageRefs;

    /** The package whose resources hold the icons. */
    String packageName;

    /**
     * Constructor for IconLoadTask.
     * 
     * @param view
     *            Reference to the IconView so we can test whether we're paused
     * @param position
     *            The position passed by the view.
     * @param imageRes
     *            The icon resource ids to load, as strings.
     * @param imageRefs
     *            Weak references to the ImageViews that the icons are loaded
     *            into, in the same order as imageRes.
     * @param packageManager
     *            The package whose resources hold the icons.
     */
    public IconLoadTask(IconSingleListItemView view, final int position, final ArrayList imageRes, final ArrayList imageRefs,
            final String packageManager) {
        super();
        this.view = view;
        this.position = position;
        this.imageRefs = imageRefs;
        keys = imageRes;
        packageName = packageManager;

        // Resources are cached on the view and looked up only once. If the package is not found
        // they stay null, and decodeIcon then returns null for every key.
        if (view.resources == null) {
            final PackageManager pack = view.context.getPackageManager();
            try {
                view.resources = pack.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    /**
     * Decodes the icon with the given resource id.
     * 
     * @param imageResource
     *            The resource id of the icon, as a string
     * @return A Bitmap of the image we've loaded, or null
     */
    private Bitmap decodeIcon(String imageResource) {
        int resourceInt = -1;
        Drawable drawable = null;

        try {
            // Missing resources or a null key yield null, which makes loadBitmaps abandon the
            // whole batch.
            if (view.resources != null && imageResource != null) {
                view.context.getResources().getDimension(R.dimen.app_icon_size);
                // A key that is not a number throws NumberFormatException, which is caught below
                // and gives null.
                resourceInt = Integer.parseInt(imageResource);
                // Id 0 is never a valid resource, so it is treated as "no icon".
                if (resourceInt != 0) {
                    drawable = loadDrawable(this.view.resources, resourceInt);
                    return IconUtils.createIconBitmap(drawable, view.context);
                }
            }
        } catch (final Exception ex) {
            // Exception when decoding this Drawable, just discard the drawable.
        } catch (final Error err) {
            // Error when decoding this Drawable, just discard the drawable.
        }

        return null;
    }
    
    private Drawable loadDrawable(final Resources r, final int resId) {
        Drawable d = null;
        try {
            final int density = this.view.density;
            // API 15 and later can pick the drawable for the view's density; older releases take
            // the default density.
            if (Build.VERSION.SDK_INT >= 15)
                d = r.getDrawableForDensity(resId, density);
            else
                d = r.getDrawable(resId);

        } catch (final Resources.NotFoundException e) {
        }
        // Null when the id is not found in the package's resources.
        return d;
    }

    /**
     * Returns a map from key to Bitmap. It returns null if the task is cancelled, if keys is null,
     * or if any single icon fails; one failure discards the icons already loaded.
     */
    private HashMap loadBitmaps() {

        // First wait while the view is paused
        synchronized (this.view.lock) {
            // The condition is checked again after every wake-up. Cancelling only ends the wait
            // once someone notifies on view.lock.
            while (this.view.paused && !this.isCancelled()) {
                try {
                    this.view.lock.wait();
                } catch (final InterruptedException e) {
                    // nothing
                }
            }
        }

        if (keys == null || this.isCancelled())
            return null;
        Bitmap bitmap;
        HashMap bitmaps = new HashMap(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            String key = (String)keys.get(i);

            // First check the cache.
            if (this.view.cache.get(key) != null) {
                // Cache entries are weak references, so the GC may have cleared them; a cleared or
                // recycled bitmap falls through to a fresh decode.
                bitmap = (Bitmap)((WeakReference)this.view.cache.get(key)).get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmaps.put(key, bitmap);
                    continue;
                }
            }

            // Load the new Bitmap
            bitmap = this.decodeIcon(key);

            if (bitmap == null || bitmap.isRecycled()) {
                // An empty reference is cached, so the next lookup of this key misses again and
                // retries the decode.
                this.view.cache.put(key, new WeakReference(null));
                return null;
            }

            // Add the bitmap to the cache as a weak reference.
            this.view.cache.put(key, new WeakReference(bitmap));
            bitmaps.put(key, bitmap);
        }
        return bitmaps;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmaps();
    }


    @Override
    protected final void onPostExecute(final Object bitmaps) {
        // A cancelled task applies nothing, even if its bitmaps finished loading.
        HashMap set = (HashMap)bitmaps;
        if (this.isCancelled()) {
            set = null;
        }
        // When the result is null the ImageViews are left exactly as they were.
        if (set != null && this.imageRefs != null) {
            Bitmap bitmap;
            for (int i = 0; i < imageRefs.size(); i++) {
                WeakReference ref = (WeakReference)imageRefs.get(i);
                if (ref == null || ref.get() == null) {
                    continue;
                }
                ImageView iv = (ImageView)ref.get();
                bitmap = null;
                // keys and imageRefs are matched by index. A view beyond the end of keys gets no
                // bitmap and is disabled.
                if (i < keys.size()) {
                    bitmap = (Bitmap)set.get(keys.get(i));
                }
                if (iv == null || bitmap == null) {
                    // A view without an icon is also made unclickable and cleared.
                    iv.setEnabled(false);
                    iv.setOnClickListener(null);
                    iv.setImageBitmap(null);
                } else {
                    iv.setImageBitmap(bitmap);
                    iv.setEnabled(true);
                }
            }
        }
        
        super.onPostExecute(set);
    }
}
