/*
 * Forwards a long press on the photo to the attacher's long-click listener, passing the image
 * view, and does nothing when no listener is set.
 */
package launcher.oolauncher.androidolauncher.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PhotoLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoViewAttacher attacher;

    PhotoLongPressListener(PhotoViewAttacher photoViewAttacher) {
        this.attacher = photoViewAttacher;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if (this.attacher.onLongClickListener != null) {
            this.attacher.onLongClickListener
                    .onLongClick(this.attacher.getImageView());
        }
    }
}
