/*
 * A Picasso target for an ad item's icon. On success, the loaded bitmap is stored on the ad item
 * and the icon view is refilled from that item. A failed load and the placeholder stage leave the
 * icon as it was.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class IconBitmapCallback implements Target {
    final AdAppInfo item;
    final PagedViewIcon icon;
    final AppsCustomizePagedView pagedView;

    IconBitmapCallback(AppsCustomizePagedView appsCustomizePagedView, AdAppInfo adAppInfo, PagedViewIcon pagedViewIcon) {
        this.pagedView = appsCustomizePagedView;
        this.item = adAppInfo;
        this.icon = pagedViewIcon;
    }

    /**
     * A failed load does nothing, so the icon keeps its current image.
     */
    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    /**
     * The placeholder drawable is ignored, so the icon keeps its previous image until the real
     * bitmap arrives.
     */
    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap is stored first, so the item already carries it when applyFromAdInfo refills
        // the icon from the item.
        this.item.iconBitmap = bitmap;
        this.icon.applyFromAdInfo(this.item, this.pagedView);
    }
}
