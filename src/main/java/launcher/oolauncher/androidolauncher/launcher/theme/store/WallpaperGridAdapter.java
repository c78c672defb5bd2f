/*
 * Backs the local wallpaper grid. Position 0 is a chooser cell, and positions 1 onward show
 * localView.localWallpapers shifted by one, so the count is the list size plus one. Cell size is
 * computed once from screen width, column count and 10-dp gaps, and Picasso loads each image
 * resized and centre-cropped to it. A recycled view may be of the other kind, so getView swaps in
 * a fresh layout when kinds don't match.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;

final class WallpaperGridAdapter extends BaseAdapter {
    final WallpaperLocalView localView;
    int columns;
    int itemWidth;
    int itemHeight;

    private WallpaperGridAdapter(WallpaperLocalView localView) {
        this.localView = localView;
        this.columns = localView.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Subtracts columns+1 gaps of 10 dp each, then divides by the column count. With a
        // 1080-pixel screen, density 3 and 3 columns: (1080 - 4*10*3) / 3 = 320 wide, and 320 *
        // 0.8 = 256 high.
        this.itemWidth = (int)((float)(StoreConfig.screenWidth - (this.columns + 1) * 10 * StoreConfig.density) / (float)this.columns);
        this.itemHeight = (int)((float)this.itemWidth * 0.8F);
    }

    WallpaperGridAdapter(WallpaperLocalView localView, byte unused) {
        this(localView);
    }

    /**
     * Returns false for the chooser position, or for a view with no wallpaperitem image, meaning a
     * chooser layout. getView relies on this to replace the view.
     */
    private boolean bindItem(View view, int position) {
        if(position == 0) {
            return false;
        } else {
            ImageView imageView = (ImageView)view.findViewById(R.id.wallpaperitem);
            if(imageView == null) {
                return false;
            } else {
                com.squareup.picasso.Picasso.with(this.localView.activity).load(Uri.fromFile(new File((String)this.localView.localWallpapers.get(position - 1)))).resize(this.itemWidth, this.itemHeight).centerCrop().placeholder(this.localView.placeholderDrawable).into(imageView);
                // The tag is the file name minus '.png', which the click and delete listeners read
                // later.
                view.setTag((new File((String)this.localView.localWallpapers.get(position - 1))).getName().replace(".png", ""));
                return true;
            }
        }
    }

    @Override
    public final int getCount() {
        return this.localView.localWallpapers.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView == null) {
            if(position == 0) {
                view = LayoutInflater.from(this.localView.activity).inflate(R.layout.play_wallpaper_choose_item, parent, false);
            } else {
                view = LayoutInflater.from(this.localView.activity).inflate(R.layout.play_wallpaper_item, parent, false);
            }

            view.getLayoutParams().height = this.itemHeight;
        } else {
            view = convertView;
        }

        // a recycled wallpaper view cannot show the chooser, so inflate a fresh chooser
        if(position == 0 && view.findViewById(R.id.wallpaperitem) != null) {
            view = LayoutInflater.from(this.localView.activity).inflate(R.layout.play_wallpaper_choose_item, parent, false);
            view.getLayoutParams().height = this.itemHeight;
        }

        // a recycled chooser view cannot show a wallpaper, so inflate a fresh item
        if(!this.bindItem(view, position) && position != 0) {
            view = LayoutInflater.from(this.localView.activity).inflate(R.layout.play_wallpaper_item, parent, false);
            view.getLayoutParams().height = this.itemHeight;
            this.bindItem(view, position);
        }

        return view;
    }
}
