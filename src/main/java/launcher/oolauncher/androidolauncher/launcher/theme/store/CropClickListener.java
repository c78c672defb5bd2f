/*
 * Opens WallpaperCropperActivity for the wallpaper on the current pager page, passing its file as
 * a URI under request code 1. For local paths it builds a new ImageTag marked loaded from
 * wallpaperPaths. For downloaded data it takes the tag of the pager child at the current index.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class CropClickListener implements View.OnClickListener {
    ImageTag selectedItem;
    final WallpaperViewPagerActivity activity;

    CropClickListener(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int currentItem = this.activity.viewPager.getCurrentItem();
        if(!this.activity.fromData) {
            this.selectedItem = new ImageTag(this.activity, (byte)0);
            this.selectedItem.loaded = true;
            // An empty list, or an index at or past its end, returns without opening anything.
            if(currentItem >= this.activity.wallpaperPaths.size()) {
                return;
            }

            this.selectedItem.path = (String)this.activity.wallpaperPaths.get(currentItem);
        } else {
            this.selectedItem = (ImageTag)this.activity.viewPager.getChildAt(currentItem).getTag();
        }

        // A downloaded item whose loaded flag is still false is ignored.
        if(this.selectedItem != null && this.selectedItem.loaded) {
            Intent intent = new Intent(this.activity, WallpaperCropperActivity.class);
            intent.setData(Uri.fromFile(new File(this.selectedItem.path)));
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
