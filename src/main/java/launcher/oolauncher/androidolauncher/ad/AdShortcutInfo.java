/*
 * Shortcut item for an ad that also serves as a Picasso Target. bindView keeps the icon view
 * through a weak reference; when the bitmap arrives, onBitmapLoaded stores it as the icon and, if
 * the view still exists, sets it as the view's top compound drawable. The copy constructor takes
 * placement, intent, icon and title from an existing shortcut.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.batmobi.Ad;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

import launcher.oolauncher.androidolauncher.launcher.ShortcutInfo;
import launcher.oolauncher.androidolauncher.launcher.BubbleTextView;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;

public final class AdShortcutInfo extends ShortcutInfo
        implements Target {
    /**
     * Weak so this item does not keep a discarded view alive.
     */
    private WeakReference iconViewRef;
    public Ad ad;
    public String packageName;
    public int width;
    public int height;
    private int iconStyle = 1;
    public String label = "";


    public AdShortcutInfo() {
    }


    public AdShortcutInfo(ShortcutInfo shortcut) {
        id = shortcut.id;
        container = shortcut.container;
        screenId = shortcut.screenId;
        cellX = shortcut.cellX;
        cellY = shortcut.cellY;
        itemType = shortcut.itemType;
        spanX = shortcut.spanX;
        spanY = shortcut.spanY;
        intent = new Intent(shortcut.intent);
        // A failing icon copy is ignored and leaves the icon unset.
        try {
            setIcon(shortcut.getIcon(null));
        } catch (Exception ignore) {
        }
        iconResource = shortcut.iconResource;
        customIcon = shortcut.customIcon;
        title = shortcut.title;
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap icon, Picasso.LoadedFrom from) {
        setIcon(icon);
        BubbleTextView localBubbleTextView;
        // With no bound view, or one already collected, only the stored icon changes.
        if (this.iconViewRef != null) {
            localBubbleTextView = (BubbleTextView) this.iconViewRef.get();
            if (localBubbleTextView != null) {
                localBubbleTextView.setCompoundDrawables(null, IconUtils
                        .createIconDrawable(localBubbleTextView.getContext(), icon, iconStyle), null, null);
            }
        }
    }


    public final void bindView(BubbleTextView paramBubbleTextView) {
        this.iconViewRef = new WeakReference(paramBubbleTextView);
    }

}
