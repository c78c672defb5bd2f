package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A snapshot laid over a view while that view animates; release() frees the snapshot.
 */
final class CoverView extends ImageView {
    CoverView(Context context) {
        super(context);
    }

    /** Drops the snapshot bitmap. */
    final void release() {
        Drawable drawable = getDrawable();
        setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
