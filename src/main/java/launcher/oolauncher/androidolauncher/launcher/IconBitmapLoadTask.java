/*
 * Downloads an icon bitmap for a folder item off the main thread and applies it to the item's view
 * when done. doInBackground fetches the first AdItem's icon, through BatMobiAdService or
 * AppPicksConfigService depending on isAdIcon. onPostExecute then stores the bitmap on the
 * ShortcutInfo and sets it as the view's top drawable.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.charging.model.AdItem;

import launcher.oolauncher.androidolauncher.ad.BatMobiAdService;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;

final class IconBitmapLoadTask extends AsyncTask
{
    @Override
    protected final Object doInBackground(Object[] aobj) {
        Object adView;
        // At least one AdItem must be passed to execute; only the first is used.
        AdItem[] items = (AdItem[]) aobj;
        if (isAdIcon) {
            adView = BatMobiAdService.downloadBitmap(items[0].iconUrl, items[0].id);
        } else {
            adView = AppPicksConfigService.downloadIcon(items[0].iconUrl, items[0].id, false);
        }
        return adView;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        obj = (Bitmap) obj;
        // The view must still be tagged with this item, so a view reused for another item in the
        // meantime is left alone.
        if (iconView != null && item != null && item == iconView.getTag()) {
            item.setIconBitmap(((Bitmap) (obj)));
            Drawable drawable = IconUtils.createIconDrawable(folder.getContext(), ((Bitmap) (obj)), 4);
            iconView.setCompoundDrawables(null, drawable, null, null);
        }
        super.onPostExecute(obj);
    }
    
    public IconBitmapLoadTask(Folder folder, BubbleTextView bubbletextview, ShortcutInfo item) {
        this.folder = folder;
        iconView = bubbletextview;
        this.item = item;
        // The constructor selects the BatMobiAdService download path.
        isAdIcon = true;
    }

    BubbleTextView iconView;
    ShortcutInfo item;
    boolean isAdIcon;
    final Folder folder;
}
