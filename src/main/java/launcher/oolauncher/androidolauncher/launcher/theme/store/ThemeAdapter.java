/*
 * Backs the theme list, binding each ThemeItem's name, preview, new/hot badge and applied mark
 * into a row. A preview can come from a drawable in the theme's package, from a decoded preview
 * file on disk, or from Picasso loading a URL or a launcher drawable, and later steps in getView
 * may replace an earlier one. Decoded bitmaps are memoised in bitmapCache as one-slot arrays keyed
 * by package name, and a null slot is retried on the next bind.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import com.squareup.picasso.Picasso;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;

public final class ThemeAdapter extends BaseAdapter {
  /**
   * Drawable names tried in this order when a theme package names no preview through its
   * theme_preview1 string resource.
   */
  public static final String[] PREVIEW_NAMES =
      new String[] { "theme_preview1", "theme_preview", "preview", "preview1", "themepreview" };
  private Context context;
  protected LayoutInflater inflater;
  /**
   * Package name to a one-element Bitmap array. loadPreviewBitmap and loadCachedBitmap share the
   * slot for a package, so whichever fills it first supplies what the other returns.
   */
  private HashMap bitmapCache;
  private List items;
  private Resources resources;
  /**
   * Picks the online row layout in getView.
   */
  private boolean online = false;

  public ThemeAdapter(Context context, List value) {
    this.context = context;
    // resources is read only by the small-screen size overrides in getView; otherwise it stays
    // null.
    if (ThemeTabActivity.isSmallScreen) {
      this.resources = this.context.getResources();
    }
    this.bitmapCache = new HashMap();
    this.items = value;
    this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
  }
  /**
   * Decodes the file at item_key, sampled toward 360x640, and caches it under the package name of
   * the item at position. If the slot already holds a bitmap, the file is not read. A file that
   * fails to decode is deleted and null is returned.
   */
  private Bitmap loadCachedBitmap(int position, String item_key) {
    String key = ((ThemeItem) this.items.get(position)).packageName;
    Bitmap[] bfs = ((Bitmap[]) this.bitmapCache.get(key));
    if (bfs == null) {
      bfs = new Bitmap[1];
      this.bitmapCache.put(key, bfs);
    }
    if (bfs[0] == null) {
      bfs[0] = BitmapUtils.decodeSampledFile(item_key, 360, 640);
      if (bfs[0] == null) {
        try {
          File f = new File(item_key);
          f.delete();
        } catch (Exception e) {
        }
      }
    }
    Bitmap b = bfs[0];
    return b;
  }
  /**
   * Finds and decodes a preview drawable for package key once, then serves it from the cache. If
   * the package is not installed, createPackageContext throws and the launcher's own context is
   * used. Returns null without caching when items is null on a first lookup.
   */
  private Bitmap loadPreviewBitmap(String key) {
    Context pc =
        null;
    Bitmap b = null;
    Bitmap[] bfs = ((Bitmap[]) this.bitmapCache.get(key));
    if (bfs == null) {
      if (this.items == null) {
        return b;
      }
      try {
        // 2 is Context.CONTEXT_IGNORE_SECURITY.
        pc = this.context.createPackageContext(key, 2);
      } catch (PackageManager.NameNotFoundException e) {
        pc = this.context;
      }
      if (pc == null) {
        return b;
      }
      bfs = new Bitmap[1];
      this.bitmapCache.put(key, bfs);
    }
    if (bfs[0] == null) {
      int ix = -1;
      // pc is still null when a cache entry existed but its slot was empty, so the context is
      // created again here.
      if (pc == null) {
        try {
          pc = this.context.createPackageContext(key, 2);
        } catch (PackageManager.NameNotFoundException e) {
          pc = this.context;
        }
      }
      Resources rs = pc.getResources();
      // Built-in keys resolve a fixed drawable name under the launcher's package name;
      // getIdentifier yields 0 if it is absent.
      if (key.equals("native")) {
        ix = rs.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
      } else if (key.equals("launcher.oolauncher.androidolauncher.launcher.androidL")) {
        ix = rs.getIdentifier("theme_preview_android_l", "drawable", this.context.getPackageName());
      } else if (key.equals("launcher.oolauncher.androidolauncher.launcher.androidN_1")) {
        ix = rs.getIdentifier("theme_preview_android_n_1", "drawable", this.context.getPackageName());
      } else if (key.equals("launcher.oolauncher.androidolauncher.launcher.androidS8")) {
        ix = rs.getIdentifier("theme_preview_s8", "drawable", this.context.getPackageName());
      } else if (key.equals("launcher.oolauncher.androidolauncher.launcher.androidS8.unity")) {
        ix = rs.getIdentifier("theme_preview_s8_unity", "drawable", this.context.getPackageName());
      } else if (key.equals("launcher.oolauncher.androidolauncher.launcher.colortheme")) {
        ix = rs.getIdentifier("theme_preview_color", "drawable", this.context.getPackageName());
      } else {
        // A theme package may name its preview drawable in a string resource, else try the usual names
        rs = pc.getResources();
        // index > 0 means the package has a theme_preview1 string, whose value is used as the
        // drawable name.
        int index = rs.getIdentifier("theme_preview1", "string", pc.getPackageName());
        if (index > 0) {
          ix = rs.getIdentifier(rs.getString(index), "drawable", pc.getPackageName());
        } else {
          ix = 0;
        }
        if (ix == 0) {
          // Stops at the first name that exists; if none exists, ix stays 0.
          for (int i_0 = 0; i_0 < PREVIEW_NAMES.length; i_0++) {
            ix = rs.getIdentifier(PREVIEW_NAMES[i_0], "drawable", pc.getPackageName());
            if (ix > 0) {
              break;
            }
          }
        }
      }
      // Two-pass decode: the bounds-only pass lets computeScale pick inSampleSize, then the second
      // pass decodes the downsampled bitmap.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(rs, ix, options);
      options.inSampleSize = (int) BitmapUtils.computeScale(options);
      options.inJustDecodeBounds = false;
      bfs[0] = BitmapFactory.decodeResource(rs, ix, options);
    }
    return bfs[0];
  }
  /**
   * Affects only rows inflated afterwards, because recycled views keep the layout they were
   * created with.
   */
  public final void enableOnlineMode() {
    this.online = true;
  }
  /**
   * Blanks every ThemeItem in place before emptying and nulling the list, so other holders of
   * these items see them cleared. getItem and getView must not be called afterwards; getCount
   * returns 0.
   */
  public final void release() {
    this.context = null;
    this.inflater = null;
    for (Object o : this.items) {
      ((ThemeItem) o).name = null;
      ((ThemeItem) o).packageName = null;
      ((ThemeItem) o).previewPath = null;
      ((ThemeItem) o).selected = false;
      ((ThemeItem) o).hotTag = 0;
    }
    this.items.clear();
    this.items = null;
  }
  public final int getCount() {
    return this.items != null ? this.items.size() : 0;
  }
  public final Object getItem(int pos) {
    return (ThemeItem) this.items.get(pos);
  }
  public final long getItemId(int pos) {
    return pos;
  }
  public final View getView(int pos, View converView, ViewGroup arg2) {
    View convertView = converView;
    // Inflation and small-screen sizing happen only for new rows, and a recycled row keeps its
    // earlier layout and size.
    if (converView == null) {
      if (this.online) {
        convertView = this.inflater.inflate(R.layout.theme_list_themeonline_item, arg2, false);
        if (ThemeTabActivity.isSmallScreen) {
          FrameLayout fl = (FrameLayout) convertView.findViewById(R.id.image_zone);
          ViewGroup.LayoutParams lp = fl.getLayoutParams();
          lp.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
          lp.height = this.resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
          fl.setLayoutParams(lp);
        }
      } else {
        convertView = this.inflater.inflate(R.layout.theme_list_item, arg2, false);
        if (ThemeTabActivity.isSmallScreen) {
          FrameLayout fl2 = (FrameLayout) convertView.findViewById(R.id.image_zone);
          ViewGroup.LayoutParams lp2 = fl2.getLayoutParams();
          lp2.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
          lp2.height = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
          fl2.setLayoutParams(lp2);
        }
      }
    }
    ThemeItem theme = (ThemeItem) this.items.get(pos);
    TextView name = (TextView) convertView.findViewById(R.id.theme_name);
    ImageView image = (ImageView) convertView.findViewById(R.id.image_view);
    ImageView apply = (ImageView) convertView.findViewById(R.id.apply_icon);
    try {
      Bitmap b;
      // Items not from config first get their package preview, or the default color if none
      // decodes. The file or URL branches below may then replace it.
      if (!theme.fromConfig) {
        b = loadPreviewBitmap(theme.packageName);
        if (b != null)
          image.setImageBitmap(b);
        else
          image.setImageResource(R.color.default_list_background_color);
      }
      // fromConfig items always go to the URL and built-in branch. Other items go there too when
      // they have no preview file.
      if (FileUtils.fileExists(theme.previewPath) && !theme.fromConfig) {
        try {
          b = loadCachedBitmap(pos, theme.previewPath);
          // Deleting the unreadable file makes later binds skip this branch.
          if (b == null) {
            image.setBackgroundResource(R.color.default_list_background_color);
            FileUtils.deleteFile(theme.previewPath);
          } else {
            image.setImageDrawable(new BitmapDrawable(b));
          }
        } catch (OutOfMemoryError e) {
          System.gc();
          image.setImageResource(R.color.default_list_background_color);
        }
      } else {
          int resId = 0;
        // A URL wins over the built-in drawables. An unlisted package with no URL keeps whatever
        // image the view already shows.
        if (theme.previewUrl != null) {
          Picasso.with(this.context).load(theme.previewUrl).placeholder(R.color.default_list_background_color).into(image);
        } else {
          // A null packageName throws here and is caught below, leaving the default background.
          switch (theme.packageName) {
            case "native":
                resId = this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
                Picasso.with(this.context).load(resId).placeholder(R.color.default_list_background_color).into(image);
                break;
            case "launcher.oolauncher.androidolauncher.launcher.androidL":
                resId = this.context.getResources().getIdentifier("theme_preview_android_l", "drawable", this.context.getPackageName());
                Picasso.with(this.context).load(resId).placeholder(R.color.default_list_background_color).into(image);
                break;
            case "launcher.oolauncher.androidolauncher.launcher.androidN_1":
                resId = this.context.getResources().getIdentifier("theme_preview_android_n_1", "drawable", this.context.getPackageName());
                Picasso.with(this.context).load(resId).placeholder(R.color.default_list_background_color).into(image);
                break;
            case "launcher.oolauncher.androidolauncher.launcher.androidS8":
                resId = this.context.getResources().getIdentifier("theme_preview_s8", "drawable", this.context.getPackageName());
                Picasso.with(this.context).load(resId).placeholder(R.color.default_list_background_color).into(image);
                break;
            case "launcher.oolauncher.androidolauncher.launcher.androidS8.unity":
                resId = this.context.getResources().getIdentifier("theme_preview_s8_unity", "drawable", this.context.getPackageName());
                Picasso.with(this.context).load(resId).placeholder(R.color.default_list_background_color).into(image);
                break;
            case "launcher.oolauncher.androidolauncher.launcher.colortheme":
                resId = this.context.getResources().getIdentifier("theme_preview_color", "drawable", this.context.getPackageName());
                Picasso.with(this.context).load(resId).placeholder(R.color.default_list_background_color).into(image);
                break;
          }
        }
      }
    } catch (OutOfMemoryError e2) {
      System.gc();
      image.setBackgroundResource(R.color.default_list_background_color);
    } catch (Exception e3) {
      image.setBackgroundResource(R.color.default_list_background_color);
    }
    name.setText(theme.name);
    // hotTag 1 shows the new badge, 2 shows the hot badge, and any other value hides both. Both
    // badges are always set, so recycled rows lose stale badges.
    switch (theme.hotTag) {
      case 1:
        convertView.findViewById(R.id.new_icon).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.hot_icon).setVisibility(View.GONE);
        break;
      case 2:
        convertView.findViewById(R.id.new_icon).setVisibility(View.GONE);
        convertView.findViewById(R.id.hot_icon).setVisibility(View.VISIBLE);
        break;
      default:
        convertView.findViewById(R.id.new_icon).setVisibility(View.GONE);
        convertView.findViewById(R.id.hot_icon).setVisibility(View.GONE);
        break;
    }
    convertView.setTag(theme.packageName);
    // Set in both branches so a recycled row never keeps another theme's apply mark.
    if (theme.selected) {
      apply.setVisibility(View.VISIBLE);
      apply.setImageResource(R.drawable.theme_apply_icon);
    } else {
      apply.setVisibility(View.GONE);
    }
    return convertView;
  }
}
