/*
 * On a tap, picks the item on the current pager page the same way CropClickListener does. If that
 * item is loaded, it shows the waiting overlay and starts ApplyWallpaperRunnable on a new thread,
 * which reads selectedItem from this listener.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class SetWallpaperClickListener implements View.OnClickListener {
    ImageTag selectedItem;
    final WallpaperViewPagerActivity activity;

    SetWallpaperClickListener(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int currentItem = this.activity.viewPager.getCurrentItem();
        if(!this.activity.fromData) {
            this.selectedItem = new ImageTag(this.activity, (byte)0);
            this.selectedItem.loaded = true;
            this.selectedItem.path = (String)this.activity.wallpaperPaths.get(currentItem);
        } else {
            this.selectedItem = (ImageTag)this.activity.viewPager.getChildAt(currentItem).getTag();
        }

        // selectedItem is written before the thread starts, so the runnable reads this item.
        if(this.selectedItem.loaded) {
            this.activity.showWaiting(true);
            (new Thread(new ApplyWallpaperRunnable(this))).start();
        }
    }
}
