/*
 * Handles double and single taps on a photo view by delegating to PhotoViewAttacher. A double tap
 * steps the zoom through medium, maximum and minimum scale around the touch point. A single tap is
 * consumed only when a photo tap listener is set and the tap lands inside the displayed image.
 */
package launcher.oolauncher.androidolauncher.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class PhotoDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private PhotoViewAttacher attacher;

    public PhotoDoubleTapListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
        if (this.attacher == null) {
            return false;
        }
        try {
            float scale = this.attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();
            // Cycles by current scale and pivots on the tap: with minimum 1, medium 2 and maximum
            // 3, scale 1 goes to 2, 2 goes to 3, and 3 or more goes back to 1.
            if (scale < this.attacher.getMediumScale()) {
                this.attacher.setScale(this.attacher.getMediumScale(), x, y);
            } else if (scale >= this.attacher.getMediumScale()
                    && scale < this.attacher.getMaximumScale()) {
                this.attacher.setScale(this.attacher.getMaximumScale(), x, y);
            } else {
                this.attacher.setScale(this.attacher.getMinimumScale(),
                        x, y);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // Returns true even when setScale threw, so the gesture is reported consumed whenever an
        // attacher exists.
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        if (this.attacher != null) {
            this.attacher.getImageView();
            if (this.attacher.getOnPhotoTapListener() != null) {
                RectF displayRect = this.attacher.getDisplayRect();
                if (null != displayRect) {
                    float x = ev.getX();
                    float y = ev.getY();
                    if (displayRect.contains(x, y)) {
                        // Positions become fractions of the displayed rect: with left 100 and
                        // width 400, a tap at x 300 gives 0.5.
                        x = (x - displayRect.left) / displayRect.width();
                        y = (y - displayRect.top) / displayRect.height();
                        this.attacher.getOnPhotoTapListener();
                        return true;
                    }
                }
            }
            if (this.attacher.getOnViewTapListener() != null) {
                this.attacher.getOnViewTapListener();
                ev.getX();
                ev.getY();
            }
        }
        return false;
    }
}
