/*
 * Refreshes the ad items shown in a folder's ad layout. It collects the item views and their keys,
 * then either asks AdLoader for new ads or refills the existing slots from a cached ad.
 */
package launcher.oolauncher.androidolauncher.launcher;

import com.charging.model.AdLoader;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;

final class FolderItemsUpdater implements Runnable {
    @Override
    public final void run() {
        if (folder.adLayout != null && folder.adLayout.getChildCount() > 0) {
            ArrayList<BubbleTextView> views = new ArrayList<BubbleTextView>();
            StringBuilder stringBuilder = new StringBuilder();
            // Builds a key string in which each item key is followed by ';;', so keys a and b give
            // 'a;;b;;'.
            for (int i = 0; i < folder.adLayout.getItemContainer().getChildCount(); i++) {
                // Every child must be a BubbleTextView tagged with a ShortcutInfo, or the casts
                // throw.
                BubbleTextView tv = (BubbleTextView) folder.adLayout.getItemContainer().getChildAt(i);
                views.add(tv);
                stringBuilder.append(((ShortcutInfo) tv.getTag()).itemKey + ";;");
            }

            // The views and the key string are built before this check and are discarded when it
            // returns.
            if (ChargingVersionService.isUseOldBatSdk(folder.launcher)) {
                return;
            }

            // Incremented before the test below: a count of 2 becomes 3 on this run, which divides
            // by 3 and forces a request.
            folder.adCount = folder.adCount + 1;
            folder.nativeAd = AdLoader.getInstance(folder.launcher).getCachedAd();
            // Every third refresh, or when nothing is cached, new ads are requested.
            if (folder.nativeAd == null || folder.adCount % 3 == 0) {
                AdLoader.getInstance(folder.launcher).requestAds(folder);
            } else {
                ArrayList items = new ArrayList();
                String itemsStr = new String(stringBuilder);
                // The views are passed as a fresh copy of the list, along with the key string and
                // an empty list.
                Folder.refillAdSlots(folder, itemsStr, items, new ArrayList<android.view.View>(views));
            }
        }
    }

    FolderItemsUpdater(Folder folder) {
        this.folder = folder;
    }

    final Folder folder;
}
