/*
 * Reports to RecyclingBitmapDrawable instances whether this view is showing them. Setting an image
 * passes true to the new drawable's setInUse and false to the previous one's, and detaching from
 * the window clears the image so the last drawable gets false.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {
    /**
     * Walks into LayerDrawable layers recursively, including nested ones; other drawable types,
     * and null, are ignored.
     */
    private static void setDrawableRecycled(Drawable drawable, boolean recycle) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setInUse(recycle);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layer = (LayerDrawable) drawable;
            int numDrawables = layer.getNumberOfLayers();
            for (int i = 0; i < numDrawables; i++) {
                setDrawableRecycled(layer.getDrawable(i), recycle);
            }
        }
    }

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDetachedFromWindow() {
        // Routing through setImageDrawable(null) drops the view's drawable on detach. Null matches
        // neither drawable type, so only the previous drawable is marked.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    public void setImageDrawable(Drawable drawable) {
        // Read before super replaces it; afterwards getDrawable would return the new image.
        Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        setDrawableRecycled(drawable, true);
        setDrawableRecycled(previousDrawable, false);
    }
}
