/*
 * Binds wallpaper thumbnails into a grid of fixed-height cells. A bitmap is looked up in
 * bitmapCache by imageUrl first, then decoded from the imagePath file, then fetched by a
 * BitmapLoadTask for imageUrl; any failure shows the ic_images placeholder. Each ImageView's tag
 * holds the task loading into it, so a rebind can cancel a load meant for an earlier item.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.WallpaperItem;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;

public final class WallpaperAdapter extends BaseAdapter {
  private HashMap bitmapCache;
  Context context;
  private int itemHeight;
  private List items;
  protected LayoutInflater inflater;
  private int columns;
  public static final String[] wallpaperPreviewNames =
      new String[]{"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
  private int itemWidth;

  public WallpaperAdapter(Context context, List value) {
    this.context = context;
    this.bitmapCache = new HashMap();
    this.items = value;
    this.columns = this.context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
    // Cell width after (columns + 1) gaps of 10dp: a 1080px screen at density 3 with 3 columns
    // gives (1080 - 120) / 3 = 320, and a height of 256.
    this.itemWidth = (int) ((StoreConfig.screenWidth - (float) (this.columns + 1) * 10 * StoreConfig.density) / (float) this.columns);
    this.itemHeight = (int) (this.itemWidth * 0.8f);
    this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
  }

  /**
   * Decodes the full-size file and caches it under the item's imageUrl. An undecodable file is
   * deleted, nothing is cached, and null is returned.
   */
  private Bitmap decodeCachedBitmap(int position, String item_key) {
    String key = ((WallpaperItem) this.items.get(position)).imageUrl;
    Bitmap bit = ((Bitmap) this.bitmapCache.get(key));
    if (bit == null) {
      Bitmap b = BitmapFactory.decodeFile(item_key);
      if (b == null) {
        try {
          File f = new File(item_key);
          f.delete();
        } catch (Exception e) {
        }
        bit = null;
      } else {
        this.bitmapCache.put(key, b);
        bit = b;
      }
    }
    return bit;
  }

  /**
   * Blanks every item in place (enabled reset to true) and drops the list; getCount then returns
   * 0, while bitmapCache is kept.
   */
  public final void release() {
    this.inflater = null;
    for (Object o : this.items) {
      ((WallpaperItem) o).name = null;
      ((WallpaperItem) o).imageUrl = null;
      ((WallpaperItem) o).imagePath = null;
      ((WallpaperItem) o).description = null;
      ((WallpaperItem) o).enabled = true;
      ((WallpaperItem) o).count = 0;
    }
    this.items.clear();
    this.items = null;
  }

  public final int getCount() {
    return this.items != null ? this.items.size() : 0;
  }

  public final Object getItem(int pos) {
    return (WallpaperItem) this.items.get(pos);
  }

  public final long getItemId(int pos) {
    return pos;
  }

  public final View getView(int pos, View converView, ViewGroup arg2) {
    View convertView = converView;
    if (converView == null) {
      convertView = this.inflater.inflate(R.layout.play_wallpaper_item, arg2, false);
      // Only new rows get the height here, and recycled rows already carry it.
      convertView.getLayoutParams().height = this.itemHeight;
    }
    WallpaperItem item = (WallpaperItem) this.items.get(pos);
    ImageView image = (ImageView) convertView.findViewById(R.id.wallpaperitem);
    try {
      Bitmap b = ((Bitmap) this.bitmapCache.get(item.imageUrl));
      if (b == null) {
        // A recycled view may still hold a task for another item: cancel it and detach its
        // ImageView.
        BitmapLoadTask t1 = (BitmapLoadTask) image.getTag();
        if (t1 != null) {
          t1.cancel(true);
          t1.setImageView(null);
          image.setImageResource(R.drawable.ic_images);
        }
        // A local file is used before fetching the URL again.
        if (DownloadHelper.fileExists(item.imagePath)) {
          try {
            b = decodeCachedBitmap(pos, item.imagePath);
            if (b == null) {
              image.setImageResource(R.drawable.ic_images);
            } else {
              image.setImageBitmap(b);
            }
          } catch (OutOfMemoryError e) {
            System.gc();
            image.setBackgroundResource(R.drawable.ic_images);
          }
        } else if (item.imageUrl != null) {
          // The view shows the placeholder and is tagged with the new task, so a later rebind can
          // cancel it.
          image.setImageResource(R.drawable.ic_images);
          BitmapLoadTask tk = new BitmapLoadTask(this);
          tk.setImageView(image);
          tk.execute(new String[]{item.imageUrl});
          image.setTag(tk);
        } else {
          image.setBackgroundResource(R.drawable.ic_images);
        }
      } else {
        // Cache hit: any pending task on this view is cancelled, detached and untagged before the
        // cached bitmap is shown.
        BitmapLoadTask t2 = (BitmapLoadTask) image.getTag();
        if (t2 != null) {
          t2.cancel(true);
          t2.setImageView(null);
          image.setTag(null);
        }
        image.setImageBitmap(b);
      }
    } catch (OutOfMemoryError e) {
      System.gc();
      image.setBackgroundResource(R.drawable.ic_images);
    } catch (Exception e) {
      image.setBackgroundResource(R.drawable.ic_images);
    }
    // The row's tag is the WallpaperItem, while the ImageView's tag holds the load task.
    convertView.setTag(item);
    return convertView;
  }
}
