/*
 * Handles taps in the local wallpaper grid, where ids equal positions in WallpaperGridAdapter. Id
 * 0 is the chooser cell. Any other id opens WallpaperViewPagerActivity with the tapped view's tag
 * as 'fileName', which that activity matches against local file names to pick its start page.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LocalItemClickListener implements AdapterView.OnItemClickListener {
    final WallpaperLocalView localView;

    LocalItemClickListener(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // the first item opens the photo chooser
        if(id == 0L) {
            this.localView.openWallpaperPicker();
        } else {
            Intent intent = new Intent(this.localView.activity, WallpaperViewPagerActivity.class);
            intent.putExtra("fileName", (String)view.getTag());
            this.localView.activity.startActivityForResult(intent, 1);
        }

    }
}
