package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Copies of the handle drawables: mirrored left to right, or tinted with the handle colour. The
 * given drawable is left unchanged.
 */
public final class DrawableTinter {

	/** A bitmap copy of the drawable flipped horizontally, at its intrinsic size. */
	public static Drawable mirror(Resources res, Drawable drawable) {
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(-1f, 1f, w / 2f, 0f);
		Drawable copy = drawable.getConstantState().newDrawable(res).mutate();
		copy.setBounds(0, 0, w, h);
		copy.draw(canvas);
		return new BitmapDrawable(res, bitmap);
	}

	/** A copy of the drawable painted in the colour where it is opaque (a transparent colour keeps it). */
	public static Drawable tint(Resources res, int color, Drawable drawable) {
		Drawable copy = drawable.getConstantState().newDrawable(res).mutate();
		copy.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		return copy;
	}
}
