/*
 * Animates a zoom from one scale to another about a fixed pivot, taking one step per animation
 * frame until the interpolated progress reaches 1.
 */
package launcher.oolauncher.androidolauncher.photoview;

import android.widget.ImageView;

final class ZoomAnimation implements Runnable {
    private final float endScale;
    private final float pivotX;
    private final float pivotY;
    private final long startTime;
    private final float startScale;
    final PhotoViewAttacher attacher;

    public ZoomAnimation(PhotoViewAttacher photoViewAttacher, float startScale, float endScale, float pivotX, float pivotY) {
        this.attacher = photoViewAttacher;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.startTime = System.currentTimeMillis();
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public final void run() {
        ImageView imageView = this.attacher.getImageView();
        if (imageView != null) {
            // Progress is elapsed time over zoomDuration, capped at 1 so frames that arrive late
            // do not run past the end of the animation.
            float min = Math.min(1.0f, (1.0f * ((float) (System.currentTimeMillis() - this.startTime))) / this.attacher.zoomDuration);
            float interpolation = PhotoViewAttacher.interpolator.getInterpolation(min);
            // postScale multiplies the current matrix, so the target is divided by the current
            // scale: start 1, end 3 and interpolation 0.5 give a target of 2, and from a current
            // 1.6 the factor is 1.25.
            float f = ((((this.endScale - this.startScale) * interpolation) + this.startScale) / this.attacher.getScale());
            this.attacher.scaleMatrix.postScale(f, f, this.pivotX, this.pivotY);
            this.attacher.updateMatrix();
            if (interpolation < 1.0f) {
                AnimationPoster.postOnAnimation(imageView, this);
            }
        }
    }
}
