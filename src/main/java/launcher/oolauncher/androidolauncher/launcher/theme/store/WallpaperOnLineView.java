/*
 * Online tab of the wallpaper store: a grid of wallpaper entries shown through WallpaperAdapter.
 * restoreState must run before prepare, because it finds the grid and makes this view its click
 * listener. prepare builds the list and adapter the first time, and again only after reset.
 * setActive re-reads entries into the same list object and notifies the adapter. A tap opens
 * WallpaperViewPagerActivity for request code 1.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;

public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener{
    /**
     * True until the first prepare and after each reset; tells prepare to rebuild the list and
     * adapter.
     */
    private boolean needsReload = true;
    private GridView photoGrid;
    private WallpaperAdapter adapter;
    private List wallpapers;
    private Context context;

    public WallpaperOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initView();
    }

    public WallpaperOnLineView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    private void initView() {
        // Inflates into this view with attach set to true, so photo_grid becomes a child that
        // restoreState later finds.
        LayoutInflater.from(this.context).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    /**
     * Empties the list first. It is then filled from DownloadHelper.loadList only when a non-empty
     * path exists, so with no path the list stays empty.
     */
    private void loadWallpapers() {
        if(this.wallpapers != null) {
            this.wallpapers.clear();
        } else {
            this.wallpapers = new ArrayList();
        }

        String path = DownloadHelper.getPath(this.context);
        if(path != null && path.length() != 0) {
            // Filled in place: the adapter holds this list.
            this.wallpapers.addAll(DownloadHelper.loadList(path));
        }

    }

    @Override
    public final void prepare() {
        super.prepare();
        if(this.needsReload) {
            this.loadWallpapers();
            if(this.adapter != null) {
                this.adapter.release();
            }
            this.adapter = new WallpaperAdapter(this.context, this.wallpapers);
            this.photoGrid.setAdapter(this.adapter);
            this.needsReload = false;
            return;
        }
    }

    @Override
    public final void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        this.photoGrid = (GridView)this.findViewById(R.id.photo_grid);
        this.photoGrid.setOnItemClickListener(this);
    }

    @Override
    public final void setActive(boolean active) {
        // The active flag is ignored and the list always reloads. WallpaperTabActivity calls this
        // with false to refresh.
        this.loadWallpapers();
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void reset() {
        super.reset();
        // Expects prepare to have run, since wallpapers and adapter are created there. Setting
        // needsReload makes a later prepare rebuild.
        this.needsReload = true;
        this.wallpapers.clear();
        this.adapter.release();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.getContext(), WallpaperViewPagerActivity.class);
        // The tag is passed as a Serializable, and WallpaperViewPagerActivity reads it back as a
        // WallpaperItem.
        intent.putExtra("wallpaper_data", (Serializable)view.getTag());
        ((Activity)this.getContext()).startActivityForResult(intent, 1);
    }
}
