package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

/**
 * The launcher's own wallpaper picker (the SET_WALLPAPER handler chosen by the picker-style
 * setting): a grid of the installed live wallpapers; a tap opens the system preview of that live
 * wallpaper, where it is set.
 */
public class WallpaperPickerActivity extends Activity implements AdapterView.OnItemClickListener {

    /** Gives a tile of the picker its padding and its pressed look. */
    public static void styleItemView(FrameLayout view) {
        int padding = Math.round(4 * view.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setForeground(view.getContext().getDrawable(android.R.drawable.list_selector_background));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.live_wallpapers);
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        grid.setAdapter(new LiveWallpaperAdapter(this));
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WallpaperItem item = (WallpaperItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, item.info.getComponent());
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
