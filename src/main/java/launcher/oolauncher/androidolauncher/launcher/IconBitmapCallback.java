package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Bitmap;

import com.a.a.bg;

final class IconBitmapCallback implements bg {
    final AdAppInfo item;
    final PagedViewIcon icon;
    final AppsCustomizePagedView pagedView;

    IconBitmapCallback(AppsCustomizePagedView appsCustomizePagedView, AdAppInfo adAppInfo, PagedViewIcon pagedViewIcon) {
        this.pagedView = appsCustomizePagedView;
        this.item = adAppInfo;
        this.icon = pagedViewIcon;
    }

    /**
     * The no-argument callback does nothing, so the icon keeps its current image.
     */
    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap bitmap) {
        // The bitmap is stored on the item before rebinding, so applyFromAdInfo sees it.
        this.item.iconBitmap = bitmap;
        this.icon.applyFromAdInfo(this.item, this.pagedView);
    }
}
