/*
 * An ImageView that hands zoom and drag to the PhotoViewAttacher it creates. When the drawable is
 * replaced or the frame changes, the attacher refits the picture, which drops any user zoom.
 */
package launcher.oolauncher.androidolauncher.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed (pinch, double tap) and moved; the work is done by its
 * PhotoViewAttacher.
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set a drawable from the attributes before the attacher
        // field is assigned, so the field may still be null here.
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a changed frame refits, so layout passes that keep the same frame leave the zoom
        // alone.
        if (changed && this.attacher != null) {
            this.attacher.update();
        }
        return changed;
    }
}
