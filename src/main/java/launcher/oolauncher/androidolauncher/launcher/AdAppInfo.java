/*
 * Holds an app entry for an ad and also serves as a Picasso load target. A loaded bitmap goes
 * through setIcon, which stores it and rebinds the icon view registered by setIconView, if that
 * view is still reachable.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.batmobi.Ad;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public final class AdAppInfo extends AppInfo implements Target {
	public boolean installed = false;
	public int index;
	public Ad ad;

	public String label = "";
	public String packageName;
	public String clickUrl;
	public com.facebook.ads.NativeAd nativeAd;
	public String tag = "";
	public String description;
	public String title;

	/**
	 * Weak, so the icon view can be collected while a load is pending; setIcon skips the rebind
	 * once the view is gone.
	 */
	private WeakReference iconRef;

	public AdAppInfo() {
		this.type = 0;
	}

	public AdAppInfo(AppInfo paramAppInfo) {
		super(paramAppInfo);
	}

	@Override
	public final void clear() {
	}

	@Override
	public final void setIcon(Bitmap paramBitmap) {
		this.iconBitmap = paramBitmap;
		// Refresh the bound icon view, if it is still alive
		if ((this.iconRef != null) && (this.iconRef.get() != null))
			((PagedViewIcon) this.iconRef.get()).bindAppInfo(this, null);
	}

	/** A loaded icon is stored and shown, as {@link #setIcon} does. */
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		setIcon(bitmap);
	}

	/** A failed load clears, as {@link #clear} does. */
	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {
		clear();
	}

	@Override
	public final void onPrepareLoad(Drawable placeHolderDrawable) {
	}

	/**
	 * A null view clears the held reference, so later loads store the bitmap without rebinding any
	 * view.
	 */
	public final void setIconView(PagedViewIcon paramPagedViewIcon) {
		if (paramPagedViewIcon != null)
			iconRef = new WeakReference(paramPagedViewIcon);
		else if (iconRef != null)
			iconRef.clear();
	}
}
